package com.soldetec.www.module_clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_clazz.fragment.ClazzDetailsFragment;
import com.soldetec.www.module_clazz.ui.HomeWorkActivity;
import com.wb.baselib.permissions.PerMissionsManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Class details, reached as the course detail's homework button reaches it: by route. */
@RunWith(RobolectricTestRunner.class)
public class ClazzDetailsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** As CourseInfoActivity.submitWork: class id, the homework tab, and the course id as new_work. */
    static HomeWorkActivity open(String clazzId) {
        ARouter.getInstance().build("/clazz/homework").withString("id", clazzId).withInt("position", 1).withString("new_work", "7").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeWorkActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeWorkActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View homeworkDot(HomeWorkActivity activity) {
        return ((ScrollIndicatorView) activity.findViewById(R.id.spring_indicator)).getItemView(1).findViewById(R.id.iv_icon);
    }

    @Test
    public void detailsShowAndTheHomeworkDotFollowsTheServer() {
        TestServer.login("13800000001");
        HomeWorkActivity activity = open("1");
        TestServer.waitFor(() -> "初三数学冲刺班".equals(text(activity.findViewById(android.R.id.content), R.id.clazz_course)));
        View page = details(activity).getView();
        assertEquals("王老师", text(page, R.id.clazz_teach));
        assertEquals("13800000003", text(page, R.id.clazz_phone));
        assertEquals(View.VISIBLE, page.findViewById(R.id.clazz_phone).getVisibility());
        assertEquals("32人", text(page, R.id.clazz_student_num));
        assertEquals("每周二、四晚上直播答疑，作业请在截止时间前提交。", text(page, R.id.clazz_description));
        assertEquals(View.VISIBLE, homeworkDot(activity).getVisibility());
    }

    private static Fragment details(HomeWorkActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof ClazzDetailsFragment) return f;
        throw new AssertionError("no details page");
    }
}
