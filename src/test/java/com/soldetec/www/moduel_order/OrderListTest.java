/*
 * Tests the my-orders screen opened through the router: a tab strip over a pager whose pages each
 * hold one list of orders for a status. tab() taps a tab and waits for that page's list to fill,
 * and drag() feeds a synthetic touch gesture into the refresh layout to trigger paging. The first
 * test checks tab titles, loading page 2 and reloading page 1, each tab's pay_states, and opening
 * a row's details. The second posts a comment through the row dialog, then asks for a refund,
 * reading back both the store and the reloaded rows.
 */
package com.soldetec.www.moduel_order;

import static com.soldetec.www.moduel_order.OrderKit.route;
import static com.soldetec.www.moduel_order.OrderKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.moduel_order.bean.OrderData;
import com.soldetec.www.moduel_order.ui.OrderInfoActivity;
import com.soldetec.www.moduel_order.ui.OrderMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders: the status tabs, paging, and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    private static OrderMainActivity open() {
        Intent intent = route("/order/orderlist");
        assertEquals(OrderMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderMainActivity.class, intent).setup().get();
    }

    /** Opens tab i and returns its list once loaded. */
    private static ListView tab(OrderMainActivity m, int i) {
        ((ScrollIndicatorView) m.findViewById(R.id.spring_indicator)).getItemView(i).performClick();
        ViewPager pager = m.findViewById(R.id.viewpager);
        // The wait checks that p_lv is present as well as filled, because the page's view may not
        // hold the list yet.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        TestServer.waitFor(() -> page.findViewById(R.id.p_lv) != null && ((ListView) page.findViewById(R.id.p_lv)).getCount() > 0);
        return page.findViewById(R.id.p_lv);
    }

    private static int indexOf(ListView lv, String number) {
        for (int i = 0; i < lv.getCount(); i++) {
            // Matches on the order number and returns -1 when no loaded row has it, so callers
            // wait for a non-negative index.
            if (((OrderData) lv.getAdapter().getItem(i)).getOrder_number().equals(number)) return i;
        }
        return -1;
    }

    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Every event shares one timestamp t and an x of 100; the two moves go to the midpoint and
        // then the end, e.g. 600, 350, 100 for a drag from 600 to 100.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (float y : new float[]{fromY + (toY - fromY) / 2, toY}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void tabsByStatusPageAndOpenDetails() {
        TestServer.login("13800000002");
        OrderMainActivity m = open();
        ScrollIndicatorView tabs = m.findViewById(R.id.spring_indicator);
        assertEquals("待支付", text(tabs.getItemView(1), R.id.test_tv));
        ListView all = tab(m, 0);
        assertEquals(5, all.getCount());
        OrderKit.layout(m.getWindow().getDecorView());
        // pull up at the end loads page 2; pull down at the top loads page 1 again
        all.setSelection(4);
        OrderKit.layout(m.getWindow().getDecorView());
        drag(m.findViewById(R.id.refreshLayout), 600, 100);
        TestServer.waitFor(() -> all.getCount() == 6);
        // Back at the top, a downward drag reloads page 1, and the list drops back to its 5
        // orders.
        all.setSelection(0);
        OrderKit.layout(m.getWindow().getDecorView());
        drag(m.findViewById(R.id.refreshLayout), 100, 600);
        TestServer.waitFor(() -> all.getCount() == 5);

        ListView done = tab(m, 2);
        TestServer.waitFor(() -> done.getCount() == 2);
        // Tab 2 holds only pay_states 7 orders, and tab 1 only pay_states 1.
        for (int i = 0; i < 2; i++) assertEquals("7", ((OrderData) done.getAdapter().getItem(i)).getPay_states());
        assertEquals("1", ((OrderData) tab(m, 1).getAdapter().getItem(0)).getPay_states());

        ListView cancelled = tab(m, 3);
        // The adapter builds the row directly, so it can be clicked without any layout.
        View row = cancelled.getAdapter().getView(0, null, cancelled);
        assertEquals("已取消", text(row, R.id.tv_order_state));
        row.performClick();
        Intent details = shadowOf(m).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the order id as a String extra, here 103.
        assertEquals("103", details.getStringExtra("orderId"));
    }

    @Test
    public void commentNeedsTextThenRefundAfterConfirming() {
        TestServer.login("13800000003");
        OrderMainActivity m = open();
        ListView done = tab(m, 2);
        TestServer.waitFor(() -> indexOf(done, "HM2024060300203") >= 0);
        View row = done.getAdapter().getView(indexOf(done, "HM2024060300203"), null, done);
        row.findViewById(R.id.tv_order_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.post_comment_tv).performClick();
        // Posting with no text only shows this toast.
        assertEquals("请输入评价内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.comment_context_ed)).setText("实验演示很清楚");
        // The counter shows the characters typed over 200; the comment has 7.
        assertEquals("7/200", text(dialog.findViewById(android.R.id.content), R.id.tv_length));
        dialog.findViewById(R.id.post_comment_tv).performClick();
        TestServer.waitFor(() -> !dialog.isShowing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonArray comments = TestServer.get().store().table("course_comment");
        assertEquals("实验演示很清楚", comments.get(comments.size() - 1).getAsJsonObject().get("content").getAsString());
        // the lists reload: the row no longer offers a comment
        TestServer.waitFor(() -> "1".equals(((OrderData) done.getAdapter().getItem(indexOf(done, "HM2024060300203"))).getIs_evaluate()));

        // Rows are rebuilt from the adapter after each reload, so their views match the new data.
        row = done.getAdapter().getView(indexOf(done, "HM2024060300203"), null, done);
        assertFalse(row.findViewById(R.id.tv_order_comment).isShown());
        row.findViewById(R.id.tv_order_refund).performClick();
        // The tap alone only opens a confirmation dialog: the stored order stays at 7 until the
        // positive button is pressed.
        assertEquals(7, OrderKit.order("HM2024060300203").get("pay_states").getAsInt());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the reloaded row carries pay_states 5, shown as 退课中, with the reback
        // action in place of refund.
        TestServer.waitFor(() -> "5".equals(((OrderData) done.getAdapter().getItem(indexOf(done, "HM2024060300203"))).getPay_states()));
        row = done.getAdapter().getView(indexOf(done, "HM2024060300203"), null, done);
        assertEquals("退课中", text(row, R.id.tv_order_state));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_order_reback).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_refund).getVisibility());
    }
}
