/*
 * Tests the notice list and the message detail against messages inserted straight into
 * TestServer's store. addMessages builds unread rows for one user. The first test loads 17 notices
 * in pages of 15, taps the first and opens its detail. The second opens details by route, marking
 * the user's own message read and refusing one that belongs to another user.
 */
package com.soldetec.www.module_public;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.renvivo.huomiao.server.Call;
import com.renvivo.huomiao.server.Json;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_public.ui.MessageDetailActivity;
import com.soldetec.www.module_public.ui.MessageNotifyActivity;
import com.wb.baselib.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notice list (pages of 15) and the message detail, which marks the message read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /** n unread notices to userId; the id of the last. */
    private static int addMessages(int userId, int n) {
        // Stays 0 when n is 0, since no insert happens.
        int id = 0;
        for (int i = 1; i <= n; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("title", "公告" + i);
            m.addProperty("content", "第" + i + "条公告的内容");
            m.addProperty("create_time", "2024-09-01");
            m.addProperty("is_read", 0);
            m.addProperty("message_classify", 0);
            m.addProperty("user_id", userId);
            // insert returns the stored row with its assigned id, and each later insert overwrites
            // this, leaving the last one's id.
            id = TestServer.get().store().insert("messages", m).get("id").getAsInt();
        }
        return id;
    }

    @Test
    public void noticesPageUntilTheTotalThenOpenTheDetail() {
        addMessages(Screens.newUser("13800000071"), 17);
        MessageNotifyActivity notices = Screens.open(MessageNotifyActivity.class, null);
        ListView list = notices.findViewById(R.id.p_lv);
        SmartRefreshLayout refresh = notices.findViewById(R.id.refreshLayout);
        // 17 notices give a first page of 15, and load-more stays on because more remain.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 15);
        assertTrue(refresh.isEnableLoadMore());

        // The list is scrolled to its end first so the pull-up is taken as a load-more.
        list.setSelection(14);
        TestServer.waitFor(() -> !list.canScrollVertically(1));
        Screens.pullUp(refresh);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 17);
        // 15 + 2 = 17 loaded, which equals the total, so load-more is switched off.
        assertFalse(refresh.isEnableLoadMore());

        MessageBean first = (MessageBean) list.getAdapter().getItem(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The tap marks the item read in the adapter itself, before the detail screen loads.
        assertEquals(1, first.getIs_read());
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(first.getId(), detail.getIntExtra("id", 0));
        MessageDetailActivity screen = Screens.open(MessageDetailActivity.class, detail);
        TestServer.waitFor(() -> first.getContent().equals(Screens.text(screen, R.id.tv_content)));
        // Opening the detail also marks the row read on the server.
        assertEquals(1, Screens.row("messages", "id", "" + first.getId()).get("is_read").getAsInt());
    }

    @Test
    public void detailFromTheMessageTabMarksReadAndRefusesAnotherUsersMessage() {
        // mine goes to user 1 and others to user 3. The login that follows signs in as user 1, the
        // id LoginTest reads back for this phone.
        int mine = addMessages(1, 1), others = addMessages(3, 1);
        TestServer.login("13800000001");
        MessageDetailActivity screen = Screens.open(Screens.route("/public/messagedetail")
                .withInt("id", mine).withInt("isRead", 0).withInt("classify", 0), MessageDetailActivity.class, -1);
        TestServer.waitFor(() -> "公告1".equals(Screens.text(screen, R.id.tv_title)));
        assertEquals(1, Screens.row("messages", "id", "" + mine).get("is_read").getAsInt());

        Screens.open(Screens.route("/public/messagedetail").withInt("id", others), MessageDetailActivity.class, -1);
        Screens.awaitToast("消息不存在");
        // The refused message is left unread.
        assertEquals(0, Screens.row("messages", "id", "" + others).get("is_read").getAsInt());
    }
}
