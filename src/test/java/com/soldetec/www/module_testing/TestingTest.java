/*
 * Drives the question-bank screens under Robolectric as user 13800000001 and checks what their
 * tabbed pages list and which intent each click sends to the "/dotesting/test" route. setUp logs
 * in and registers a probe activity at that route through RouteProbe.watch, so a routed click
 * leaves a started intent that assertTest and RouteProbe.next can read. tearDown calls
 * RouteProbe.forget so the router drops the routes it has cached. The helpers page, row, text and
 * shows find a pager page's fragment view, build list rows and search for displayed text.
 * TestServer.reset runs once per class, so the two tests that change store tables undo their
 * changes in finally blocks.
 */
package com.soldetec.www.module_testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_testing.ui.ErrorMainActivity;
import com.soldetec.www.module_testing.ui.MySaveTestActivity;
import com.soldetec.www.module_testing.ui.PracticeActivity;
import com.soldetec.www.module_testing.ui.SectionActivity;
import com.soldetec.www.module_testing.ui.TestActivity;
import com.soldetec.www.module_testing.ui.TestRecordActivity;
import com.wb.baselib.view.TopBarView;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The question-bank screens, opened as the host opens them, against the server stand-in (user 1's seed records). */
@RunWith(RobolectricTestRunner.class)
public class TestingTest {
    /**
     * The Robolectric application, used by open as the context of each launch intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // Runs once before all tests in the class, so every test reads the same seed records,
        // including any row an earlier test changed and did not put back.
        TestServer.reset();
    }

    @Before
    public void setUp() {
        // The assertions below expect this user's seeded papers, records, wrong questions and
        // favorites.
        TestServer.login("13800000001");
        // Registered again before each test because tearDown makes the router read its routes
        // afresh.
        RouteProbe.watch("/dotesting/test");
    }

    @After
    public void tearDown() {
        RouteProbe.forget();
    }

    /**
     * Accepts either no extras or exactly one key followed by its value.
     * open(PracticeActivity.class, "type", "1") puts "type" = "1". A single argument would throw
     * ArrayIndexOutOfBoundsException at extra[1]. setup() runs the lifecycle through to resume, so
     * the screen starts its loading before this returns.
     */
    private <A extends FragmentActivity> A open(Class<A> type, String... extra) {
        Intent intent = new Intent(app, type);
        if (extra.length > 0) intent.putExtra(extra[0], extra[1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of tab index once the category tabs have come and the page has loaded. */
    static View page(FragmentManager fm, View root, int index) {
        // Works for any pager whose fragments carry the "android:switcher:<pager id>:<index>" tag
        // that FragmentPagerAdapter gives the fragments it adds.
        ViewPager pager = root.findViewById(R.id.viewpager);
        // The adapter appears, and its count grows, only once the category tabs have arrived. For
        // example, index 2 needs at least three categories.
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        // A ViewPager creates fragments only for the current item and its neighbours, so index 2
        // gets no fragment while item 0 is current.
        pager.setCurrentItem(index);
        // The page counts as loaded once its fragment's view is a ViewGroup with at least one
        // child.
        TestServer.waitFor(() -> {
            Fragment f = fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
            return f != null && f.getView() instanceof ViewGroup && ((ViewGroup) f.getView()).getChildCount() > 0;
        });
        return fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
    }

    static View page(FragmentActivity a, int index) {
        // For screens that hold the pager themselves: their own fragment manager and content view
        // are the search roots.
        return page(a.getSupportFragmentManager(), a.findViewById(android.R.id.content), index);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View row(AdapterView<?> list, int position) {
        // Waits until the adapter holds more than position rows. Then getView is called with a
        // null convertView, so each call builds a new view that is not the one on screen.
        TestServer.waitFor(() -> list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    static boolean showsEmpty(View page) {
        // An empty page is recognised by a shown TextView whose text is exactly "暂无数据".
        return shows(page, "暂无数据");
    }

    public static boolean shows(View v, String text) {
        // Depth-first search. A match needs the exact text and isShown(), which is false if the
        // view or any ancestor is not visible, so a hidden empty-state label does not count.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Takes the next started activity, which RouteProbe.next requires to be the probe at the
     * route. It then compares the classId and testTypeName string extras and the int testType
     * extra. A missing testType reads as -1.
     */
    private static void assertTest(String classId, int testType, String name) {
        Intent next = RouteProbe.next("/dotesting/test");
        assertEquals(classId, next.getStringExtra("classId"));
        assertEquals(testType, next.getIntExtra("testType", -1));
        assertEquals(name, next.getStringExtra("testTypeName"));
    }

    @Test
    public void testHomeShowsCategoryTabsAndCardOpensTestScreen() {
        // TestActivity holds a fragment in R.id.container, and that fragment's child fragment
        // manager owns the pager, so page is called with the child manager and the fragment's
        // view.
        TestActivity a = open(TestActivity.class);
        Fragment main = a.getSupportFragmentManager().findFragmentById(R.id.container);
        View card = page(main.getChildFragmentManager(), main.getView(), 0);
        ScrollIndicatorView tabs = main.getView().findViewById(R.id.spring_indicator);
        // Tab 1 is the second category. The count of 3 below is the number of categories that
        // arrived.
        assertEquals("数学", text(tabs.getItemView(1), R.id.test_tv));
        assertEquals(3, ((ViewPager) main.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        card.findViewById(R.id.znst_ll).performClick();
        // The card's route carries no extras at all, unlike the paper and section clicks below.
        assertTrue(RouteProbe.next("/dotesting/test").getExtras().isEmpty());
    }

    @Test
    public void testHomeLeftBeforeItsCategoriesComeDropsThem() {
        List<Throwable> errors = new ArrayList<>();
        // RxJava sends errors it cannot deliver, for example after its subscriber was disposed, to
        // this handler. Collecting them lets the test assert that none arrived.
        RxJavaPlugins.setErrorHandler(errors::add);
        // The first screen is destroyed without being resumed while its category request may still
        // be open.
        Robolectric.buildActivity(TestActivity.class).create().start().destroy();
        Fragment main = open(TestActivity.class).getSupportFragmentManager().findFragmentById(R.id.container);
        // Waiting for a second screen's page to load gives the first screen's request time to
        // answer before errors is checked.
        page(main.getChildFragmentManager(), main.getView(), 0);
        // Comparing with "[]" puts any collected errors into the failure message.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void pastPapersShowPapersAndUnfinishedOneAndOpenTests() {
        // Type "1" is the past-paper list, titled "历年真题".
        PracticeActivity a = open(PracticeActivity.class, "type", "1");
        assertEquals("历年真题", title(a));
        View page = page(a, 0);
        AdapterView<?> grid = page.findViewById(R.id.p_gv);
        assertEquals("2023年中考语文真题", text(row(grid, 0), R.id.practice_name_tv));
        assertEquals("共3题", text(row(grid, 1), R.id.practice_num_tv));
        // again_v becomes visible once the user's unfinished paper has loaded, and des_tv names
        // that paper.
        TestServer.waitFor(() -> page.findViewById(R.id.again_v).getVisibility() == View.VISIBLE);
        assertEquals("2022年中考语文真题", text(page, R.id.des_tv));

        // Clicking grid position 1 opens classId "2" as testType 2. The again_v button opens
        // classId "1" with the same type and paper name.
        grid.performItemClick(row(grid, 1), 1, 1);
        assertTest("2", 2, "2022年中考语文真题");
        page.findViewById(R.id.again_v).performClick();
        assertTest("1", 2, "2022年中考语文真题");
    }

    static String title(FragmentActivity a) {
        // These screens share a TopBarView with id error_tb, and the title is its centre text.
        return ((TopBarView) a.findViewById(R.id.error_tb)).getCenterTextView().getText().toString();
    }
    /** A drag upwards inside the layout, as a finger pulls up for the next page. */
    private static void pullUp(View layout) {
        // a layout pass first, so the gesture starts inside the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Starts 10px above the layout's bottom edge and drags up 200px, then 400px, within 70ms.
        // SmartRefreshLayout reads this drag as a pull-up for the next page.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void practiceLoadsNextPageOnPullUpAndStopsAtTheLast() {
        // Appends 11 papers to category "2" of type "2" (ids 101 to 111, named (2) to (12)).
        // Together with that category's one seeded paper there are 12, so the first page holds 10
        // papers and the second page the last 2.
        JsonArray papers = TestServer.get().store().table("test_papers");
        // The seeded size marks where the appended rows start, so the finally block removes only
        // those rows.
        int seeded = papers.size();
        for (int i = 1; i <= 11; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", 100 + i);
            p.addProperty("classify_id", "2");
            p.addProperty("type", "2");
            p.addProperty("classify_name", "数学模拟考试（" + (i + 1) + "）");
            p.addProperty("ques_num", 3);
            papers.add(p);
        }
        try {
            PracticeActivity a = open(PracticeActivity.class, "type", "2");
            assertEquals("模拟考试", title(a));
            View page = page(a, 1);
            AdapterView<?> grid = page.findViewById(R.id.p_gv);
            SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
            TestServer.waitFor(() -> grid.getAdapter().getCount() == 10);
            // A full first page of 10 leaves load-more enabled.
            assertTrue(refresh.isEnableLoadMore());

            pullUp(refresh);
            TestServer.waitFor(() -> grid.getAdapter().getCount() == 12);
            assertEquals("数学模拟考试（12）", text(row(grid, 11), R.id.practice_name_tv));
            // The second page returned only 2 of a possible 10, and after it load-more is turned
            // off.
            assertFalse(refresh.isEnableLoadMore());
            // no unfinished mock paper of user 1 in 数学
            assertEquals(View.GONE, page.findViewById(R.id.again_v).getVisibility());
        } finally {
            while (papers.size() > seeded) papers.remove(seeded);
        }
    }

    @Test
    public void categoryWithoutPapersShowsEmptyState() {
        // Tab 2 of the past papers has no papers.
        View page = page(open(PracticeActivity.class, "type", "1"), 2);
        TestServer.waitFor(() -> showsEmpty(page));
        assertEquals(0, ((AdapterView<?>) page.findViewById(R.id.p_gv)).getAdapter().getCount());
    }

    @Test
    public void chaptersOpenToSectionsAndOpenTests() {
        // SectionActivity shows chapters that expand into their sections. Rows are indexed as
        // currently displayed.
        SectionActivity a = open(SectionActivity.class);
        assertEquals("章节精炼", title(a));
        View page = page(a, 0);
        AdapterView<?> list = page.findViewById(R.id.p_lv);
        // Fetched before expanding, when row 1 is still a chapter, and section_open_tv is hidden
        // there.
        View chapter = row(list, 1);
        assertEquals("第一章 古诗文阅读", text(row(list, 0), R.id.section_name_tv));
        assertEquals(View.GONE, chapter.findViewById(R.id.section_open_tv).getVisibility());
        // Expanding chapter 0 inserts its two sections after it: chapter one, its sections, then
        // chapter two, giving 4 rows.
        row(list, 0).performClick();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("第二节 文言文阅读", text(row(list, 2), R.id.section_name_tv));
        row(list, 1).performClick();
        assertTest("2", 3, "第一节 古诗词鉴赏");
        // Row 3 is now the second chapter. Clicking a chapter without sections opens a test of
        // type 3 directly, with the chapter's name.
        row(list, 3).performClick();
        assertTest("4", 3, "第二章 现代文阅读");

        TestServer.waitFor(() -> page.findViewById(R.id.again_v).getVisibility() == View.VISIBLE);
        assertEquals("第一节 古诗词鉴赏", text(page, R.id.des_tv));
        page.findViewById(R.id.again_v).performClick();
        // The continue button routes with testType 6 and testExt "3", and its name is a fixed
        // label rather than the section's name.
        Intent next = RouteProbe.next("/dotesting/test");
        assertEquals("1", next.getStringExtra("classId"));
        assertEquals(6, next.getIntExtra("testType", -1));
        assertEquals("3", next.getStringExtra("testExt"));
        assertEquals("章节练习继续答题", next.getStringExtra("testTypeName"));
    }

    @Test
    public void recordsSplitIntoUnfinishedAndFinished() {
        TestRecordActivity a = open(TestRecordActivity.class);
        // Page 0 lists unfinished records, showing progress as done/total. Page 1 lists finished
        // records, showing their score.
        AdapterView<?> open = page(a, 0).findViewById(R.id.p_lv);
        assertEquals("第一节 古诗词鉴赏", text(row(open, 0), R.id.record_name_tv));
        assertEquals("已做 2/12", text(row(open, 0), R.id.record_state_tv));
        assertEquals("语文  2024-05-03 20:10", text(row(open, 1), R.id.record_info_tv));
        AdapterView<?> done = page(a, 1).findViewById(R.id.p_lv);
        assertEquals("数学模拟考试（一）", text(row(done, 0), R.id.record_name_tv));
        assertEquals("得分 6", text(row(done, 1), R.id.record_state_tv));
        // Exactly 2 finished records belong to this user.
        assertEquals(2, done.getAdapter().getCount());
    }

    @Test
    public void wrongQuestionsPerCategoryMostOftenWrongFirst() {
        ErrorMainActivity a = open(ErrorMainActivity.class);
        assertEquals("错题集", title(a));
        // The first row is the question answered wrongly most often, and its info line shows the
        // type and the wrong count.
        AdapterView<?> list = page(a, 0).findViewById(R.id.p_lv);
        assertEquals("1. 下列句子中没有语病的一项是", text(row(list, 0), R.id.question_title_tv));
        assertEquals("单选题  错2次", text(row(list, 0), R.id.question_info_tv));
        // The save label is hidden in this list, unlike in the favorites list.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.question_save_tv).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Category tab 2 has no wrong questions, so its empty state must show.
        View english = page(a, 2);
        TestServer.waitFor(() -> showsEmpty(english));
    }

    @Test
    public void savedQuestionTakenOutLeavesEmptyCategory() {
        MySaveTestActivity a = open(MySaveTestActivity.class);
        assertEquals("收藏夹", title(a));
        View page = page(a, 0);
        AdapterView<?> list = page.findViewById(R.id.p_lv);
        assertEquals("1. “海内存知己”的下一句是", text(row(list, 0), R.id.question_title_tv));
        assertEquals(1, list.getAdapter().getCount());
        JsonArray saved = TestServer.get().store().table("test_favorites");
        // Captured before the click so the finally block can add the same row back.
        JsonObject row = TestServer.get().store().find("test_favorites", "ques_id", "3");
        try {
            // Tapping the save label removes the favorite both from the store and from the list.
            row(list, 0).findViewById(R.id.question_save_tv).performClick();
            TestServer.waitFor(() -> showsEmpty(page));
            assertEquals(0, list.getAdapter().getCount());
            assertTrue(TestServer.get().store().find("test_favorites", "ques_id", "3") == null);
        } finally {
            // Adds the row back only if it is still missing, so a failure before the click does
            // not leave a duplicate.
            if (TestServer.get().store().find("test_favorites", "ques_id", "3") == null) saved.add(row);
        }
    }
}
