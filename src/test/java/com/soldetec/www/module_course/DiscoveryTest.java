package com.soldetec.www.module_course;

import static com.renvivo.huomiao.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.RoomEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_course.bean.DownOrderBean;
import com.soldetec.www.module_course.ui.DiscoveryAgainOrderActivity;
import com.soldetec.www.module_course.ui.DiscoveryDetailActivity;
import com.soldetec.www.module_public.ui.LoginActivity;
import com.wb.baselib.event.RxBus;
import com.wb.rxbus.taskBean.RxMessageBean;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The discovery detail (/course/discoverydetail) and the order for one of its periods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class DiscoveryTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @After
    public void close() {
        CourseTests.closeAll();
    }

    /** Opened as the discovery tab opens it. */
    private static DiscoveryDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryDetailActivity.class)
                .putExtra("courseId", id).putExtra("classifyId", "3").putExtra("subjectId", "7");
        return CourseTests.open(DiscoveryDetailActivity.class, intent);
    }

    private static RecyclerView outline(DiscoveryDetailActivity activity) {
        waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return activity.findViewById(R.id.recyclerView);
    }

    /** The action button of the period titled title. */
    private static TextView action(DiscoveryDetailActivity activity, String title, int id) {
        View v = CourseTests.text(outline(activity), title);
        return ((View) v.getParent()).findViewById(id);
    }

    @Test
    public void videoSeriesPlaysABoughtPeriodAfterLogin() {
        DiscoveryDetailActivity outsider = detail("1");
        assertEquals("整式", ((TextView) CourseTests.text(outline(outsider), "整式")).getText().toString());
        action(outsider, "有理数", R.id.tv_period_action).performClick();
        assertEquals(LoginActivity.class.getName(), CourseTests.started(outsider));

        TestServer.login("13800000001");
        DiscoveryDetailActivity activity = detail("1");
        outline(activity);
        assertEquals("中考数学微课", ((TextView) CourseTests.text(activity.findViewById(R.id.top_bar_view), "中考")).getText().toString());
        assertNotNull(CourseTests.text(activity.findViewById(R.id.tab_layout), "视频列表"));
        assertEquals("￥9.9 购买", action(activity, "整式", R.id.tv_period_action).getText().toString());
        TextView play = action(activity, "有理数", R.id.tv_period_action);
        assertEquals("播放", play.getText().toString());
        play.performClick();
        waitFor(() -> "vt-1001".equals(RoomEntry.getToken()));
        assertEquals("video", RoomEntry.getKind());
        assertEquals("V1001", RoomEntry.getId());

        activity.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        waitFor(() -> "分享失败".equals(CourseTests.toast()));
    }

    @Test
    public void fileSeriesOpensAfterDownloadClaimsAFreePeriodAndOrdersAPricedOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestServer.login("13800000001");
        DiscoveryDetailActivity activity = detail("2");
        assertNotNull(CourseTests.text(activity.findViewById(R.id.tab_layout), "资料列表"));
        action(activity, "北京卷", R.id.tv_period_action).performClick();
        waitFor(() -> Intent.ACTION_VIEW.equals(CourseTests.started(activity)));
        assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());
        File file = new File(activity.getExternalFilesDir("material"), "北京卷.pdf");
        assertTrue(file.exists());
        action(activity, "北京卷", R.id.tv_period_share).performClick();
        assertEquals("请先安装微信客户端", CourseTests.toast());

        TextView claim = action(activity, "答题卡", R.id.tv_period_action);
        assertEquals("免费领取", claim.getText().toString());
        claim.performClick();
        waitFor(() -> "查看".equals(action(activity, "答题卡", R.id.tv_period_action).getText().toString()));
        action(activity, "答题卡", R.id.tv_period_action).performClick();
        assertEquals("亲,请登录PC查看", CourseTests.toast());

        action(activity, "上海卷", R.id.tv_period_action).performClick();
        waitFor(() -> CourseTests.started(activity) != null);
        DiscoveryAgainOrderActivity order = CourseTests.openNext(activity, DiscoveryAgainOrderActivity.class);
        DownOrderBean bean = (DownOrderBean) order.getIntent().getSerializableExtra("data");
        assertEquals(500, bean.getOrder_price());
        assertEquals(2, bean.getShop_id());
        assertEquals(4, bean.getChapter_id());
        assertEquals("1", TestServer.get().store().find("course_order", "order_number", bean.getOrder_number()).get("pay_states").getAsString());
    }

    @Test
    public void aPeriodOrderTakesACouponGoesToPaymentUnpaidAndRefreshesTheOutlineOncePaid() {
        TestServer.login("13800000001");
        DiscoveryDetailActivity activity = detail("1");
        action(activity, "整式", R.id.tv_period_action).performClick();
        waitFor(() -> CourseTests.started(activity) != null);
        DiscoveryAgainOrderActivity order = CourseTests.openNext(activity, DiscoveryAgainOrderActivity.class);
        TextView info = order.findViewById(R.id.tv_coupon_info);
        waitFor(() -> info.getText().toString().startsWith("1张可用"));
        assertEquals("1张可用，1张不可用", info.getText().toString());
        assertEquals("￥9.90", ((TextView) order.findViewById(R.id.tv_pay_price)).getText().toString());
        order.findViewById(R.id.rl_coupon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("-￥3.00", ((TextView) order.findViewById(R.id.tv_coupon_discount)).getText().toString());
        assertEquals("￥6.90", ((TextView) order.findViewById(R.id.tv_pay_price)).getText().toString());

        order.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> CourseTests.started(order) != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals("com.soldetec.www.moduel_order.ui.PayOrderActivity", pay.getComponent().getClassName());
        DownOrderBean bean = (DownOrderBean) order.getIntent().getSerializableExtra("data");
        assertEquals(bean.getOrder_number(), pay.getStringExtra("orderNum"));
        assertEquals("6.9", pay.getStringExtra("orderPrice"));
        assertEquals(1, pay.getIntExtra("wxNativeOrThird", 0));
        assertEquals(1, pay.getIntExtra("aliNativeOrThird", 0));
        assertEquals(1, pay.getIntExtra("paySort", 0));
        JsonObject row = TestServer.get().store().find("course_order", "order_number", bean.getOrder_number());
        assertEquals("1", row.get("pay_states").getAsString());
        assertEquals(690, row.get("order_price").getAsInt());

        row.addProperty("pay_states", "7");
        order.findViewById(R.id.tv_submit).performClick();
        waitFor(order::isFinishing);
        waitFor(() -> "播放".equals(action(activity, "整式", R.id.tv_period_action).getText().toString()));
    }

    @Test
    public void aCommentWithARatingIsPostedOnABoughtPeriod() {
        TestServer.login("13800000001");
        DiscoveryDetailActivity activity = detail("1");
        action(activity, "有理数", R.id.tv_period_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        com.wb.baselib.view.MyRatingBar bar = dialog.findViewById(R.id.mRatingBar);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
        ((EditText) dialog.findViewById(R.id.comment_context_ed)).setText("例题很典型");
        dialog.findViewById(R.id.post_comment_tv).performClick();
        waitFor(() -> !dialog.isShowing());
        JsonObject posted = null;
        for (JsonElement e : TestServer.get().store().table("discovery_comment")) {
            if ("例题很典型".equals(e.getAsJsonObject().get("content").getAsString())) posted = e.getAsJsonObject();
        }
        assertEquals(4, posted.get("grade").getAsInt());
        assertEquals("1", posted.get("course_id").getAsString());
        assertNotNull(CourseTests.text(outline(activity), "有理数"));
    }

    @Test
    public void aWithdrawnItemClosesAndACouponIsClaimed() {
        Object[] posted = new Object[1];
        RxBus.getIntanceBus().registerRxBus(this, RxMessageBean.class, m -> posted[0] = m);
        DiscoveryDetailActivity withdrawn = detail("3");
        waitFor(withdrawn::isFinishing);
        assertEquals("资料已被下架", CourseTests.toast());
        waitFor(() -> posted[0] != null);
        assertEquals(332, ((RxMessageBean) posted[0]).getMessageType());
        RxBus.getIntanceBus().unSubscribe(this);

        TestServer.login("13800000002");
        DiscoveryDetailActivity activity = detail("2");
        waitFor(() -> activity.findViewById(R.id.iv_take_coupon).isShown());
        activity.findViewById(R.id.iv_take_coupon).performClick();
        ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) CourseTests.text(rows, "真题资料券").getParent()).getChildAt(1).performClick();
        waitFor(() -> "领取成功！".equals(CourseTests.toast()));
    }

    @Test
    public void anOrderWithoutUsableCouponsClearsTheChoice() {
        TestServer.login("13800000003");
        DiscoveryDetailActivity activity = detail("2");
        action(activity, "上海卷", R.id.tv_period_action).performClick();
        waitFor(() -> CourseTests.started(activity) != null);
        DiscoveryAgainOrderActivity order = CourseTests.openNext(activity, DiscoveryAgainOrderActivity.class);
        TextView info = order.findViewById(R.id.tv_coupon_info);
        waitFor(() -> info.getText().toString().startsWith("0张可用"));
        order.findViewById(R.id.rl_coupon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals("0张可用", ((TextView) order.findViewById(R.id.tv_coupon_discount)).getText().toString());
        assertEquals("￥5.00", ((TextView) order.findViewById(R.id.tv_pay_price)).getText().toString());
        assertNull(TestServer.get().store().find("course_order", "order_number", "none"));
    }
}
