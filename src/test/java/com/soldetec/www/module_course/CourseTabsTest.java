/*
 * Drives the course and live tabs through the CourseTests helpers and checks what their fragments
 * show from the rows TestServer serves. Each test takes a tab fragment from ViewManager, hosts it
 * in a bare FragmentActivity, and uses waitFor before each assertion because loads finish
 * asynchronously. The classify tests cover the page count, paging by pull-up, the end-of-data
 * state, pull-down refresh and a failed request. The live tests cover today's lessons grouped by
 * course, the classify filter screen, picking another calendar day and fetching a room token.
 * today must run before row, since it waits for the list to fill.
 */
package com.soldetec.www.module_course;

import static com.renvivo.huomiao.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.RoomEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_course.adapter.ArticleAdapter;
import com.soldetec.www.module_course.fragment.CourseItemFragment;
import com.soldetec.www.module_course.fragment.CourseMainFragment;
import com.soldetec.www.module_course.fragment.LiveMainFragment;
import com.soldetec.www.module_course.ui.CourseSelectClassActivity;
import com.wb.baselib.view.ViewManager;

import java.util.Calendar;

import org.junit.Test;

/** The course and live tabs from the start: slots 1 and 0 hold them, filled from the server stand-in. */
public class CourseTabsTest extends CourseTests {

    @Test
    public void classifyTabsAndAClassifysCoursesPageToTheEnd() {
        Fragment tab = ViewManager.getInstance().getFragment(1);
        assertTrue(tab instanceof CourseMainFragment);
        FragmentActivity activity = host(tab);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The classify request is asynchronous, so the pager has no adapter until it returns;
        // three pages are then expected.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // The indicator's first child holds the tab views, so index 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.spring_indicator)).getChildAt(0);
        assertEquals("数学", str(text(tabs.getChildAt(1), "")));

        tabs.getChildAt(1).performClick();
        // This assumes the child fragments are kept in page order, so index 1 is the page that was
        // just selected.
        CourseItemFragment maths = (CourseItemFragment) tab.getChildFragmentManager().getFragments().get(1);
        assertEquals("2", maths.getArguments().getString("courseitemtype"));
        ListView list = maths.getView().findViewById(R.id.p_lv);
        // The first page of this classify yields four rows.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("初二数学同步提升", str(list.getChildAt(0).findViewById(R.id.tv_course_title)));
        assertEquals("免费", str(list.getChildAt(0).findViewById(R.id.tv_course_price)));

        SmartRefreshLayout refresh = maths.getView().findViewById(R.id.refreshLayout);
        pullUp(list, refresh);
        // A pull-up appends the next page, so 6 means it brought two more rows.
        waitFor(() -> list.getAdapter().getCount() == 6);
        pullUp(list, refresh);
        // A second pull-up finds nothing more, so the toast appears, load-more is switched off and
        // the count stays at 6.
        waitFor(() -> "已是最后数据！".equals(toast()));
        assertFalse(refresh.isEnableLoadMore());
        assertEquals(6, list.getAdapter().getCount());

        // The list must rest at the top, or the downward drag would scroll the list instead of
        // reaching the refresh header.
        list.setSelection(0);
        waitFor(() -> !list.canScrollVertically(-1));
        drag(refresh, 50, 400);
        waitFor(() -> !refresh.isRefreshing());
        // After a refresh the list holds only the first page of 4 again, so it was replaced rather
        // than appended to.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void aFailedClassifyRequestIsShown() {
        // An empty row added to course_classify makes the classify load fail, as the toast below
        // shows.
        JsonArray rows = TestServer.get().store().table("course_classify");
        rows.add(new JsonObject());
        // A new fragment is hosted so that its request runs after the row has been added.
        host(CourseMainFragment.newInstance());
        waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        // Dropping the last row restores the table for the tests that follow.
        rows.remove(rows.size() - 1);
    }

    /** Scrolls to the list's end and pulls for more, as a user does. */
    private static void pullUp(ListView list, SmartRefreshLayout refresh) {
        // Selecting the last row and waiting until the list can no longer scroll down makes the
        // upward drag from 400 to 50 read as a load-more pull.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        drag(refresh, 400, 50);
    }

