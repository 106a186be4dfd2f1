/*
 * Tests the settings screen and the account-security screens against TestServer's store. It checks
 * that each settings row starts its page, that the eye-protection switch adds and removes a mask
 * view tagged MaskViewHelper.class, and that feedback is saved. It also checks a phone change
 * confirmed by two SMS codes read from the store and account deletion. The tests log in different
 * users (2, 3 and a user inserted for the test), because the store is reset only once per class.
 * EyesOnApp turns the eye preference on before the application starts, so start-up with the mask
 * can be checked.
 */
package com.soldetec.www.module_usering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.maskview.MaskViewHelper;
import com.baijiayun.live.ui.maskview.SpHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.renvivo.huomiao.mApp;
import com.renvivo.huomiao.server.Store;
import com.soldetec.www.module_main.ui.MainActivity;
import com.soldetec.www.module_main.ui.SplanActivity;
import com.soldetec.www.module_usering.ui.AboutWeActivity;
import com.soldetec.www.module_usering.ui.AccountSecurityActivity;
import com.soldetec.www.module_usering.ui.BeianWeActivity;
import com.soldetec.www.module_usering.ui.ChangePhoneActivity;
import com.soldetec.www.module_usering.ui.ChangePhoneVerifiedActivity;
import com.soldetec.www.module_usering.ui.FeedBackactivity;
import com.soldetec.www.module_usering.ui.MySetActivity;
import com.soldetec.www.module_usering.ui.SupervisionActivity;
import com.soldetec.www.module_usering.ui.UnRegiestActivity;
import com.wb.baselib.ui.WebViewActivity;
import com.wb.baselib.helper.AppLoginUserInfoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** 设置 and 账户与安全: the settings rows, the two-step phone change, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The store the tests seed users into and read results from: feedbacks, sms_codes, users.
     */
    private static final Store DB = TestServer.get().store();

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    private static String content(RecyclerView rows, int position) {
        // Reads the value column (tv_content) of a settings row.
        return ((TextView) Screens.row(rows, position).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void settingsRowsOpenTheirPagesKeepEyeMaskAndSendFeedback() {
        TestServer.login("13800000002");
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        RecyclerView rows = set.findViewById(R.id.recyclerView);
        ViewGroup decor = (ViewGroup) set.getWindow().getDecorView();

        // Row 2 is the eye-protection switch. Each click flips the SpHelper flag and adds or
        // removes the mask view in the window's decor.
        Screens.row(rows, 2).findViewById(R.id.cb_switch).performClick();
        assertTrue(SpHelper.isOpenProtectEyes(set));
        assertNotNull(decor.findViewWithTag(MaskViewHelper.class));
        Screens.row(rows, 2).findViewById(R.id.cb_switch).performClick();
        assertFalse(SpHelper.isOpenProtectEyes(set));
        assertNull(decor.findViewWithTag(MaskViewHelper.class));

        // Row 3 shows the cache size and row 8 the app version.
        assertEquals("0B", content(rows, 3));
        assertEquals("2.0.6", content(rows, 8));
        // a holder bound to the version row and then reused for another row shows no leftover text
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) rows.getAdapter();
        // The holder is created directly instead of through RecyclerView recycling, so the same
        // holder can be bound to row 8 and then to row 0. The raw cast lets it be passed back to
        // onBindViewHolder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(holder, 8);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString());

        Screens.tap(rows, 8);
        // Tapping the version row checks the server and toasts that this is the latest version.
        TestServer.waitFor(() -> Screens.toasted("您已经是最新版本"));

        Screens.tap(rows, 0);
        Screens.started(AccountSecurityActivity.class);
        Screens.tap(rows, 1);
        Screens.open(SupervisionActivity.class);
        Screens.tap(rows, 5);
        Screens.open(AboutWeActivity.class);
        Screens.tap(rows, 6);
        // Row 6 opens the agreement page in WebViewActivity, with a url ending in
        // "/xieyi.html?id=1".
        assertTrue(Screens.started(WebViewActivity.class).getStringExtra("url").endsWith("/xieyi.html?id=1"));
        set.findViewById(R.id.beian_tv).performClick();
        Screens.started(BeianWeActivity.class);

        Screens.tap(rows, 4);
        FeedBackactivity feedback = Screens.open(FeedBackactivity.class);
        // An empty submission is refused with a toast and keeps the screen open.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.toasted("请输入反馈内容"));
        Screens.type(feedback, R.id.comment_context_ed, "视频有时加载很慢");
        feedback.findViewById(R.id.btn_submit).performClick();
        TestServer.waitFor(feedback::isFinishing);
        JsonObject row = DB.find("feedbacks", "content", "视频有时加载很慢");
        // The feedback row carries the logged-in user's id, 2.
        assertEquals(2, row.get("user_id").getAsInt());
    }

    /** The app as started after 护眼模式 was switched on in an earlier run. */
    public static class EyesOnApp extends mApp {
        @Override
        public void onCreate() {
            // Set before super.onCreate so the application starts with eye protection already on.
            SpHelper.setProtectEyes(this, true);
            super.onCreate();
        }
    }

    private static View mask(Activity screen) {
        // Returns null when the screen has no mask.
        return screen.getWindow().getDecorView().findViewWithTag(MaskViewHelper.class);
    }

    @Test
    @Config(application = EyesOnApp.class)
    public void eyeMaskCoversEveryScreenFromStartUntilSwitchedOff() {
        // The splash screen, created first, already has the mask.
        ActivityController<SplanActivity> first = Robolectric.buildActivity(SplanActivity.class).setup();
        assertNotNull(mask(first.get()));
        first.pause();
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class).setup().get();
        assertNotNull(mask(set));

        Screens.row(set.findViewById(R.id.recyclerView), 2).findViewById(R.id.cb_switch).performClick();
        assertNull(mask(set));
        // The switch in settings also removes the mask from the paused splash screen once it
        // resumes, and screens opened afterwards get none.
        assertNull(mask(first.resume().get()));
        assertNull(mask(Robolectric.buildActivity(AboutWeActivity.class).setup().get()));
    }

    private static String code(String mobile, String type) {
        // Scans sms_codes for a row matching both mobile and sms_type and returns the first match,
        // or null if none has arrived yet.
        for (JsonElement e : DB.table("sms_codes")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("mobile").getAsString().equals(mobile) && r.get("sms_type").getAsString().equals(type)) return r.get("sms_code").getAsString();
        }
        return null;
    }

    /** Sends the code, refuses a wrong one, then confirms with the code that came by SMS. */
    private static void confirmWithCode(Activity screen, String mobile, String type) {
        // The code counts as sent only once a row appears in sms_codes.
        screen.findViewById(R.id.btn_send_code).performClick();
        TestServer.waitFor(() -> code(mobile, type) != null);
        String code = code(mobile, type);
        // The wrong code always differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000". For example, a real "482913" gets "000000" first.
        Screens.type(screen, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.btn_confirm).performClick();
        TestServer.waitFor(() -> Screens.toasted("验证码错误"));
        Screens.type(screen, R.id.et_sms_code, code);
        screen.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void phoneChangeNeedsBothCodesThenLogsOut() {
        // User 3 is used only here, so the mobile change below does not affect other tests.
        TestServer.login("13800000003");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        Screens.tap((RecyclerView) security.findViewById(R.id.recyclerView), 0);
        ChangePhoneVerifiedActivity verify = Screens.open(ChangePhoneVerifiedActivity.class);
        assertEquals("13800000003", ((TextView) verify.findViewById(R.id.tv_phone)).getText().toString());
        // The first step sends an "editmobile" code to the current number.
        confirmWithCode(verify, "13800000003", "editmobile");

        ChangePhoneActivity change = Screens.open(ChangePhoneActivity.class);
        Screens.type(change, R.id.et_phone, "13900000003");
        // The second step sends a "register" code to the new number.
        confirmWithCode(change, "13900000003", "register");
        // Confirming the new number logs the user out. The users row keeps its id and gets the new
        // mobile.
        TestServer.waitFor(() -> AppLoginUserInfoUtils.getInstance().getUserLoginInfo() == null);
        assertEquals("13900000003", DB.find("users", "id", "3").get("mobile").getAsString());
        Screens.started(MainActivity.class);
    }

    @Test
    public void deletingTheAccountRemovesUserAndLogsOut() {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13800000099");
        user.addProperty("user_nickname", "临时用户");
        // A user inserted only for this test, so deleting it leaves the seeded users intact.
        DB.insert("users", user);
        // The token is kept to check that it no longer finds a user after deletion.
        String token = TestServer.login("13800000099").getUserToken();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        Screens.tap((RecyclerView) security.findViewById(R.id.recyclerView), 2);
        UnRegiestActivity unRegister = Screens.open(UnRegiestActivity.class);

        unRegister.findViewById(R.id.btn_confirm).performClick();
        // Deletion needs the dialog's positive button after btn_confirm.
        Screens.tapDialog(AlertDialog.BUTTON_POSITIVE);
        TestServer.waitFor(unRegister::isFinishing);
        assertNull(AppLoginUserInfoUtils.getInstance().getUserLoginInfo());
        assertNull(DB.find("users", "mobile", "13800000099"));
        assertNull(DB.userByToken(token));
        Screens.started(MainActivity.class);
    }
}
