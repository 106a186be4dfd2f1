/*
 * Exercises PwdSetActivity's three modes under Robolectric against TestServer and checks the
 * server's data. Register mode is opened through the "/public/SignInActivity" route with login 2.
 * Find-password mode is opened from LoginActivity's forget link. Set-password mode is opened with
 * login 3 for a logged-in user. sendCode taps the send button and reads the issued code from the
 * sms_codes table by mobile and sms_type. Each mode then commits, and the users table or the login
 * info is checked.
 */
package com.soldetec.www.module_public;

import static com.soldetec.www.module_public.Screens.awaitToast;
import static com.soldetec.www.module_public.Screens.route;
import static com.soldetec.www.module_public.Screens.type;
import static org.junit.Assert.*;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_public.ui.LoginActivity;
import com.soldetec.www.module_public.ui.PwdSetActivity;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.TimeButton;
import com.wb.baselib.view.TopBarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** PwdSetActivity's three modes against the server stand-in: register, find password, set password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /** Asks for a code (the button counts down) and returns the one the server issued. */
    private static String sendCode(Activity a, String mobile, String type) {
        // The tap asks the server for a code. After the success toast, the button is disabled and
        // shows a "秒后重新获取" countdown.
        a.findViewById(R.id.btn_sendcode).performClick();
        awaitToast("发送成功");
        TimeButton button = a.findViewById(R.id.btn_sendcode);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("秒后重新获取"));
        for (JsonElement e : TestServer.get().store().table("sms_codes")) {
            JsonObject r = e.getAsJsonObject();
            // Returns the code of the first sms_codes row matching both mobile and type. An
            // AssertionError is thrown if no row matches.
            if (r.get("mobile").getAsString().equals(mobile) && r.get("sms_type").getAsString().equals(type)) return r.get("sms_code").getAsString();
        }
        throw new AssertionError("no code");
    }

    private static void commit(Activity a) {
        a.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void registerFromSignInRouteThenLogIn() {
        PwdSetActivity register = Screens.open(route("/public/SignInActivity").withInt("login", 2), PwdSetActivity.class, -1);
        assertEquals("立即注册", ((TopBarView) register.findViewById(R.id.topbarview)).getCenterTextView().getText().toString());
        type(register, R.id.et_phonenum, "13800000099");
        type(register, R.id.et_inputcode, sendCode(register, "13800000099", "register"));
        // " 12345 " is 7 characters, yet it is refused, while the 6-character "abc123" is accepted
        // later, so the spaces are stripped before the length check.
        type(register, R.id.et_inputpsd, " 12345 ");
        commit(register);
        assertEquals("密码长度不够", ShadowToast.getTextOfLatestToast());
        // A refused commit creates no user row.
        assertNull(Screens.row("users", "mobile", "13800000099"));

        type(register, R.id.et_inputpsd, "abc123");
        commit(register);
        TestServer.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000099", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserPhone());

        // Clears the stored login, so the next login shows that the new credentials work.
        AppLoginUserInfoUtils.getInstance().clearAllInfo();
        LoginActivity login = Screens.open(route("/public/LoginActivity").withBoolean("isAgainLogin", true), LoginActivity.class, -1);
        type(login, R.id.et_phone, "13800000099");
        type(login, R.id.et_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(login::isFinishing);
        assertEquals("13800000099", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserPhone());
    }

    @Test
    public void findPasswordFromLoginRefusesWrongCodeThenSetsIt() {
        AppLoginUserInfoUtils.getInstance().clearAllInfo();
        LoginActivity login = Screens.open(route("/public/LoginActivity"), LoginActivity.class, -1);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        PwdSetActivity find = Screens.open(PwdSetActivity.class, Shadows.shadowOf(login).getNextStartedActivity());
        type(find, R.id.et_phonenum, "13800000003");
        String code = sendCode(find, "13800000003", "getpassword");
        // Picks a code that differs from the issued one: "000001" if the issued code is "000000",
        // otherwise "000000".
        type(find, R.id.et_inputcode, code.equals("000000") ? "000001" : "000000");
        type(find, R.id.et_inputpsd, "newpass3");
        commit(find);
        awaitToast("验证码错误");
        assertFalse(find.isFinishing());
        // After the wrong code the activity stays open, and the stored password is still the
        // seeded "654321".
        assertEquals("654321", Screens.row("users", "mobile", "13800000003").get("user_pass").getAsString());

        type(find, R.id.et_inputcode, code);
        commit(find);
        TestServer.waitFor(find::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass3", Screens.row("users", "mobile", "13800000003").get("user_pass").getAsString());
    }

    @Test
    public void setPasswordUsesTheStoredPhone() {
        TestServer.login("13800000002");
        PwdSetActivity set = Screens.open(route("/public/PwdSetActivity").withInt("login", 3), PwdSetActivity.class, -1);
        // In this mode the stored phone of the logged-in user is shown as text, not entered.
        assertEquals("13800000002", Screens.text(set, R.id.tv_phone));
        // Commit stays disabled until both the code and the password are filled in.
        assertFalse(set.findViewById(R.id.btn_commit).isEnabled());
        // This mode requests its code with sms_type "editmobile".
        type(set, R.id.et_inputcode, sendCode(set, "13800000002", "editmobile"));
        type(set, R.id.et_inputpsd, "123456");
        assertTrue(set.findViewById(R.id.btn_commit).isEnabled());
        commit(set);
        TestServer.waitFor(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    }
}