    @Test
    public void liveTabListsTodaysLessonsByCourseAndFiltersByClassify() {
        Fragment tab = ViewManager.getInstance().getFragment(0);
        assertTrue(tab instanceof LiveMainFragment);
        FragmentActivity activity = host(tab);
        ArticleAdapter today = today(activity);
        // Groups are course titles and items are lessons, so position 0 is a course header and
        // position 1 is its first lesson.
        assertEquals("初二数学同步提升", today.getGroup(0));
        assertEquals("一次函数", today.getItem(1).getPeriods_title());
        assertEquals("阅读理解方法课", today.getGroup(2));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; in March MONTH is 2, so the header reads the
        // year, then 年, then 3 and 月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", str(activity.findViewById(R.id.tv_month_day)));

        activity.findViewById(R.id.course_sx_img).performClick();
        // openNext fails unless the filter icon actually started the classify screen.
        CourseSelectClassActivity select = openNext(activity, CourseSelectClassActivity.class);
        ListView classes = select.findViewById(R.id.lv_class);
        waitFor(() -> classes.getAdapter() != null);
        // The first entry carries a check mark as the current choice.
        assertEquals("全部 ✓", classes.getAdapter().getItem(0));
        assertEquals("语文", classes.getAdapter().getItem(1));
        // Picking position 1 closes the screen and reloads the live list with that classify only.
        classes.performItemClick(null, 1, 1);
        assertTrue(select.isFinishing());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The filtered load installs a new adapter, so the test waits for the adapter to change
        // rather than for a row count.
        waitFor(() -> list.getAdapter() != today);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("阅读理解技巧", ((ArticleAdapter) list.getAdapter()).getItem(0).getPeriods_title());
    }

    @Test
    public void anEmptyDayShowsNoLessons() {
        FragmentActivity activity = host(ViewManager.getInstance().getFragment(0));
        ArticleAdapter today = today(activity);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // A day ten away from today is always between 5 and 24, so it exists in every month and is
        // never today; for example 20 gives 10, and 3 gives 13.
        text(activity.findViewById(R.id.calendarView), String.valueOf(day >= 15 ? day - 10 : day + 10)).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != today);
        // That day has no lessons, so the new adapter is empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aLessonTapOpensItsRoomWithTheServersToken() {
        // Only after login does the token request succeed for this user.
        TestServer.login("13800000001");
        FragmentActivity activity = host(ViewManager.getInstance().getFragment(0));
        today(activity);
        row(activity, 1).performClick();
        // Tapping the lesson at position 1 fetches its room token, and the room entry then records
        // the token, the kind and the id.
        waitFor(() -> "tk-r2003".equals(RoomEntry.getToken()));
        assertEquals("live", RoomEntry.getKind());
        assertEquals("R2003", RoomEntry.getId());
    }

    @Test
    public void aFailedTokenRequestShowsTheServersMessage() {
        // The token left over from earlier tests is kept so it can be shown to be unchanged.
        String before = RoomEntry.getToken();
        FragmentActivity activity = host(ViewManager.getInstance().getFragment(0));
        today(activity);
        row(activity, 1).performClick();
        // Without a login the server's refusal is shown as a toast.
        waitFor(() -> "请先登录".equals(toast()));
        TestServer.login("13800000003");
        row(activity, 1).performClick();
        // This user is logged in but has not bought the course, so a different message comes back.
        waitFor(() -> "请先购买课程".equals(toast()));
        // Neither refusal may overwrite the room entry's token.
        assertEquals(before, RoomEntry.getToken());
    }

    /** The live list once today's three lessons are in. */
    private static ArticleAdapter today(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Only on days that hold these three lessons does this pass.
        assertEquals(3, list.getAdapter().getItemCount());
        return (ArticleAdapter) list.getAdapter();
    }

    private static View row(FragmentActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A view holder exists only once its row is laid out, so the test waits for it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
