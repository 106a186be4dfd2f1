/*
 * Drives the my-learning tab, MainActivity page 1, and SearchLearnActivity under Robolectric
 * against TestServer. Every test logs in as 13800000001, so rows added with user_id 1 appear in
 * its lists. The courses helper reads the course tab's list. The series helper taps the video or
 * file tab and waits until the shown MyLearnDiscoveryFragment has that type. The search tests
 * build SearchLearnActivity from the intent that the search tap records. Rows added with
 * Screens.add are removed after each test.
 */
package com.soldetec.www.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_main.fragment.MyLearnCourseFragment;
import com.soldetec.www.module_main.fragment.MyLearnDiscoveryFragment;
import com.soldetec.www.module_main.fragment.MyLearnFragment;
import com.soldetec.www.module_main.ui.MainActivity;
import com.soldetec.www.module_main.ui.SearchLearnActivity;
import com.wb.baselib.event.RxBus;
import com.wb.rxbus.taskBean.RxLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My learning: the course, video and file tabs, paging, the reload after a purchase, and the search with its history. */
@RunWith(RobolectricTestRunner.class)
public class MyLearnTest {
    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    @Before
    public void login() {
        // The purchase rows added in these tests carry user_id 1 and are read for this logged-in
        // user.
        TestServer.login("13800000001");
    }

    @After
    public void cleanUp() {
        Screens.removeAdded();
    }

    private static RecyclerView courses(MainActivity main, int count) {
        return Screens.list(Screens.waitFind(main, MyLearnCourseFragment.class).getView(), R.id.recyclerView, count);
    }

    /** Opens tab 1 (视频) or 2 (资料) of my learning and waits for its list. */
    private static RecyclerView series(MainActivity main, int type, int count) {
        Screens.indicatorTab(Screens.find(main.getSupportFragmentManager(), MyLearnFragment.class), R.id.my_learn_indicator, type);
        // The video and file tabs use the same fragment class, so this waits for the "type"
        // argument to match before reading the list.
        TestServer.waitFor(() -> Screens.find(main.getSupportFragmentManager(), MyLearnDiscoveryFragment.class).getArguments().getInt("type") == type);
        return Screens.list(Screens.find(main.getSupportFragmentManager(), MyLearnDiscoveryFragment.class).getView(), R.id.recyclerView, count);
    }

    @Test
    public void tabsListCoursesVideosAndFilesAndOpenThem() throws Exception {
        MainActivity main = Screens.main(1);
        View first = Screens.row(courses(main, 4), 0);
        assertEquals("中考数学冲刺班", Screens.text(first, R.id.tv_title));
        // The teacher line is "主讲：" followed by the teacher names joined with "、".
        assertEquals("主讲：王老师、张老师", Screens.text(first, R.id.tv_teacher));
        first.performClick();
        Screens.assertRouted("/course/info", "course_id", "2");

        RecyclerView videos = series(main, 1, 2);
        assertEquals("初一数学：有理数运算", Screens.text(Screens.row(videos, 1), R.id.tv_title));
        Screens.row(videos, 0).performClick();
        // A video row routes to the discovery detail with its item id, 101 here.
        Screens.assertRouted("/course/discoverydetail", "courseId", "101");
        assertEquals("初一语文：必背古诗词汇编", Screens.text(Screens.row(series(main, 2, 2), 0), R.id.tv_title));
    }

    @Test
    public void aPurchaseReloadsCoursesAndVideosTwoSecondsLater() {
        MainActivity main = Screens.main(1);
        RecyclerView courses = courses(main, 4);
        RecyclerView videos = series(main, 1, 2);
        Screens.add("course_buy", "{user_id:1,basis_id:7}");
        // Purchases of course 7 and discovery period 7 for user 1, which the reload should pick
        // up.
        Screens.add("discovery_buy", "{user_id:1,period_id:7}");
        // Posting RxLoginBean 901 on RxBus signals the purchase.
        RxBus.getIntanceBus().post(new RxLoginBean(901));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1.5 seconds of main looper time the reload has not run yet.
        assertEquals(4, Screens.count(courses));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After 2.1 seconds in total it has run, giving 5 courses and 3 videos.
        TestServer.waitFor(() -> Screens.count(courses) == 5 && Screens.count(videos) == 3);
    }

