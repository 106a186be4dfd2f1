package com.soldetec.www.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_main.bean.IndexCourseListData;
import com.soldetec.www.module_main.fragment.IndexFragment;
import com.soldetec.www.module_main.fragment.IndexMainFragment;
import com.soldetec.www.module_main.ui.MainActivity;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home tab: classify tabs, the whole page of 推荐, a classify's courses with the banner, a tap to the course. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static ListView list(MainActivity main) {
        IndexFragment page = Screens.waitFind(main, IndexFragment.class);
        ListView list = page.getView().findViewById(R.id.p_lv);
        TestServer.waitFor(() -> list.getAdapter().getCount() > 1);
        return list;
    }

    private static List<IndexCourseListData> courses(ListView list) {
        List<IndexCourseListData> out = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) out.add((IndexCourseListData) list.getAdapter().getItem(i));
        return out;
    }

    private static int banners(ListView list) {
        return ((List<?>) list.getAdapter().getItem(0)).size();
    }

    private static ViewGroup tabs(MainActivity main) {
        ScrollIndicatorView indicator = Screens.find(main.getSupportFragmentManager(), IndexMainFragment.class).getView().findViewById(R.id.index_indicator);
        return (ViewGroup) indicator.getChildAt(0);
    }

    @Test
    public void homeShowsTabsBannerAndCoursesAndOpensACourse() throws Exception {
        MainActivity main = Screens.main(0);
        assertEquals("首页", Screens.tabText(main, 0));
        ListView list = list(main);
        assertEquals(4, tabs(main).getChildCount());
        assertEquals(3, banners(list));
        assertEquals(7, courses(list).size());

        View row = list.getAdapter().getView(2, null, list);
        assertEquals("古诗文默写与赏析", Screens.text(row, R.id.tv_title));
        assertEquals("¥49", Screens.text(row, R.id.tv_price));
        row.performClick();
        Bundle routed = Screens.routed();
        assertEquals("/course/info", routed.getString("path"));
        Screens.assertExtra(routed, "course_id", "2");
    }

    @Test
    public void classifyTabPagesItsCoursesUnderTheBanner() {
        MainActivity main = Screens.main(0);
        list(main);
        tabs(main).getChildAt(2).performClick();
        TestServer.waitFor(() -> {
            IndexFragment math = Screens.find(main.getSupportFragmentManager(), IndexFragment.class);
            return math != null && math.getArguments().getString("cid1") != null;
        });
        ListView math = list(main);
        assertEquals(3, banners(math));
        List<IndexCourseListData> courses = courses(math);
        assertEquals(3, courses.size());
        for (IndexCourseListData c : courses) assertTrue(c.getTitle(), c.getId() >= 3 && c.getId() <= 5);
    }
}
