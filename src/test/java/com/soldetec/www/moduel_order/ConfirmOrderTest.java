/*
 * Runs the confirm-order screen under Robolectric against the shared test server. It opens the
 * screen through the router with the extras the course detail sends, then waits until the coupon
 * list and pick-up name have loaded. The main test follows the price through the auto-chosen
 * coupon, a coupon swapped in the select dialog and the replay add-on, then places the order and
 * checks the stored row. The others check that a replay choice is required, that missing extras
 * hide the submit button, and that claiming a coupon on the screen selects it. The server is reset
 * once per class, so stored changes such as a used coupon carry over between these tests.
 */
package com.soldetec.www.moduel_order;

import static com.soldetec.www.moduel_order.OrderKit.route;
import static com.soldetec.www.moduel_order.OrderKit.row;
import static com.soldetec.www.moduel_order.OrderKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.moduel_order.ui.AgainOrderActivity;
import com.soldetec.www.moduel_order.ui.PayOrderActivity;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.fragment.CouponFragment;
import com.wb.baselib.view.SelectCouponDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying: the confirm screen reached by the course detail's route, through to a placed, unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /** The five extras the course detail's buy button sends. */
    private static AgainOrderActivity open(String shopId) {
        Intent intent = route("/order/again", "shop_id", shopId, "courseImg", "", "teacherName", "张老师", "price", "199.0",
                "courseName", "初三数学冲刺直播课");
        // Confirms the router resolved /order/again to this activity before the activity is built
        // from the same intent.
        assertEquals(AgainOrderActivity.class.getName(), intent.getComponent().getClassName());
        AgainOrderActivity a = Robolectric.buildActivity(AgainOrderActivity.class, intent).setup().get();
        RecyclerView coupons = a.findViewById(R.id.rv_coupon_list);
        // The two loads finish separately, so the wait needs both the coupon rows and the pick-up
        // name before the tests read the screen.
        TestServer.waitFor(() -> coupons.getAdapter().getItemCount() > 0 && !text(a, R.id.tv_pick_up_name).isEmpty());
        return a;
    }

    @Test
    public void pricedCourseWithCouponSellerAndAddressBecomesAnUnpaidOrder() {
        TestServer.login("13800000001");
        JsonObject address = TestServer.get().store().find("addresses", "id", "1");
        // Must run before open(), so that the coupon data the screen fetches already holds the
        // empty array.
        TestServer.get().store().find("coupons", "id", "1").add("classfiy_name", new JsonArray());
        AgainOrderActivity a = open("8");
        assertEquals("主讲人：张老师", text(a, R.id.teacher_name_tv));
        assertEquals("本课含已结束课程回放,价值:¥50.5", text(a, R.id.price_description));
        // the largest usable coupon (数学新人券, 20 yuan) is chosen at once; its term ends 15 days before expire_at
        RecyclerView coupons = a.findViewById(R.id.rv_coupon_list);
        // The expected date is the seconds value less 15 days of 86400 seconds, times 1000 for
        // milliseconds, formatted in the default time zone.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date((2000000000L - 15 * 86400) * 1000));
        assertEquals("限期：" + end, text(row(coupons, 0), R.id.coupon_period_txt));
        assertEquals("立减：¥20.00", text(a, R.id.coupon_price_txt));
        // 199.0 less the 20-yuan coupon gives 179.0.
        assertEquals("179.0", text(a, R.id.sj_price_tv));

        // the select dialog: its use button waits for a choice, then the 10-yuan coupon replaces the 20-yuan one
        a.findViewById(R.id.coupon_select_img).performClick();
        TestServer.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("s") != null);
        SelectCouponDialog dialog = (SelectCouponDialog) a.getSupportFragmentManager().findFragmentByTag("s");
        TestServer.waitFor(() -> !dialog.getChildFragmentManager().getFragments().isEmpty());
        // The dialog has its own window, so its decor view must be laid out separately before the
        // coupon rows exist.
        OrderKit.layout(dialog.getDialog().getWindow().getDecorView());
        View usable = dialog.getChildFragmentManager().getFragments().get(0).getView();
        View use = usable.findViewById(R.id.use_txt);
        // coupon 1's class names came as an empty array
        assertEquals("限可用", text(row(usable.findViewById(R.id.recyclerView), 0), R.id.coupon_type_desc_txt));
        assertFalse(use.isEnabled());
        row(usable.findViewById(R.id.recyclerView), 0).performClick();
        assertTrue(use.isEnabled());
        use.performClick();
        assertEquals("立减：¥10.00", text(a, R.id.coupon_price_txt));

        a.findViewById(R.id.buy_replays).performClick();
        // With the replay added: 199.0 − 10 + 50.5 = 239.5.
        assertEquals("239.5", text(a, R.id.sj_price_tv));

        // the address picker's answer, and a seller
        shadowOf(a).callOnActivityResult(233, Activity.RESULT_OK, new Intent().putExtra("address", new Gson().fromJson(address, AddressBean.class)));
        assertEquals("张丽", text(a, R.id.tv_name));
        a.findViewById(R.id.tv_select_seller).performClick();
        Dialog sellers = ShadowDialog.getLatestDialog();
        row(sellers.findViewById(R.id.rv_seller), 0).performClick();
        assertEquals("陈晓", text(a, R.id.tv_select_seller));
        assertFalse(sellers.isShowing());

        a.findViewById(R.id.post_order_tv).performClick();
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("239.5", pay.getStringExtra("orderPrice"));
        JsonObject order = OrderKit.order(pay.getStringExtra("orderNum"));
        assertEquals(1, order.get("pay_states").getAsInt());
        // The stored price is in hundredths: 239.5 becomes 23950.
        assertEquals(23950, order.get("order_price").getAsInt());
        assertEquals(1000, order.get("account").getAsInt());
        assertEquals("1", order.get("seller_id").getAsString());
        assertEquals("张丽", order.getAsJsonObject("address").get("user_name").getAsString());
        // Placing the order marks the user's coupon 1 as used on the server.
        assertEquals(1, TestServer.get().store().find("user_coupons", "id", "1").get("used").getAsInt());
    }

    @Test
    public void replayChoiceIsRequiredAndMissingExtrasShowTheError() {
        TestServer.login("13800000001");
        AgainOrderActivity a = open("8");
        assertTrue(a.findViewById(R.id.rl_replay_buy).isShown());
        a.findViewById(R.id.post_order_tv).performClick();
        assertEquals("请先选择是否购买回放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Built with only shop_id, and no teacher, price or course extras, the screen hides its
        // submit button.
        AgainOrderActivity bare = Robolectric.buildActivity(AgainOrderActivity.class, new Intent().putExtra("shop_id", "8")).setup().get();
        assertFalse(bare.findViewById(R.id.post_order_tv).isShown());
    }

    @Test
    public void claimingACouponSelectsIt() {
        TestServer.login("13800000002");
        AgainOrderActivity a = open("8");
        RecyclerView coupons = a.findViewById(R.id.rv_coupon_list);
        assertEquals("数学新人券", text(row(coupons, 0), R.id.coupon_name_txt));
        // No discount shows for this user until the coupon is claimed with rl_confirm_coupon_get.
        assertFalse(a.findViewById(R.id.coupon_price_txt).isShown());
        row(coupons, 0).findViewById(R.id.rl_confirm_coupon_get).performClick();
        TestServer.waitFor(() -> "立减：¥20.00".equals(text(a, R.id.coupon_price_txt)));
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("179.0", text(a, R.id.sj_price_tv));
    }
}