    @Test
    public void videosLoadTenAPageAndARefreshStartsOver() throws Exception {
        for (int i = 300; i < 310; i++) {
            // Ten free videos, ids 300 to 309, each with a period and a purchase for user 1. With
            // the 2 seeded videos that makes 12, so the first page holds 10.
            Screens.add("discovery_item", "{id:" + i + ",type:1,title:'视频" + i + "',grade_id:'7',subject_id:'71'}");
            Screens.add("discovery_period", "{id:" + i + ",item_id:" + i + ",isFree:true,price:0}");
            Screens.add("discovery_buy", "{user_id:1,period_id:" + i + "}");
        }
        RecyclerView videos = series(Screens.main(1), 1, 10);
        SmartRefreshLayout refresh = (SmartRefreshLayout) videos.getParent();
        assertTrue(refresh.isEnableLoadMore());
        Screens.loadMore(refresh);
        TestServer.waitFor(() -> Screens.count(videos) == 12);
        // The second page brings only 2 rows, which turns load-more off.
        assertFalse(refresh.isEnableLoadMore());
        refresh.autoRefresh();
        // A refresh starts over from page 1, so the list drops back to 10 rows.
        TestServer.waitFor(() -> Screens.count(videos) == 10);
    }

    private static SearchLearnActivity openSearch(MainActivity main) {
        Screens.waitFind(main, MyLearnCourseFragment.class).getView().findViewById(R.id.tv_search).performClick();
        // The search tap only records an intent. That intent is used here to build the activity.
        return Robolectric.buildActivity(SearchLearnActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void search(Activity search, String word) {
        ((EditText) search.findViewById(R.id.ss_et)).setText(word);
        search.findViewById(R.id.seacher_tv).performClick();
    }

    @Test
    public void searchRefusesBlankFindsOwnCoursesAndOpensOne() throws Exception {
        SearchLearnActivity search = openSearch(Screens.main(1));
        assertEquals(0, Screens.count(search.findViewById(R.id.rv_my_learn_history)));
        assertEquals(View.GONE, search.findViewById(R.id.search_clear).getVisibility());
        // Two spaces count as blank and are refused with a toast.
        search(search, "  ");
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());

        search(search, "几何");
        RecyclerView results = Screens.list(search.getWindow().getDecorView(), R.id.recyclerView, 1);
        assertEquals("几何专题精讲", Screens.text(Screens.row(results, 0), R.id.tv_title));
        Screens.row(results, 0).performClick();
        // The result row routes to course 3.
        Screens.assertRouted("/course/info", "course_id", "3");
    }

    @Test
    public void historyKeepsFiveNewestFirstMovesARepeatUpAndClears() {
        MainActivity main = Screens.main(1);
        SearchLearnActivity search = openSearch(main);
        // Six distinct words, then "三" a second time.
        for (String word : new String[]{"一", "二", "三", "四", "五", "六", "三"}) search(search, word);
        // Reopening the search reads the saved history. After "六" it is 六 五 四 三 二, with 一 dropped
        // to keep five. The repeated 三 then moves to the front instead of being listed twice.
        search = openSearch(main);
        RecyclerView history = search.findViewById(R.id.rv_my_learn_history);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < Screens.count(history); i++) words.add(Screens.text(Screens.row(history, i), R.id.tv_history));
        assertEquals(Arrays.asList("三", "六", "五", "四", "二"), words);

        Screens.row(history, 3).performClick();
        // Tapping history row 3, "四", fills the search box with it.
        assertEquals("四", ((EditText) search.findViewById(R.id.ss_et)).getText().toString());
        search.findViewById(R.id.search_clear).performClick();
        assertEquals(0, Screens.count(history));
        // With the history cleared, the clear button hides again.
        assertEquals(View.GONE, search.findViewById(R.id.search_clear).getVisibility());
    }
}
