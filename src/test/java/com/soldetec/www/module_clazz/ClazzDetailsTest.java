/*
 * Drives the class-details page inside HomeWorkActivity under Robolectric. Each test logs in,
 * opens a class by id through ClazzScreens.open, and finds the ClazzDetailsFragment among the
 * activity's fragments. The shared store is reset only once for the whole class, so a test that
 * edits a row puts the old value back for the tests after it. The tests check which fields the
 * page shows or hides, the homework-tab dot, that a removed page ignores bus messages, and that
 * the phone permission must be granted before a call intent starts.
 */
package com.soldetec.www.module_clazz;

import static com.soldetec.www.module_clazz.ClazzScreens.open;
import static com.soldetec.www.module_clazz.ClazzScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_clazz.fragment.ClazzDetailsFragment;
import com.soldetec.www.module_clazz.ui.HomeWorkActivity;
import com.wb.baselib.event.RxBus;
import com.wb.rxbus.taskBean.RxMessageBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Class details: what the page shows, the homework dot it hands on, the call to the teacher. */
@RunWith(RobolectricTestRunner.class)
public class ClazzDetailsTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /**
     * Returns the details fragment's root view only after its course title shows the given text,
     * so later assertions never read a page that is still loading. Fails with AssertionError if
     * the activity holds no ClazzDetailsFragment.
     */
    private static View details(HomeWorkActivity activity, String course) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClazzDetailsFragment) {
                TestServer.waitFor(() -> course.equals(text(f.getView(), R.id.clazz_course)));
                return f.getView();
            }
        }
        throw new AssertionError("no details page");
    }

    /**
     * Takes item 1 of the activity's indicator, the homework tab, and returns the visibility of
     * its icon view, which the tests read as the new-work dot.
     */
    private static int homeworkDot(HomeWorkActivity activity) {
        return ((ScrollIndicatorView) activity.findViewById(R.id.spring_indicator)).getItemView(1).findViewById(R.id.iv_icon).getVisibility();
    }

    @Test
    public void detailsShowAndTheHomeworkDotFollowsTheServer() {
        TestServer.login("13800000001");
        HomeWorkActivity activity = open("1");
        View page = details(activity, "初三数学冲刺班");
        assertEquals("王老师", text(page, R.id.clazz_teach));
        assertEquals("13800000003", text(page, R.id.clazz_phone));
        assertEquals(View.VISIBLE, page.findViewById(R.id.clazz_phone).getVisibility());
        assertEquals("32人", text(page, R.id.clazz_student_num));
        assertEquals("每周二、四晚上直播答疑，作业请在截止时间前提交。", text(page, R.id.clazz_description));
        // open homework without a hand-in: the dot shows, whatever new_work said
        assertEquals(View.VISIBLE, homeworkDot(activity));
        // Changing the stored row and then pulling to refresh proves the count is fetched again on
        // each load. The value is then set back to 32 so class 1 reads the same in the other
        // tests.
        JsonObject clazz = TestServer.get().store().find("clazzes", "id", "1");
        clazz.addProperty("student_number", 33);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        View shown = page;
        TestServer.waitFor(() -> "33人".equals(text(shown, R.id.clazz_student_num)));
        clazz.addProperty("student_number", 32);

        // Class 2's data leaves the phone and description views GONE, and its dot is INVISIBLE
        // rather than VISIBLE.
        HomeWorkActivity other = open("2");
        page = details(other, "高一英语提高班");
        assertEquals(View.GONE, page.findViewById(R.id.clazz_phone).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.clazz_desc).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.clazz_description).getVisibility());
        assertEquals(View.INVISIBLE, homeworkDot(other));
    }

    @Test
    public void aClosedDetailsPageNoLongerHearsTheBus() {
        TestServer.login("13800000001");
        HomeWorkActivity activity = open("1");
        View page = details(activity, "初三数学冲刺班");
        // commitNow removes the fragment synchronously, so it is already detached when the bus
        // message is posted.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClazzDetailsFragment) activity.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        // The event is posted only after removal. Idling the main looper delivers anything queued,
        // and a refresh layout that stays VISIBLE shows the removed page did not react.
        RxBus.getIntanceBus().post(new RxMessageBean(1331, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void theTeacherIsCalledOnlyWithThePhonePermission() {
        TestServer.login("13800000001");
        HomeWorkActivity activity = open("1");
        View phone = details(activity, "初三数学冲刺班").findViewById(R.id.clazz_phone);

        // The first tap comes before CALL_PHONE is granted, so it requests the permission instead
        // of dialing.
        phone.performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Pops whatever the first tap started, so the read after the grant sees only the call
        // intent.
        shadowOf(activity).getNextStartedActivity();
        Fragment ask = activity.getSupportFragmentManager().findFragmentByTag("permissions");
        // Feeds a denial into the fragment tagged "permissions". No alert dialog afterwards means
        // a refusal never leads to the call prompt.
        ask.onRequestPermissionsResult(0x70, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the permission granted, the tap shows a confirm dialog carrying the number. Only
        // its positive button starts ACTION_CALL with a tel: URI, and that happens after the
        // looper is idled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("呼叫：13800000003", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
    }
}
