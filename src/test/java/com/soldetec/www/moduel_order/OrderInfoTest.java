/*
 * Opens the order-details screen for stored orders of user 13800000003 and waits until the status
 * text shows the expected state, which marks the details as loaded. One test reads an unpaid
 * order's price breakdown and visible actions. The other refunds a completed order, cancels the
 * refund and checks that the stored pay_states is back to 7.
 */
package com.soldetec.www.moduel_order;

import static com.soldetec.www.moduel_order.OrderKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.renvivo.huomiao.TestServer;
import com.soldetec.www.moduel_order.ui.OrderInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Order details, opened as the order list opens them (orderId as a String). */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /**
     * Logs in before building the screen, so its first load runs as that user.
     */
    private static OrderInfoActivity open(String orderId, String status) {
        TestServer.login("13800000003");
        OrderInfoActivity a = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("isChapterOrder", false)).setup().get();
        TestServer.waitFor(() -> status.equals(text(a, R.id.tv_order_status)));
        return a;
    }

    @Test
    public void unpaidOrderShowsItsPricesAndContinuePay() {
        OrderInfoActivity a = open("201", "待支付");
        assertEquals("99.0", text(a, R.id.tv_commodity_price));
        assertEquals("-10.00", text(a, R.id.tv_coupon_discount));
        assertEquals("-2.00", text(a, R.id.tv_random_relief));
        // 87.0 is 99.0 less the 10.00 coupon and the 2.00 random relief.
        assertEquals("￥87.0", text(a, R.id.tv_order_price));
        assertTrue(a.findViewById(R.id.order_time_tv).isShown());
        assertTrue(a.findViewById(R.id.jxpay_tv).isShown());
        assertFalse(a.findViewById(R.id.tv_refund).isShown());
    }

    @Test
    public void completedOrderShowsAddressAndCommentsAndCanBeRefundedAndKept() {
        OrderInfoActivity a = open("202", "已完成");
        assertEquals("收货人：王老师", text(a, R.id.tv_receive_name));
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_comemnt)).getCount());
        assertEquals("评价", text(a, R.id.tv_action));
        assertEquals("退课", text(a, R.id.tv_refund));

        a.findViewById(R.id.tv_refund).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait covers the server round trip after the positive button confirms the refund.
        TestServer.waitFor(() -> "退课中".equals(text(a, R.id.tv_order_status)));
        assertEquals("取消退课", text(a, R.id.tv_action));
        assertFalse(a.findViewById(R.id.tv_refund).isShown());
        a.findViewById(R.id.tv_action).performClick();
        // Tapping 取消退课 withdraws the refund, so the status returns to 已完成.
        TestServer.waitFor(() -> "已完成".equals(text(a, R.id.tv_order_status)));
        assertEquals(7, OrderKit.order("HM2024060200202").get("pay_states").getAsInt());
    }
}
