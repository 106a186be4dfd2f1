package com.soldetec.www.module_course;

import static com.renvivo.huomiao.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.RoomEntry;
import com.google.gson.JsonElement;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_course.fragment.CourseItemFragment;
import com.soldetec.www.module_course.ui.CourseInfoActivity;
import com.soldetec.www.module_public.ui.LoginActivity;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.ui.CourseExpirationDialog;
import com.wb.baselib.view.MyRatingBar;
import com.wb.baselib.view.ViewManager;
import com.wb.photoLib.LookPhotoActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The course detail (/course/info): price states, buying, its four tabs, the outline's play gates, materials, comments, coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CourseInfoTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @After
    public void close() {
        CourseTests.closeAll();
    }

    private static CourseInfoActivity course(String id, boolean toOutline) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtra("course_id", id);
        CourseInfoActivity activity = CourseTests.open(CourseInfoActivity.class, toOutline ? intent.putExtra("to_outline", true) : intent);
        ViewPager pager = activity.findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null && activity.findViewById(R.id.multiplestatusview).findViewById(R.id.refreshLayout).isShown());
        return activity;
    }

    private static String price(CourseInfoActivity activity) {
        return ((TextView) activity.findViewById(R.id.price_tv)).getText().toString();
    }

    private static Fragment page(CourseInfoActivity activity, int index) {
        return ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp)).getAdapter()).getItem(index);
    }

    /** The outline row of the lesson titled title. */
    private static View lesson(CourseInfoActivity activity, String title) {
        View v = CourseTests.text(page(activity, 1).getView(), title);
        while (!(v.getParent() instanceof ExpandableListView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void freeCourseFromTheCourseTabHasFourTabsAndIsBoughtByItsButton() {
        FragmentActivity main = CourseTests.host(ViewManager.getInstance().getFragment(1));
        ViewPager tabs = main.findViewById(R.id.viewpager);
        waitFor(() -> tabs.getAdapter() != null);
        tabs.setCurrentItem(1);
        CourseItemFragment maths = (CourseItemFragment) ViewManager.getInstance().getFragment(1).getChildFragmentManager().getFragments().get(1);
        ListView list = maths.getView().findViewById(R.id.p_lv);
        waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(0).performClick();
        CourseInfoActivity activity = CourseTests.openNext(main, CourseInfoActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("1", activity.getIntent().getStringExtra("course_id"));
        assertEquals("免费", price(activity));
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = {"课程详情", "开始学习", "课程资料", "评价(0)"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(CourseTests.text(page(activity, 1).getView(), "实数的概念"));

        activity.findViewById(R.id.isbuy_tv).performClick();
        assertEquals(LoginActivity.class.getName(), CourseTests.started(activity));
        TestServer.login("13800000002");
        activity.findViewById(R.id.isbuy_tv).performClick();
        waitFor(() -> "已购买".equals(price(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_ll).getVisibility());
        assertFalse(activity.findViewById(R.id.isbuy_tv).isEnabled());

        activity.findViewById(R.id.iv_share).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> "分享失败".equals(CourseTests.toast()));
    }

    @Test
    public void pricedCourseIsOrderedOnTheOrderScreenAndStaysUnbought() throws Exception {
        CourseTests.route("/order/again", "com.soldetec.www.moduel_order.ui.AgainOrderActivity");
        TestServer.login("13800000003");
        CourseInfoActivity activity = course("2", false);
        assertEquals("￥199.0", price(activity));
        activity.findViewById(R.id.isbuy_tv).performClick();
        waitFor(() -> CourseTests.started(activity) != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soldetec.www.moduel_order.ui.AgainOrderActivity", order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("shop_id"));
        assertEquals("", order.getStringExtra("courseImg"));
        assertEquals("王老师,张老师", order.getStringExtra("teacherName"));
        assertEquals("199.0", order.getStringExtra("price"));
        assertEquals("中考数学冲刺班", order.getStringExtra("courseName"));
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("￥199.0", price(activity));
        assertTrue(activity.findViewById(R.id.isbuy_tv).isEnabled());
    }

    @Test
    public void outlineGatesPlayInTheCodesOrderThenLoginThenTheToken() throws Exception {
        CourseInfoActivity outsider = course("2", true);
        assertEquals(1, ((ViewPager) outsider.findViewById(R.id.vp)).getCurrentItem());
        lesson(outsider, "一次函数").findViewById(R.id.course_type).performClick();
        assertEquals("请购买后观看", CourseTests.toast());

        TestServer.login("13800000001");
        CourseInfoActivity activity = course("2", true);
        assertEquals("已购买", price(activity));
        lesson(activity, "函数综合").findViewById(R.id.course_type).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CourseExpirationDialog") != null);
        CourseExpirationDialog expired = (CourseExpirationDialog) activity.getSupportFragmentManager().findFragmentByTag("CourseExpirationDialog");
        waitFor(() -> expired.getView() != null);
        assertTrue(((TextView) expired.getView().findViewById(R.id.dialog_couse_expiration_content)).getText().toString().contains("2020-01-01"));
        expired.dismiss();

        lesson(activity, "全等三角形").findViewById(R.id.course_type).performClick();
        assertEquals("请购买后观看", CourseTests.toast());
        lesson(activity, "一次函数").findViewById(R.id.course_type).performClick();
        waitFor(() -> "tk-r2003".equals(RoomEntry.getToken()));
        assertEquals("R2003", RoomEntry.getId());

        AppLoginUserInfoUtils.getInstance().clearAllInfo();
        lesson(activity, "二次函数").findViewById(R.id.course_type).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isAgainLogin", false));

        TestServer.login("13800000002");
        CourseInfoActivity refunding = course("7", true);
        assertEquals("退款中", price(refunding));
        assertFalse(refunding.findViewById(R.id.isbuy_tv).isEnabled());
        lesson(refunding, "一般现在时").findViewById(R.id.course_type).performClick();
        assertEquals("回放未生成", CourseTests.toast());
    }

    @Test
    public void homeworkAndACommentPostedFromTheOutlineThenListedAndLiked() throws Exception {
        CourseTests.route("/clazz/homework", "com.soldetec.www.module_clazz.ui.HomeWorkActivity");
        TestServer.login("13800000003");
        CourseInfoActivity outsider = course("2", true);
        lesson(outsider, "一次函数").findViewById(R.id.tv_comment).performClick();
        assertEquals("请先购买", CourseTests.toast());

        TestServer.login("13800000001");
        CourseInfoActivity activity = course("2", true);
        lesson(activity, "一次函数").findViewById(R.id.tv_work_submit).performClick();
        Intent work = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soldetec.www.module_clazz.ui.HomeWorkActivity", work.getComponent().getClassName());
        assertEquals("12", work.getStringExtra("id"));
        assertEquals(1, work.getIntExtra("position", 0));
        assertEquals("2", work.getStringExtra("new_work"));

        lesson(activity, "一次函数").findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.post_comment_tv).performClick();
        assertEquals("请输入评价内容！", CourseTests.toast());
        MyRatingBar bar = dialog.findViewById(R.id.mRatingBar);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3, true);
        ((EditText) dialog.findViewById(R.id.comment_context_ed)).setText("例题讲得透彻");
        assertEquals("6/200", ((TextView) dialog.findViewById(R.id.tv_length)).getText().toString());
        dialog.findViewById(R.id.post_comment_tv).performClick();
        waitFor(() -> "评价成功".equals(CourseTests.toast()));
        assertFalse(dialog.isShowing());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        CourseTests.drag(refresh, 50, 500);
        waitFor(() -> !refresh.isRefreshing());
        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals("评价(3)", pager.getAdapter().getPageTitle(3));
        RecyclerView comments = page(activity, 3).getView().findViewById(R.id.recyclerView);
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        comments.scrollToPosition(2);
        waitFor(() -> comments.findViewHolderForAdapterPosition(2) != null);
        assertNotNull(CourseTests.text(comments.findViewHolderForAdapterPosition(2).itemView, "例题讲得透彻"));

        comments.scrollToPosition(0);
        waitFor(() -> comments.findViewHolderForAdapterPosition(0) != null);
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_like).performClick();
        waitFor(() -> likes("1") == 4 && "赞 4".equals(commentText(comments, R.id.tv_comment_like)));
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_unlike).performClick();
        waitFor(() -> likes("1") == 3 && "踩 1".equals(commentText(comments, R.id.tv_comment_unlike)));

        AppLoginUserInfoUtils.getInstance().clearAllInfo();
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment_like).performClick();
        assertEquals(LoginActivity.class.getName(), CourseTests.started(activity));
    }

    private static String commentText(RecyclerView comments, int id) {
        RecyclerView.ViewHolder holder = comments.findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static int likes(String commentId) {
        return TestServer.get().store().find("course_comment", "id", commentId).get("like_num").getAsInt();
    }

    @Test
    public void materialsOpenAnImageOpenAFileOnceDownloadedAndRefuseAnUnknownType() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestServer.login("13800000001");
        CourseInfoActivity activity = course("2", false);
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(2);
        waitFor(() -> page(activity, 2).getView().findViewById(R.id.listview) != null);
        ListView files = page(activity, 2).getView().findViewById(R.id.listview);
        assertEquals(3, files.getAdapter().getCount());

        files.performItemClick(null, 1, 1);
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(0, photo.getIntExtra("PAGE_NO", -1));
        assertTrue(photo.getStringArrayListExtra("IMAGE_TAG").get(0).endsWith("course_files/map.png"));

        files.performItemClick(null, 2, 2);
        assertEquals("亲,请登录PC查看", CourseTests.toast());

        files.performItemClick(null, 0, 0);
        waitFor(() -> CourseTests.started(activity) != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File pdf = new File(android.os.Environment.getExternalStorageDirectory(), "hqs/material/函数讲义.pdf");
        assertEquals("《hanshu.pdf》资料内容", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.UTF_8));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        files.getAdapter().getView(0, null, files).findViewById(R.id.tv_material_share).performClick();
        waitFor(() -> "分享失败".equals(CourseTests.toast()));
    }

    @Test
    public void aCouponIsClaimedOnceAfterLogin() {
        CourseInfoActivity outsider = course("2", false);
        View take = CourseTests.text(outsider.findViewById(R.id.coupon_layout), "领券");
        waitFor(() -> CourseTests.text(outsider.findViewById(R.id.coupon_layout), "立减20") != null);
        take.performClick();
        assertEquals(LoginActivity.class.getName(), CourseTests.started(outsider));

        TestServer.login("13800000003");
        CourseInfoActivity activity = course("2", false);
        waitFor(() -> activity.findViewById(R.id.coupon_layout).isShown());
        CourseTests.text(activity.findViewById(R.id.coupon_layout), "领券").performClick();
        ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertNotNull(CourseTests.text(rows, "全场通用券"));
        ((ViewGroup) CourseTests.text(rows, "冲刺班立减券").getParent()).getChildAt(1).performClick();
        waitFor(() -> "领取成功！".equals(CourseTests.toast()));
        assertEquals("已领取", ((TextView) ((ViewGroup) CourseTests.text(rows, "冲刺班立减券").getParent()).getChildAt(1)).getText().toString());
        int mine = 0;
        for (JsonElement e : TestServer.get().store().table("course_user_coupon")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == 3 && e.getAsJsonObject().get("coupon_id").getAsInt() == 1) mine++;
        }
        assertEquals(1, mine);
    }
}
