/*
 * Tests the coupon list and the learning-card screen, both opened by router path for a seeded
 * login against TestServer. The coupon test checks row order, the period text for fixed and
 * relative validity, and the enabled and decoration state of usable and used coupons. The card
 * test exchanges a card the server refuses, then a real one, and checks both the new row and the
 * server's card row.
 */
package com.soldetec.www.module_public;

import static com.soldetec.www.module_public.Screens.text;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_public.ui.CouponActivity;
import com.soldetec.www.module_public.ui.LearningCardActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My coupons and my learning cards, from the mine tab's routes. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    @Test
    public void couponsShowUsableFirstWithTheirValidity() {
        TestServer.login("13800000002");
        RecyclerView list = Screens.open(Screens.route("/public/coupon"), CouponActivity.class, -1).findViewById(R.id.recyclerView);
        // The seeded user has four coupons; rows 0 and 1 are usable and row 2 is used.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4);
        View fixed = Screens.row(list, 0), relative = Screens.row(list, 1), used = Screens.row(list, 2);
        assertEquals("新人立减券", text(fixed, R.id.coupon_name_txt));
        assertEquals("限数学可用", text(fixed, R.id.coupon_type_desc_txt));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Fixed validity shows both ends, taken from epoch milliseconds, formatted yyyy-MM-dd in
        // the default time zone and joined by "至".
        assertEquals(day.format(new Date(1735689600000L)) + "至" + day.format(new Date(1798732800000L)), text(fixed, R.id.coupon_period_txt));
        // valid_type 1: expire_at less valid_day (30) whole days
        assertEquals("有效期至" + day.format(new Date((1798732800L - 30 * 86400L) * 1000)), text(relative, R.id.coupon_period_txt));
        assertEquals("限语文可用", text(relative, R.id.coupon_type_desc_txt));
        // A usable coupon is enabled and hides the decoration image; a used one is disabled and
        // shows it.
        assertTrue(fixed.isEnabled());
        assertEquals(View.GONE, fixed.findViewById(R.id.coupon_decor_img).getVisibility());
        assertFalse(used.isEnabled());
        assertEquals(View.VISIBLE, used.findViewById(R.id.coupon_decor_img).getVisibility());
    }

    @Test
    public void learningCardExchangeRefusesAnUnknownCardThenAddsARealOne() {
        TestServer.login("13800000001");
        LearningCardActivity screen = Screens.open(Screens.route("/public/learningcard"), LearningCardActivity.class, -1);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The seeded user starts with one card.
        assertEquals("卡号：XK20240001", text(Screens.row(list, 0), R.id.tv_card_num));

        Screens.type(screen, R.id.et_card_num, "XK20249999");
        Screens.type(screen, R.id.et_card_pwd, "315927");
        screen.findViewById(R.id.btn_exchange).performClick();
        // An unknown card number is refused with a toast.
        Screens.awaitToast("卡号或密码错误");
        // Only the number changes; the password typed before is kept.
        Screens.type(screen, R.id.et_card_num, "XK20240002");
        screen.findViewById(R.id.btn_exchange).performClick();
        Screens.awaitToast("兑换成功");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("中考语文冲刺直播课", text(Screens.row(list, 1), R.id.tv_title));
        // After the exchange the card's server row belongs to user 1.
        assertEquals("1", Screens.row("study_cards", "card_num", "XK20240002").get("user_id").getAsString());
    }
}
