/*
 * Covers CourseInfoActivity, whose ViewPager holds detail, outline, materials and comment pages.
 * It is reached either from the course tab's list or by starting it with a course_id. Tests log in
 * as different seeded users to reach each price state and each check the outline makes before
 * playback. They follow actions out to the order, homework, class, photo, login and share screens.
 * Helpers from CourseTests open activities and read texts and toasts, page() gets a page's root
 * through the pager adapter, and tap() climbs from a lesson title to its outline row before
 * clicking a control there.
 */
package com.soldetec.www.module_course;

import static com.renvivo.huomiao.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.arialyy.aria.core.download.DownloadReceiver;
import com.baijiayun.RoomEntry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_clazz.ui.HomeWorkActivity;
import com.soldetec.www.module_clazz.ui.MyClazzActivity;
import com.soldetec.www.module_course.fragment.CourseItemFragment;
import com.soldetec.www.module_course.ui.CourseInfoActivity;
import com.soldetec.www.module_public.ui.LoginActivity;
import com.soldetec.www.module_testing.TestingTest;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.ui.CourseExpirationDialog;
import com.wb.baselib.view.MyRatingBar;
import com.wb.baselib.view.ViewManager;
import com.wb.photoLib.LookPhotoActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The course detail (/course/info): price states, buying, its four tabs, the outline's play gates, materials, comments, coupons. */
public class CourseInfoTest extends CourseTests {

