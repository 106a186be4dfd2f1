package com.soldetec.www.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_main.fragment.DiscoveryFragment;
import com.soldetec.www.module_main.helper.ClassifyCacheHelper;
import com.soldetec.www.module_main.ui.MainActivity;
import com.wb.baselib.utils.SharedPrefsUtil;
import com.wb.baselib.view.TopBarView;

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
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static RecyclerView list(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        TestServer.waitFor(() -> Screens.count(list) == count);
        return list;
    }

    @Test
    public void firstVisitPicksGradeAndSubjectThenListsAndOpensADetail() throws Exception {
        MainActivity main = Screens.main(2);
        DiscoveryFragment f = Screens.waitFind(main, DiscoveryFragment.class);
        View root = f.getView();
        Screens.row(list(root, R.id.grade_recyclerView, 3), 1).performClick();
        RecyclerView subjects = list(root, R.id.subject_recyclerView, 2);
        root.findViewById(R.id.tv_start_discovery).performClick();
        assertEquals("请选择年级和科目", ShadowToast.getTextOfLatestToast());

        Screens.row(subjects, 1).performClick();
        root.findViewById(R.id.tv_start_discovery).performClick();
        RecyclerView items = list(root, R.id.recyclerView, 2);
        assertEquals(View.GONE, ((View) root.findViewById(R.id.tv_start_discovery).getParent()).getVisibility());
        assertEquals("初二物理", centerText(f));
        assertEquals("视频", Screens.text(Screens.row(items, 0), R.id.tv_title));
        assertEquals("初二物理：光的折射", Screens.text(Screens.row(items, 1), R.id.tv_title));
        assertEquals("免费 · 19人学习", Screens.text(Screens.row(items, 1), R.id.tv_info));

        Screens.row(items, 1).performClick();
        Bundle routed = Screens.routed();
        assertEquals("/course/discoverydetail", routed.getString("path"));
        Screens.assertExtra(routed, "courseId", "106");
        Screens.assertExtra(routed, "classifyId", "8");
        Screens.assertExtra(routed, "subjectId", "82");
        assertEquals("82", ClassifyCacheHelper.getSelected(app).getChild().get(0).getId());
    }

    private static String centerText(DiscoveryFragment f) {
        return ((TopBarView) f.getView().findViewById(R.id.top_bar_view)).getCenterTextView().getText().toString();
    }

    @Test
    public void laterVisitShowsTheCachedPickRefreshesAndChangesItInTheDialog() {
        SharedPrefsUtil.putValue(app, "discovery_classify", "classify", TestServer.get().store().table("discovery_grades").toString());
        SharedPrefsUtil.putValue(app, "discovery_classify", "selected", "{\"id\":\"7\",\"title\":\"初一\",\"child\":[{\"id\":\"72\",\"title\":\"数学\"}]}");
        MainActivity main = Screens.main(2);
        DiscoveryFragment f = Screens.waitFind(main, DiscoveryFragment.class);
        RecyclerView items = list(f.getView(), R.id.recyclerView, 4);
        assertNull(f.getView().findViewById(R.id.tv_start_discovery));
        assertEquals("初一数学", centerText(f));
        assertEquals("资料", Screens.text(Screens.row(items, 2), R.id.tv_title));

        JsonObject added = TestServer.get().store().find("discovery_items", "id", "105").deepCopy();
        added.addProperty("id", 199);
        synchronized (TestServer.get().store()) {
            TestServer.get().store().table("discovery_items").add(added);
        }
        try {
            SmartRefreshLayout refresh = f.getView().findViewById(R.id.refreshLayout);
            refresh.autoRefresh();
            TestServer.waitFor(() -> Screens.count(items) == 5);
            assertFalse(refresh.isRefreshing());
        } finally {
            synchronized (TestServer.get().store()) {
                TestServer.get().store().table("discovery_items").remove(added);
            }
        }

        ((TopBarView) f.getView().findViewById(R.id.top_bar_view)).getCenterLayout().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        Screens.row(list(content, R.id.grade_recyclerView, 3), 2).performClick();
        Screens.row(list(content, R.id.subject_recyclerView, 2), 1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("初三化学", centerText(f));
        TestServer.waitFor(() -> Screens.count(items) == 2);
        assertEquals("初三化学：方程式手册", Screens.text(Screens.row(items, 1), R.id.tv_title));
        assertEquals("92", ClassifyCacheHelper.getSelected(app).getChild().get(0).getId());
    }
}
