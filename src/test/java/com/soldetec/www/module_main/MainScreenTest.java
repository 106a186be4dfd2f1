/*
 * Drives MainActivity's home and messages tabs under Robolectric against TestServer. The private
 * list helper finds the visible fragment of a type through Screens.waitFind and waits for its p_lv
 * ListView to fill. One test holds the server store's lock to force a banner result to arrive
 * before a tab's courses. Another builds MainActivity from the intent that an ARouter navigation
 * records, the same way a push would open it. Rows added with Screens.add are removed after each
 * test.
 */
package com.soldetec.www.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_main.bean.IndexBean;
import com.soldetec.www.module_main.bean.IndexCourseListData;
import com.soldetec.www.module_main.fragment.IndexFragment;
import com.soldetec.www.module_main.fragment.IndexMainFragment;
import com.soldetec.www.module_main.fragment.MessageFragment;
import com.soldetec.www.module_main.ui.MainActivity;
import com.wb.baselib.bean.MessageBean;
import com.wb.baselib.event.RxBus;
import com.wb.rxbus.taskBean.RxLoginBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main screen: the home tab, a push opening the messages tab, its unread count, the message pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    @After
    public void cleanUp() {
        Screens.removeAdded();
    }

    /** The shown list of this fragment type, once it holds at least that many rows. */
    private static ListView list(MainActivity main, Class<? extends androidx.fragment.app.Fragment> type, int atLeast) {
        // Waits for at least atLeast rows rather than an exact count, so a list that goes on to
        // hold more rows still passes the wait.
        ListView list = Screens.waitFind(main, type).getView().findViewById(R.id.p_lv);
        TestServer.waitFor(() -> list.getAdapter().getCount() >= atLeast);
        return list;
    }

    @Test
    public void homeShowsClassifyTabsBannerAndCoursesAndOpensACourse() throws Exception {
        MainActivity main = Screens.main(0);
        assertEquals("首页", Screens.tabText(main, 0));
        // Row 0 of the home adapter is itself a list of three entries. Course rows follow it, and
        // row 2 is the first one checked.
        ListView home = list(main, IndexFragment.class, 11);
        assertEquals(3, ((List<?>) home.getAdapter().getItem(0)).size());
        View row = home.getAdapter().getView(2, null, home);
        assertEquals("中考数学冲刺班", Screens.text(row, R.id.tv_title));
        assertEquals("¥199", Screens.text(row, R.id.tv_price));
        row.performClick();
        Screens.assertRouted("/course/info", "course_id", "2");

        IndexMainFragment tabs = Screens.find(main.getSupportFragmentManager(), IndexMainFragment.class);
        // Taps classify tab 2. The wait on the "cid1" argument makes sure the IndexFragment found
        // next belongs to that tab and not to the home page.
        Screens.indicatorTab(tabs, R.id.index_indicator, 2);
        TestServer.waitFor(() -> Screens.find(main.getSupportFragmentManager(), IndexFragment.class).getArguments().getString("cid1") != null);
        ListView math = list(main, IndexFragment.class, 7);
        assertEquals(7, math.getAdapter().getCount());
        assertEquals(3, ((List<?>) math.getAdapter().getItem(0)).size());
        int[] maths = {1, 2, 3, 4, 5, 8};
        // Rows 1 to 6 must be courses with ids 1, 2, 3, 4, 5 and 8, in that order; "数学" is only
        // the failure message. For example, row 6 is checked against maths[5], which is 8.
        for (int i = 1; i < 7; i++) assertEquals("数学", maths[i - 1], ((IndexCourseListData) math.getAdapter().getItem(i)).getId());
    }

    /** The server's store is held while tab 2 opens, so its course list can't come first. */
    @Test
    public void bannerReachingAClassifyTabBeforeItsCoursesIsShown() {
        IndexMainFragment tabs = Screens.waitFind(Screens.main(0), IndexMainFragment.class);
        ViewPager pager = tabs.getView().findViewById(R.id.index_view_pager);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // Screens.store's comment says the server's handlers read under this lock. Holding it here
        // keeps tab 2's course request unanswered until the block ends.
        synchronized (TestServer.get().store()) {
            pager.setCurrentItem(2, false);
            // Measuring lays out the new page, so its IndexFragment has a view to look up.
            pager.measure(0, 0);
            ListView list = Screens.find(tabs.getChildFragmentManager(), IndexFragment.class).getView().findViewById(R.id.p_lv);
            IndexBean bean = new IndexBean();
            bean.setBanner(new ArrayList<>());
            // Delivers an index result with an empty banner list directly, the way the network
            // callback would.
            tabs.indexBeanGet(bean);
            // The list shows one row even though no course has loaded yet.
            assertEquals(1, list.getCount());
        }
    }

    @Test
    public void pushOpensMessagesWhoseTapMarksReadAndRefreshesTheCount() throws Exception {
        TestServer.login("13800000001");
        // Navigating with page 3 starts an activity, and Robolectric records its intent. That
        // intent then builds MainActivity, as a push would.
        ARouter.getInstance().build("/main/mainlayout").withInt("page", 3).navigation();
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals("学习", Screens.tabText(main, 1));
        assertEquals("发现", Screens.tabText(main, 2));
        ListView list = list(main, MessageFragment.class, 4);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("作业已批改", ((MessageBean) list.getAdapter().getItem(0)).getTitle());
        // The messages tab label carries the unread count, 2 here.
        TestServer.waitFor(() -> "消息(2)".equals(Screens.tabText(main, 3)));

        // Item 0 is message 3. The tap routes to its detail and marks the row read locally, so its
        // unread dot becomes INVISIBLE.
        list.performItemClick(null, 0, 0);
        Screens.assertRouted("/public/messagedetail", "id", 3, "isRead", 0, "classify", 2);
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.v_unread).getVisibility());

        // Marks message 3 read in the server's data, so the refresh brings the count down to 1.
        // The finally block restores is_read 0 even if the wait fails.
        JsonObject read = TestServer.get().store().find("messages", "id", "3");
        read.addProperty("is_read", 1);
        try {
            ((SmartRefreshLayout) ((View) list.getParent())).autoRefresh();
            TestServer.waitFor(() -> "消息(1)".equals(Screens.tabText(main, 3)));
        } finally {
            read.addProperty("is_read", 0);
        }
    }

    @Test
    public void messagesNeedLoginThenLoadFifteenAPage() throws Exception {
        // Adds 14 read messages with older create_time values. With the 4 seeded messages the
        // total is 18, which makes one page of 15 and a second page of 3.
        for (int i = 0; i < 14; i++) {
            Screens.add("messages", "{id:" + (100 + i) + ",title:'旧消息',content:'',create_time:'2024-12-" + (10 + i)
                    + " 08:00:00',is_read:1,message_classify:1,user_id:1}");
        }
        MainActivity main = Screens.main(3);
        // Before login, the tab shows the login toast and its label carries no count.
        TestServer.waitFor(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("消息", Screens.tabText(main, 3));

        TestServer.login("13800000001");
        // Posting RxLoginBean 1002 tells the open fragment that a login happened, so it loads
        // without the screen being rebuilt.
        RxBus.getIntanceBus().post(new RxLoginBean(1002));
        ListView list = list(main, MessageFragment.class, 15);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        assertEquals(15, list.getAdapter().getCount());
        assertTrue(refresh.isEnableLoadMore());
        Screens.loadMore(refresh);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 18);
        // After 15 + 3 rows, the short second page turns load-more off.
        assertFalse(refresh.isEnableLoadMore());
        assertEquals("欢迎加入", ((MessageBean) list.getAdapter().getItem(3)).getTitle());
        // The seeded messages come first, so item 3 is a seeded one. The last item is the first
        // message added, which has the oldest create_time.
        assertEquals("2024-12-10 08:00:00", ((MessageBean) list.getAdapter().getItem(17)).getCreate_time());
    }
}
