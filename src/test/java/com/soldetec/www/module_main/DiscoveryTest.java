/*
 * Drives the discovery tab of MainActivity, opened on page 2, under Robolectric and reads its data
 * from TestServer. The first test makes the first grade-and-subject pick and opens a detail. The
 * second pulls to refresh before any pick. The third writes the SharedPrefs file
 * "discovery_classify" beforehand so the fragment starts from a cached pick. TestServer.reset runs
 * once for the class, and Screens.removeAdded runs after each test, so every test starts from the
 * store's seeded tables.
 */
package com.soldetec.www.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_main.fragment.DiscoveryFragment;
import com.soldetec.www.module_main.helper.ClassifyCacheHelper;
import com.wb.baselib.utils.SharedPrefsUtil;
import com.wb.baselib.view.TopBarView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Discovery: the first pick of grade and subject, the lists, the cached pick on a later visit, the title dialog. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * SharedPrefsUtil and ClassifyCacheHelper read and write the cached pick through this Context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    @After
    public void cleanUp() {
        // Without this, the discovery_item row added in the third test would stay in the store and
        // change the list counts of later tests.
        Screens.removeAdded();
    }

    private static TopBarView title(DiscoveryFragment f) {
        // The center text is the grade title followed by the subject title, for example "初二物理".
        // Tapping its center layout opens the pick dialog.
        return f.getView().findViewById(R.id.top_bar_view);
    }

    @Test
    public void firstVisitPicksGradeAndSubjectThenListsAndOpensADetail() throws Exception {
        DiscoveryFragment f = Screens.waitFind(Screens.main(2), DiscoveryFragment.class);
        View root = f.getView();
        // Waits for 3 grade rows and taps row 1. The subject list then fills to 2 rows for that
        // grade.
        Screens.row(Screens.list(root, R.id.grade_recyclerView, 3), 1).performClick();
        RecyclerView subjects = Screens.list(root, R.id.subject_recyclerView, 2);
        // With only a grade picked, the start tap shows the toast and loads nothing.
        root.findViewById(R.id.tv_start_discovery).performClick();
        assertEquals("请选择年级和科目", ShadowToast.getTextOfLatestToast());

        Screens.row(subjects, 1).performClick();
        root.findViewById(R.id.tv_start_discovery).performClick();
        RecyclerView items = Screens.list(root, R.id.recyclerView, 2);
        // Once a pick is made, the start button's parent container is hidden.
        assertEquals(View.GONE, ((View) root.findViewById(R.id.tv_start_discovery).getParent()).getVisibility());
        assertEquals("初二物理", title(f).getCenterTextView().getText().toString());
        assertEquals("视频", Screens.text(Screens.row(items, 0), R.id.tv_title));
        assertEquals("免费 · 19人学习", Screens.text(Screens.row(items, 1), R.id.tv_info));

        Screens.row(items, 1).performClick();
        // The route carries the tapped item's id together with the pick's grade id 8 and subject
        // id 82.
        Screens.assertRouted("/course/discoverydetail", "courseId", "106", "classifyId", "8", "subjectId", "82");
        // The pick is now cached, with subject 82 as the selected grade's first child.
        assertEquals("82", ClassifyCacheHelper.getSelected(app).getChild().get(0).getId());
    }

    @Test
    public void pullBeforeTheFirstPickJustEnds() {
        DiscoveryFragment f = Screens.waitFind(Screens.main(2), DiscoveryFragment.class);
        // Waiting for three grade rows lets the first load finish before the pull.
        Screens.list(f.getView(), R.id.grade_recyclerView, 3);
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // With no pick there is nothing to load, so the refresh must end rather than keep
        // spinning.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void laterVisitShowsTheCachedPickRefreshesAndChangesItInTheDialog() {
        // The cached grade table is copied from the server's discovery_grades table, so the
        // dialog's ids match the server's.
        SharedPrefsUtil.putValue(app, "discovery_classify", "classify", TestServer.get().store().table("discovery_grades").toString());
        // The cached pick is grade 7 with subject 72 as its only child.
        SharedPrefsUtil.putValue(app, "discovery_classify", "selected", "{id:'7',title:'初一',child:[{id:'72',title:'数学'}]}");
        DiscoveryFragment f = Screens.waitFind(Screens.main(2), DiscoveryFragment.class);
        RecyclerView items = Screens.list(f.getView(), R.id.recyclerView, 4);
        // On a later visit the start button is absent from the view, not just hidden.
        assertNull(f.getView().findViewById(R.id.tv_start_discovery));
        assertEquals("初一数学", title(f).getCenterTextView().getText().toString());
        assertEquals("资料", Screens.text(Screens.row(items, 2), R.id.tv_title));

        // This item matches grade 7 and subject 72, so a refresh should take the list from 4 rows
        // to 5.
        Screens.add("discovery_item", "{id:199,type:2,title:'初一数学：单元测试卷',grade_id:'7',subject_id:'72',price:0,order_count:0}");
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        TestServer.waitFor(() -> Screens.count(items) == 5);
        assertFalse(refresh.isRefreshing());

        title(f).getCenterLayout().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        // Grade row 2 and then subject row 1 make a new pick. The subject tap closes the dialog.
        Screens.row(Screens.list(content, R.id.grade_recyclerView, 3), 2).performClick();
        Screens.row(Screens.list(content, R.id.subject_recyclerView, 2), 1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("初三化学", title(f).getCenterTextView().getText().toString());
        TestServer.waitFor(() -> Screens.count(items) == 2);
        assertEquals("初三化学：方程式手册", Screens.text(Screens.row(items, 1), R.id.tv_title));
        // The new pick is written back to the cache, with subject 92 first.
        assertEquals("92", ClassifyCacheHelper.getSelected(app).getChild().get(0).getId());
    }
}