    /**
     * to_outline is set so the screen opens on the outline page, which outlineGates... checks as
     * current item 1. The helper returns only once the pager has an adapter.
     */
    private static CourseInfoActivity course(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtra("course_id", id);
        CourseInfoActivity activity = open(CourseInfoActivity.class, intent.putExtra("to_outline", true));
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.vp)).getAdapter() != null);
        return activity;
    }

    private static String price(CourseInfoActivity activity) {
        return str(activity.findViewById(R.id.price_tv));
    }

    private static View page(CourseInfoActivity activity, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp)).getAdapter()).getItem(index).getView();
    }

    /** Taps view id in the outline row of the lesson titled title. */
    private static void tap(CourseInfoActivity activity, String title, int id) {
        // Climbs parents from the title text up to the ExpandableListView's direct child, the
        // lesson's row. The control is then found in that lesson's row and not in another one.
        View v = text(page(activity, 1), title);
        while (!(v.getParent() instanceof ExpandableListView)) v = (View) v.getParent();
        v.findViewById(id).performClick();
    }

    @Test
    public void freeCourseFromTheCourseTabHasFourTabsAndIsBoughtByItsButton() {
        // Hosts the course tab from ViewManager and switches to its second category, whose list
        // must show four courses. The first of them is free.
        FragmentActivity main = host(ViewManager.getInstance().getFragment(1));
        waitFor(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        CourseItemFragment maths = (CourseItemFragment) ViewManager.getInstance().getFragment(1).getChildFragmentManager().getFragments().get(1);
        ListView list = maths.getView().findViewById(R.id.p_lv);
        waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(0).performClick();
        CourseInfoActivity activity = openNext(main, CourseInfoActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("免费", price(activity));
        // A free course shows four tabs in this order, with the comment count in the last title,
        // and opens on the detail page.
        String[] titles = {"课程详情", "开始学习", "课程资料", "评价(0)"};
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("实数的概念", str(text(page(activity, 1), "实数的概念")));

        // Without a login the buy button leads to LoginActivity. After login it takes the free
        // course at once, shows 已购买 and hides the bottom bar.
        activity.findViewById(R.id.isbuy_tv).performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));
        TestServer.login("13800000002");
        activity.findViewById(R.id.isbuy_tv).performClick();
        waitFor(() -> "已购买".equals(price(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_ll).getVisibility());

        // Item 0 of the share sheet ends with the 分享失败 toast here.
        activity.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> "分享失败".equals(toast()));
    }

    @Test
    public void pricedCourseIsOrderedOnTheOrderScreenAndStaysUnbought() throws Exception {
        TestServer.login("13800000003");
        CourseInfoActivity activity = course("2");
        // The priced course goes to the order screen with its id, an empty image, the joined
        // teacher names, the price and the name. A refresh afterwards still shows the price, so
        // ordering alone does not buy the course.
        assertEquals("￥199.0", price(activity));
        activity.findViewById(R.id.isbuy_tv).performClick();
        waitFor(() -> started(activity) != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soldetec.www.moduel_order.ui.AgainOrderActivity", order.getComponent().getClassName());
        String[] keys = {"shop_id", "courseImg", "teacherName", "price", "courseName"}, values = {"2", "", "王老师,张老师", "199.0", "中考数学冲刺班"};
        for (int i = 0; i < 5; i++) assertEquals(values[i], order.getStringExtra(keys[i]));
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("￥199.0", price(activity));
    }

    /**
     * Measures at the current width (EXACTLY) with an unspecified height (spec 0) and lays out
     * from the same top. This makes the list rebind its rows after a group is collapsed or
     * expanded.
     */
    private static void relayout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), 0);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getTop() + v.getMeasuredHeight());
    }

    @Test
    public void expiredLessonNoticeSurvivesTheScreenBeingRecreated() {
        TestServer.login("13800000001");
        CourseInfoActivity activity = course("2");
        // For this user the lesson 函数综合 of course 2 has expired, so its play control shows
        // CourseExpirationDialog. After recreate, the fragment manager restores the dialog by tag
        // and its text still carries the end date.
        tap(activity, "函数综合", R.id.course_type);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CourseExpirationDialog") != null);
        FragmentActivity again = (FragmentActivity) recreate(activity);
        CourseExpirationDialog expired = (CourseExpirationDialog) again.getSupportFragmentManager().findFragmentByTag("CourseExpirationDialog");
        waitFor(() -> expired.getView() != null);
        assertTrue(str(expired.getView().findViewById(R.id.dialog_couse_expiration_content)).contains("2020-01-01"));
    }

    @Test
    public void outlineGatesPlayInTheCodesOrderThenLoginThenTheToken() {
        // With no login the outline still opens on tab 1, and playing any lesson asks the user to
        // buy first.
        CourseInfoActivity outsider = course("2");
        assertEquals(1, ((ViewPager) outsider.findViewById(R.id.vp)).getCurrentItem());
        tap(outsider, "一次函数", R.id.course_type);
        assertEquals("请购买后观看", toast());

        TestServer.login("13800000001");
        CourseInfoActivity activity = course("2");
        tap(activity, "函数综合", R.id.course_type);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CourseExpirationDialog") != null);
        CourseExpirationDialog expired = (CourseExpirationDialog) activity.getSupportFragmentManager().findFragmentByTag("CourseExpirationDialog");
        waitFor(() -> expired.getView() != null);
        assertTrue(str(expired.getView().findViewById(R.id.dialog_couse_expiration_content)).contains("2020-01-01"));
        expired.dismiss();
        // with its group closed, a row recycled for another lesson acts on its own lesson
        ExpandableListView outline = page(activity, 1).findViewById(R.id.course_exl);
        // Collapsing group 0 and relaying out reuses rows for other lessons. Tapping 全等三角形 must
        // still act on its own lesson and toast 请购买后观看.
        outline.collapseGroup(0);
        relayout(outline);
        ShadowToast.reset();
        tap(activity, "全等三角形", R.id.course_type);
        assertEquals("请购买后观看", toast());
        outline.expandGroup(0);
        relayout(outline);
        // An open lesson passes its room id and token to RoomEntry.
        tap(activity, "一次函数", R.id.course_type);
        waitFor(() -> "tk-r2003".equals(RoomEntry.getToken()));
        assertEquals("R2003", RoomEntry.getId());

        // After the login info is cleared, play starts a login screen flagged isAgainLogin.
        AppLoginUserInfoUtils.getInstance().clearAllInfo();
        tap(activity, "二次函数", R.id.course_type);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isAgainLogin", false));

        TestServer.login("13800000002");
        // Course 7 is being refunded for this user, so its buy button is disabled. A lesson with
        // no playback toasts 回放未生成, while another lesson still plays.
        CourseInfoActivity refunding = course("7");
        assertEquals("退款中", price(refunding));
        assertFalse(refunding.findViewById(R.id.isbuy_tv).isEnabled());
        tap(refunding, "一般现在时", R.id.course_type);
        assertEquals("回放未生成", toast());
        tap(refunding, "现在进行时", R.id.course_type);
        waitFor(() -> "tk-r7009".equals(RoomEntry.getToken()));
    }

    @Test
    public void takingACourseMakesTheUserAStudentOfTheClassItNames() {
        // A newly inserted user buys free course 1. The homework link then opens class 1's
        // homework, and My Classes lists exactly one class, which shows the purchase joined the
        // user to that class.
        TestServer.get().store().insert("users", JsonParser.parseString("{mobile: '13800000098', user_nickname: '新同学'}").getAsJsonObject());
        TestServer.login("13800000098");
        CourseInfoActivity activity = course("1");
        activity.findViewById(R.id.isbuy_tv).performClick();
        waitFor(() -> "已购买".equals(price(activity)));
        tap(activity, "实数的概念", R.id.tv_work_submit);
        View clazz = open(HomeWorkActivity.class, shadowOf(activity).getNextStartedActivity()).getWindow().getDecorView();
        waitFor(() -> text(clazz, "初三数学冲刺班") != null && text(clazz, "二次函数练习") != null);
        ListView classes = open(MyClazzActivity.class, new Intent()).findViewById(R.id.clazz_list);
        waitFor(() -> classes.getAdapter().getCount() == 1);

        TestServer.login("13800000001");
        // Course 6 names a class with no homework, whose page shows the empty-data text.
        CourseInfoActivity chinese = course("6");
        tap(chinese, "阅读理解技巧", R.id.tv_work_submit);
        View empty = open(HomeWorkActivity.class, shadowOf(chinese).getNextStartedActivity()).getWindow().getDecorView();
        waitFor(() -> text(empty, "初中语文阅读与古诗文班") != null && TestingTest.shows(empty, "暂无数据"));
    }

    @Test
    public void homeworkAndACommentPostedFromTheOutlineThenListedAndLiked() throws Exception {
        TestServer.login("13800000003");
        // A user who has not bought course 2 is told to buy before commenting.
        tap(course("2"), "一次函数", R.id.tv_comment);
        assertEquals("请先购买", toast());

        TestServer.login("13800000001");
        CourseInfoActivity activity = course("2");
        tap(activity, "一次函数", R.id.tv_work_submit);
        // The homework link opens HomeWorkActivity for class 1 on tab 1, with new_work set to the
        // course id 2.
        Intent work = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soldetec.www.module_clazz.ui.HomeWorkActivity", work.getComponent().getClassName());
        assertEquals("1", work.getStringExtra("id"));
        assertEquals(1, work.getIntExtra("position", 0));
        assertEquals("2", work.getStringExtra("new_work"));
        View clazz = open(HomeWorkActivity.class, work).getWindow().getDecorView();
        waitFor(() -> text(clazz, "初三数学冲刺班") != null && text(clazz, "二次函数练习") != null);

        tap(activity, "一次函数", R.id.tv_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Posting empty text only toasts. Then a rating of 3 and some text post the comment, which
        // is stored with grade 3.
        dialog.findViewById(R.id.post_comment_tv).performClick();
        assertEquals("请输入评价内容！", toast());
        MyRatingBar bar = dialog.findViewById(R.id.mRatingBar);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3, true);
        ((EditText) dialog.findViewById(R.id.comment_context_ed)).setText("例题讲得透彻");
        dialog.findViewById(R.id.post_comment_tv).performClick();
        waitFor(() -> "评价成功".equals(toast()));
        assertEquals(3, TestServer.get().store().find("course_comment", "content", "例题讲得透彻").get("grade").getAsInt());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Dragging the refresh layout reloads the course, and the comments tab title then shows
        // the new count of 3.
        drag(refresh, 50, 500);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("评价(3)", ((ViewPager) activity.findViewById(R.id.vp)).getAdapter().getPageTitle(3));
        RecyclerView comments = page(activity, 3).findViewById(R.id.recyclerView);
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        // Liking and then unliking comment 1 moves its stored like_num from 3 to 4 and back to 3,
        // and the row's labels follow each change.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_like).performClick();
        waitFor(() -> likes() == 4 && "赞 4".equals(commentText(comments, R.id.tv_comment_like)));
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_unlike).performClick();
        waitFor(() -> likes() == 3 && "踩 1".equals(commentText(comments, R.id.tv_comment_unlike)));
        // a like that the server fails is logged, not thrown
        JsonObject first = TestServer.get().store().find("course_comment", "id", "1");
        // With like_num removed the server fails the like, which must be logged under the
        // CommentFragment tag with a throwable. The field is then set back to 3.
        first.remove("like_num");
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_like).performClick();
        waitFor(() -> ShadowLog.getLogsForTag("CommentFragment").stream().anyMatch(l -> l.throwable != null));
        first.addProperty("like_num", 3);

        AppLoginUserInfoUtils.getInstance().clearAllInfo();
        // With the login cleared, a like starts LoginActivity instead.
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment_like).performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    private static String commentText(RecyclerView comments, int id) {
        RecyclerView.ViewHolder holder = comments.findViewHolderForAdapterPosition(0);
        return holder == null ? null : str(holder.itemView.findViewById(id));
    }

    private static int likes() {
        return TestServer.get().store().find("course_comment", "id", "1").get("like_num").getAsInt();
    }

    @Test
    public void materialsOpenAnImageOpenAFileOnceDownloadedAndRefuseAnUnknownType() throws Exception {
        // The storage permission lets materials download to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestServer.login("13800000001");
        CourseInfoActivity activity = course("2");
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(2);
        waitFor(() -> page(activity, 2).findViewById(R.id.listview) != null);
        ListView files = page(activity, 2).findViewById(R.id.listview);
        // Three materials are listed: a PDF at position 0, an image at 1 and an unsupported type
        // at 2.
        assertEquals(3, files.getAdapter().getCount());

        // The image opens LookPhotoActivity with its URL in IMAGE_TAG. The unsupported item only
        // toasts.
        files.performItemClick(null, 1, 1);
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringArrayListExtra("IMAGE_TAG").get(0).endsWith("course_files/map.png"));
        files.performItemClick(null, 2, 2);
        assertEquals("亲,请登录PC查看", toast());

        // The PDF downloads to hqs/material under external storage and then opens with ACTION_VIEW
        // and the PDF type. The latest dialog is no longer showing afterwards.
        files.performItemClick(null, 0, 0);
        waitFor(() -> Intent.ACTION_VIEW.equals(started(activity)));
        assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());
        File pdf = new File(Environment.getExternalStorageDirectory(), "hqs/material/函数讲义.pdf");
        assertEquals("《hanshu.pdf》资料内容", new String(Files.readAllBytes(pdf.toPath()), "UTF-8"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Share from the row's own button ends with the 分享失败 toast.
        files.getAdapter().getView(0, null, files).findViewById(R.id.tv_material_share).performClick();
        waitFor(() -> "分享失败".equals(toast()));
    }

    @Test
    public void materialsNeverOpenedStopHearingDownloadsWithTheirScreen() throws Exception {
        Fragment materials = ((FragmentPagerAdapter) ((ViewPager) course("2").findViewById(R.id.vp)).getAdapter()).getItem(2);
        // Reads DownloadReceiver's static LISTENERS map. The materials fragment is registered as
        // soon as the course screen exists, even though its page was never opened, and it must be
        // gone after closeAll.
        Field listeners = DownloadReceiver.class.getDeclaredField("LISTENERS");
        listeners.setAccessible(true);
        Map<?, ?> heard = (Map<?, ?>) listeners.get(null);
        assertTrue(heard.containsKey(materials));
        closeAll();
        assertFalse(heard.containsKey(materials));
    }

    @Test
    public void aCouponIsClaimedOnceAfterLogin() {
        // Without a login the coupon area still shows 立减20, but claiming goes to login.
        CourseInfoActivity outsider = course("2");
        waitFor(() -> text(outsider.findViewById(R.id.coupon_layout), "立减20") != null);
        text(outsider.findViewById(R.id.coupon_layout), "领券").performClick();
        assertEquals(LoginActivity.class.getName(), started(outsider));

        TestServer.login("13800000003");
        CourseInfoActivity activity = course("2");
        waitFor(() -> activity.findViewById(R.id.coupon_layout).isShown());
        text(activity.findViewById(R.id.coupon_layout), "领券").performClick();
        // In each coupon row the name is child 0 and the claim control is child 1. Claiming one
        // changes only its own label to 已领取.
        View rows = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) text(rows, "冲刺班立减券").getParent()).getChildAt(1).performClick();
        waitFor(() -> "领取成功！".equals(toast()));
        assertEquals("已领取", str(((ViewGroup) text(rows, "冲刺班立减券").getParent()).getChildAt(1)));
        assertEquals("领取", str(((ViewGroup) text(rows, "全场通用券").getParent()).getChildAt(1)));
    }
}
