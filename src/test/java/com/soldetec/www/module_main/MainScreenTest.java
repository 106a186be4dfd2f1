package com.soldetec.www.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_main.fragment.MessageFragment;
import com.soldetec.www.module_main.ui.MainActivity;
import com.wb.baselib.bean.MessageBean;
import com.wb.baselib.event.RxBus;
import com.wb.rxbus.taskBean.RxLoginBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;

/** The main screen's tabs, a push opening the messages tab, its unread count, the message list and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static JsonObject message(int id) {
        return TestServer.get().store().find("messages", "id", String.valueOf(id));
    }

    private static ListView messages(MainActivity main, int atLeast) {
        ListView list = Screens.waitFind(main, MessageFragment.class).getView().findViewById(R.id.p_lv);
        TestServer.waitFor(() -> list.getAdapter().getCount() >= atLeast);
        return list;
    }

    @Test
    public void pushOpensMessagesTabWhoseTapMarksReadAndRefreshesTheCount() throws Exception {
        TestServer.login("13800000001");
        ARouter.getInstance().build("/main/mainlayout").withInt("page", 3).navigation();
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals("首页", Screens.tabText(main, 0));
        assertEquals("学习", Screens.tabText(main, 1));
        assertEquals("发现", Screens.tabText(main, 2));
        ListView list = messages(main, 4);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("作业已批改", ((MessageBean) list.getAdapter().getItem(0)).getTitle());
        TestServer.waitFor(() -> "消息(2)".equals(Screens.tabText(main, 3)));

        list.performItemClick(null, 0, 0);
        Bundle routed = Screens.routed();
        assertEquals("/public/messagedetail", routed.getString("path"));
        Screens.assertExtra(routed, "id", 3);
        Screens.assertExtra(routed, "isRead", 0);
        Screens.assertExtra(routed, "classify", 2);
        assertEquals(1, ((MessageBean) list.getAdapter().getItem(0)).getIs_read());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.v_unread).getVisibility());

        message(3).addProperty("is_read", 1);
        try {
            ((SmartRefreshLayout) Screens.find(main.getSupportFragmentManager(), MessageFragment.class).getView()
                    .findViewById(R.id.refreshLayout)).autoRefresh();
            TestServer.waitFor(() -> "消息(1)".equals(Screens.tabText(main, 3)));
        } finally {
            message(3).addProperty("is_read", 0);
        }
    }

    @Test
    public void messagesNeedLoginThenLoadFifteenAPage() throws Exception {
        MainActivity main = Screens.main(3);
        TestServer.waitFor(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("消息", Screens.tabText(main, 3));

        JsonArray table = TestServer.get().store().table("messages");
        synchronized (TestServer.get().store()) {
            for (int i = 0; i < 14; i++) {
                JsonObject m = message(1).deepCopy();
                m.addProperty("id", 100 + i);
                m.addProperty("create_time", "2024-12-" + (10 + i) + " 08:00:00");
                table.add(m);
            }
        }
        try {
            TestServer.login("13800000001");
            RxBus.getIntanceBus().post(new RxLoginBean(1002));
            ListView list = messages(main, 15);
            SmartRefreshLayout refresh = Screens.find(main.getSupportFragmentManager(), MessageFragment.class).getView().findViewById(R.id.refreshLayout);
            assertEquals(15, list.getAdapter().getCount());
            assertTrue(refresh.isEnableLoadMore());
            Screens.loadMore(refresh);
            TestServer.waitFor(() -> list.getAdapter().getCount() == 18);
            assertFalse(refresh.isEnableLoadMore());
            assertEquals("欢迎加入", ((MessageBean) list.getAdapter().getItem(17)).getTitle());
        } finally {
            synchronized (TestServer.get().store()) {
                for (int i = 0; i < 14; i++) table.remove(message(100 + i));
            }
        }
    }

    @Test
    public void startOffersTheUpdateWhenTheServerHasANewerVersion() {
        JsonObject version = TestServer.get().store().find("versions", "type", "2");
        JsonObject saved = version.deepCopy();
        version.addProperty("version_code", "2.1.0");
        version.addProperty("version_name", "2.1.0");
        try {
            Screens.main(0);
            TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本 2.1.0", shadowOf(dialog).getTitle().toString());
        } finally {
            for (java.util.Map.Entry<String, JsonElement> e : saved.entrySet()) version.add(e.getKey(), e.getValue());
        }
    }
}
