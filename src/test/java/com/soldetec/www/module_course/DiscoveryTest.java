/*
 * Exercises DiscoveryDetailActivity and the DiscoveryAgainOrderActivity it starts, checking both
 * the views and the rows TestServer stores. detail opens a course id with fixed classify and
 * subject extras, period finds an outline row by its title and returns one of its views, and order
 * taps a period's action and opens the started order screen with its intent. Tests log in as
 * different phone numbers to reach the logged-out, bought, unbought and coupon cases. Prices in
 * stored orders and order beans are in hundredths: order_price 690 is shown as ￥6.90.
 */
package com.soldetec.www.module_course;

import static com.renvivo.huomiao.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.RoomEntry;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_course.bean.DownOrderBean;
import com.soldetec.www.module_course.ui.DiscoveryAgainOrderActivity;
import com.soldetec.www.module_course.ui.DiscoveryDetailActivity;
import com.soldetec.www.module_public.ui.LoginActivity;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.view.MyRatingBar;
import com.wb.rxbus.taskBean.RxMessageBean;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The discovery detail (/course/discoverydetail) and the order for one of its periods. */
public class DiscoveryTest extends CourseTests {

    /** Opened as the discovery tab opens it. */
    private static DiscoveryDetailActivity detail(String id) {
        return open(DiscoveryDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiscoveryDetailActivity.class)
                .putExtra("courseId", id).putExtra("classifyId", "3").putExtra("subjectId", "7"));
    }

    /** View id in the row of the period titled title, once the outline is shown. */
    private static View period(DiscoveryDetailActivity activity, String title, int id) {
        // The outline list is filled asynchronously, so the test waits until it has rows.
        waitFor(() -> activity.findViewById(R.id.recyclerView) != null && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() > 0);
        // text returns the first visible TextView starting with title, and its parent is taken as
        // the row, so titles must not prefix an earlier row's title.
        return ((View) text(activity.findViewById(R.id.recyclerView), title).getParent()).findViewById(id);
    }

    private static DiscoveryAgainOrderActivity order(DiscoveryDetailActivity activity, String title) {
        period(activity, title, R.id.tv_period_action).performClick();
        // Any started activity ends the wait; openNext then fails if it is not the order screen.
        waitFor(() -> started(activity) != null);
        return openNext(activity, DiscoveryAgainOrderActivity.class);
    }

    @Test
    public void videoSeriesPlaysABoughtPeriodAfterLogin() {
        DiscoveryDetailActivity outsider = detail("104");
        period(outsider, "有理数", R.id.tv_period_action).performClick();
        // Logged out, a period's action opens login instead of playing.
        assertEquals(LoginActivity.class.getName(), started(outsider));

        TestServer.login("13800000001");
        // A new screen is opened after login so the outline is fetched for this user.
        DiscoveryDetailActivity activity = detail("104");
        // An unbought period offers its price; a bought one offers play.
        assertEquals("￥9.9 购买", str(period(activity, "整式", R.id.tv_period_action)));
        assertEquals("初一数学：有理数运算", str(text(activity.findViewById(R.id.top_bar_view), "初一")));
        assertEquals("视频列表", str(text(activity.findViewById(R.id.tab_layout), "视频")));
        assertEquals("播放", str(period(activity, "有理数", R.id.tv_period_action)));
        period(activity, "有理数", R.id.tv_period_action).performClick();
        // Playing a bought video period fetches a room token whose kind is video.
        waitFor(() -> "vt-1001".equals(RoomEntry.getToken()));
        assertEquals("video", RoomEntry.getKind());
        assertEquals("V1001", RoomEntry.getId());

        activity.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        waitFor(() -> "分享失败".equals(toast()));
    }

    @Test
    public void fileSeriesOpensAfterDownloadClaimsAFreePeriodAndOrdersAPricedOne() {
        // The permission is granted up front so the download can write to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestServer.login("13800000001");
        DiscoveryDetailActivity activity = detail("105");
        period(activity, "北京卷", R.id.tv_period_action).performClick();
        assertEquals("资料列表", str(text(activity.findViewById(R.id.tab_layout), "资料")));
        // The file opens through an implicit ACTION_VIEW intent, so started returns the action
        // rather than a class name.
        waitFor(() -> Intent.ACTION_VIEW.equals(started(activity)));
        assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());
        // The download is saved under the app's material folder, named after the period title.
        assertTrue(new File(activity.getExternalFilesDir("material"), "北京卷.pdf").exists());
        period(activity, "北京卷", R.id.tv_period_share).performClick();
        // Sharing this file answers with a toast rather than starting a share.
        assertEquals("请先安装微信客户端", toast());

        // A free period is claimed, after which its button changes to a view action that only
        // shows a toast.
        assertEquals("免费领取", str(period(activity, "答题卡", R.id.tv_period_action)));
        period(activity, "答题卡", R.id.tv_period_action).performClick();
        waitFor(() -> "查看".equals(str(period(activity, "答题卡", R.id.tv_period_action))));
        period(activity, "答题卡", R.id.tv_period_action).performClick();
        assertEquals("亲,请登录PC查看", toast());

        // The order bean travels in the order screen's intent under data.
        DownOrderBean bean = (DownOrderBean) order(activity, "上海卷").getIntent().getSerializableExtra("data");
        // 500 hundredths is the ￥5.00 shown for the same period in the last test.
        assertEquals(500, bean.getOrder_price());
        assertEquals(4, bean.getChapter_id());
        // The stored order exists as soon as the order screen opens, with pay_states 1, meaning
        // unpaid.
        assertEquals("1", TestServer.get().store().find("orders", "order_number", bean.getOrder_number()).get("pay_states").getAsString());
    }

    @Test
    public void aPeriodOrderTakesACouponGoesToPaymentUnpaidAndRefreshesTheOutlineOncePaid() {
        TestServer.login("13800000001");
        DiscoveryDetailActivity activity = detail("104");
        DiscoveryAgainOrderActivity order = order(activity, "整式");
        // The coupon summary appears only after the coupons have loaded.
        waitFor(() -> "1张可用，4张不可用".equals(str(order.findViewById(R.id.tv_coupon_info))));
        assertEquals("￥9.90", str(order.findViewById(R.id.tv_pay_price)));
        order.findViewById(R.id.rl_coupon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("-￥3.00", str(order.findViewById(R.id.tv_coupon_discount)));
        // The chosen coupon takes ￥3.00 off ￥9.90, leaving ￥6.90.
        assertEquals("￥6.90", str(order.findViewById(R.id.tv_pay_price)));

        order.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> started(order) != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        // The payment screen is checked by class name only.
        assertEquals("com.soldetec.www.moduel_order.ui.PayOrderActivity", pay.getComponent().getClassName());
        String number = ((DownOrderBean) order.getIntent().getSerializableExtra("data")).getOrder_number();
        assertEquals(number, pay.getStringExtra("orderNum"));
        // The price is passed as text without a trailing zero, so 6.90 becomes 6.9.
        assertEquals("6.9", pay.getStringExtra("orderPrice"));
        // The unset int extras default to 0, so the pay flags minus paySort must come to 1.
        assertEquals(1, pay.getIntExtra("wxNativeOrThird", 0) + pay.getIntExtra("aliNativeOrThird", 0) - pay.getIntExtra("paySort", 0));
        JsonObject row = TestServer.get().store().find("orders", "order_number", number);
        assertEquals("1", row.get("pay_states").getAsString());
        // The stored order takes the discounted 690 yet stays unpaid.
        assertEquals(690, row.get("order_price").getAsInt());

        // Marking the stored row paid makes the next submit close the order screen instead of
        // going to payment.
        row.addProperty("pay_states", "7");
        order.findViewById(R.id.tv_submit).performClick();
        waitFor(order::isFinishing);
        // Once paid, the outline is refetched and the period offers play.
        waitFor(() -> "播放".equals(str(period(activity, "整式", R.id.tv_period_action))));
    }

    @Test
    public void aCommentWithARatingIsPostedOnABoughtPeriod() {
        TestServer.login("13800000001");
        DiscoveryDetailActivity activity = detail("104");
        period(activity, "有理数", R.id.tv_period_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MyRatingBar bar = dialog.findViewById(R.id.mRatingBar);
        // The listener is called directly, with fromUser true, to set a rating of 4.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
        ((EditText) dialog.findViewById(R.id.comment_context_ed)).setText("例题很典型");
        dialog.findViewById(R.id.post_comment_tv).performClick();
        waitFor(() -> !dialog.isShowing());
        JsonObject posted = TestServer.get().store().find("discovery_comment", "content", "例题很典型");
        assertEquals(4, posted.get("grade").getAsInt());
        // The posted row stores the rating as grade and is tied to course 104.
        assertEquals("104", posted.get("course_id").getAsString());
    }

    @Test
    public void aWithdrawnItemClosesAndACouponIsClaimed() {
        // A one-element array lets the lambda record the message it receives.
        Object[] posted = new Object[1];
        RxBus.getIntanceBus().registerRxBus(this, RxMessageBean.class, m -> posted[0] = m);
        DiscoveryDetailActivity withdrawn = detail("108");
        // Item 108 is withdrawn, so the screen closes itself and posts a message on RxBus.
        waitFor(() -> withdrawn.isFinishing() && posted[0] != null);
        assertEquals("资料已被下架", toast());
        assertEquals(332, ((RxMessageBean) posted[0]).getMessageType());
        // Unsubscribing stops this test from collecting messages posted by later ones.
        RxBus.getIntanceBus().unSubscribe(this);

        TestServer.login("13800000002");
        DiscoveryDetailActivity activity = detail("105");
        // The coupon icon appears only after the detail has loaded for this user.
        waitFor(() -> activity.findViewById(R.id.iv_take_coupon).isShown());
        activity.findViewById(R.id.iv_take_coupon).performClick();
        View rows = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) text(rows, "真题资料券").getParent()).getChildAt(1).performClick();
        // The second child of the coupon's row claims it.
        waitFor(() -> "领取成功！".equals(toast()));
    }

    @Test
    public void anOrderWithoutUsableCouponsClearsTheChoice() {
        // This user has no usable coupons.
        TestServer.login("13800000003");
        DiscoveryAgainOrderActivity order = order(detail("105"), "上海卷");
        waitFor(() -> str(order.findViewById(R.id.tv_coupon_info)).startsWith("0张可用"));
        order.findViewById(R.id.rl_coupon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no usable coupons the dialog holds a single entry.
        assertEquals(1, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals("0张可用", str(order.findViewById(R.id.tv_coupon_discount)));
        // Picking that entry applies no discount, so the full ￥5.00 is due.
        assertEquals("￥5.00", str(order.findViewById(R.id.tv_pay_price)));
    }
}
