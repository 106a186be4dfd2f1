/*
 * Drives the pay sheet under Robolectric against the test server for user 13800000003. The first
 * test opens a sheet from the order details, cancels it, opens a second and submits WeChat pay. It
 * shows that the sheet stays while the order is unpaid, then marks the order paid in the store and
 * waits for the per-second check to close the sheet and for the details to show completed. The
 * second test copies an unpaid order under a new number and checks each intent-chosen channel:
 * Alipay's cashier page, the Alipay path, the mini program, and the mini program's refusal when
 * Alipay is first. None of these changes pay_states.
 */
package com.soldetec.www.moduel_order;

import static com.soldetec.www.moduel_order.OrderKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.moduel_order.ui.OrderInfoActivity;
import com.soldetec.www.moduel_order.ui.PayOrderActivity;
import com.wb.baselib.event.RxBus;
import com.wb.rxbus.taskBean.RxLoginBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The pay sheet: every channel leaves the order unpaid; only the server's paid state closes it. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    @Test
    public void sheetStaysOpenWhileUnpaidAndClosesOnceTheOrderIsPaid() {
        TestServer.login("13800000003");
        // Collects the login types the bus posts while the sheets run; the list is synchronized
        // because the bus handler adds to it while the test reads it.
        List<Integer> events = Collections.synchronizedList(new ArrayList<>());
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, e -> events.add(e.getLoginType()));
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("orderId", "204")).setup().get();
        TestServer.waitFor(() -> info.findViewById(R.id.jxpay_tv).isShown());
        // a sheet opened and closed earlier must not answer later payments
        info.findViewById(R.id.jxpay_tv).performClick();
        ActivityController<PayOrderActivity> first = Robolectric.buildActivity(PayOrderActivity.class, shadowOf(info).getNextStartedActivity()).setup();
        first.get().findViewById(R.id.iv_cancel).performClick();
        assertTrue(first.get().isFinishing());
        // Runs the cancelled sheet through to destroy before the second sheet opens; the single
        // 909 event checked at the end shows it posted nothing.
        first.pause().stop().destroy();

        info.findViewById(R.id.jxpay_tv).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals("HM2024060400204", intent.getStringExtra("orderNum"));
        ActivityController<PayOrderActivity> sheet = Robolectric.buildActivity(PayOrderActivity.class, intent).setup();
        PayOrderActivity pay = sheet.get();
        // WeChat's row comes first by default, and its check box starts checked.
        assertEquals(R.id.wxpay_ll, ((ViewGroup) pay.findViewById(R.id.wxpay_ll).getParent()).getChildAt(0).getId());
        assertTrue(((CheckedTextView) pay.findViewById(R.id.tv_wx)).isChecked());
        pay.findViewById(R.id.post_order_tv).performClick();
        // pay_type 1 on the stored order marks the WeChat request as received.
        TestServer.waitFor(() -> OrderKit.order("HM2024060400204").get("pay_type").getAsInt() == 1);
        // Pausing and resuming brings the sheet back to the foreground; three more idled seconds
        // of polling still find the order unpaid.
        sheet.pause().resume();
        for (int i = 0; i < 3; i++) {
            OrderKit.idleFor(1000);
            TestServer.waitFor(() -> true);
        }
        assertFalse(pay.isFinishing());

        OrderKit.order("HM2024060400204").addProperty("pay_states", 7);
        // Each check advances the looper by a second, so the sheet's poll keeps running until it
        // sees pay_states 7 and finishes.
        TestServer.waitFor(() -> {
            OrderKit.idleFor(1000);
            return pay.isFinishing();
        });
        sheet.pause().stop().destroy();
        TestServer.waitFor(() -> "已完成".equals(text(info, R.id.tv_order_status)));
        // Exactly one 909 event means only the open sheet reported the payment.
        assertEquals(1, Collections.frequency(events, 909));
        RxBus.getIntanceBus().unSubscribe(this);
    }

    @Test
    public void alipayAndMiniProgramPathsLeaveTheOrderUnpaid() {
        TestServer.login("13800000003");
        // deepCopy leaves order 201 untouched when the copy is renamed, so the other tests' rows
        // stay as they were.
        JsonObject row = OrderKit.order("HM2024060100201").deepCopy();
        row.addProperty("order_number", "HM2024060900301");
        TestServer.get().store().insert("orders", row);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("orderNum", "HM2024060900301").putExtra("orderPrice", "99.0");

        // Alipay first when the server's pay order says so; the third-party route opens the cashier page
        PayOrderActivity third = Robolectric.buildActivity(PayOrderActivity.class, new Intent(intent).putExtra("paySort", 2).putExtra("aliNativeOrThird", 2)).setup().get();
        assertEquals(R.id.alpay_ll, ((ViewGroup) third.findViewById(R.id.wxpay_ll).getParent()).getChildAt(0).getId());
        third.findViewById(R.id.post_order_tv).performClick();
        TestServer.waitFor(() -> shadowOf(third).peekNextStartedActivity() != null);
        // The started activity's data is a URL ending in the cashier path for this order number.
        assertTrue(shadowOf(third).getNextStartedActivity().getDataString().endsWith("/pay/alipay/HM2024060900301"));

        // the Alipay SDK stand-in answers unpaid: the sheet stays
        PayOrderActivity sdk = Robolectric.buildActivity(PayOrderActivity.class, new Intent(intent).putExtra("paySort", 2)).setup().get();
        sdk.findViewById(R.id.post_order_tv).performClick();
        // pay_type 2 shows that the Alipay request reached the server.
        TestServer.waitFor(() -> OrderKit.order("HM2024060900301").get("pay_type").getAsInt() == 2);
        OrderKit.idleFor(100);
        assertFalse(sdk.isFinishing());

        // the mini program goes through the real WeChat SDK, which finds no WeChat here
        PayOrderActivity mini = Robolectric.buildActivity(PayOrderActivity.class, new Intent(intent).putExtra("wxNativeOrThird", 2)).setup().get();
        mini.findViewById(R.id.post_order_tv).performClick();
        TestServer.waitFor(() -> OrderKit.order("HM2024060900301").get("pay_type").getAsInt() == 1);
        assertNull(shadowOf(mini).getNextStartedActivity());
        assertFalse(mini.isFinishing());

        // with Alipay first, the mini-program route is refused
        PayOrderActivity busy = Robolectric.buildActivity(PayOrderActivity.class, new Intent(intent).putExtra("paySort", 2).putExtra("wxNativeOrThird", 2)).setup().get();
        busy.findViewById(R.id.wxpay_ll).performClick();
        busy.findViewById(R.id.post_order_tv).performClick();
        assertEquals("抱歉，当前微信支付繁忙，请使用支付宝支付或稍后再试", ShadowToast.getTextOfLatestToast());
        // pay_states is still 1: none of the four paths paid the order.
        assertEquals(1, OrderKit.order("HM2024060900301").get("pay_states").getAsInt());
    }
}
