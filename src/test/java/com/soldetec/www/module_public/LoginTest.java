/*
 * Exercises the login screen reached the way callers reach it, by router path from a MainActivity
 * host. openLogin checks the routed intent and builds LoginActivity from it, and submit types both
 * fields and taps login. The tests cover a server-side refusal followed by a success, the local
 * checks on empty fields, the third-party button and an unknown route. The logged-in user is read
 * back through AppLoginUserInfoUtils and the server store, which is reset once for the class.
 */
package com.soldetec.www.module_public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_main.ui.MainActivity;
import com.soldetec.www.module_public.ui.LoginActivity;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.rxbus.taskBean.RxLoginBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log-in through its route and the server stand-in, and the router's rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /** Opens the login screen the way the app's callers do, by its route. */
    private Activity openLogin() {
        // Navigation only records the started intent on the host, so the login activity is then
        // built by hand from that intent.
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build("/public/LoginActivity").withBoolean("isAgainLogin", true).navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isAgainLogin", false));
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void submit(Activity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void wrongPasswordShowsServerMessageThenRightOneLogsIn() {
        List<Integer> events = new ArrayList<>();
        // The subscription is made before the screen opens so every login event posted during the
        // test lands in the list.
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, e -> events.add(e.getLoginType()));
        Activity login = openLogin();

        submit(login, "13800000001", "wrong-pass");
        TestServer.waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(AppLoginUserInfoUtils.getInstance().getUserLoginInfo());
        // A refused login leaves no stored user and keeps the screen open for another try.
        assertFalse(login.isFinishing());

        submit(login, "13800000001", "123456");
        // A successful login finishes the screen, which is the signal to read the stored user.
        TestServer.waitFor(login::isFinishing);
        UserLoginBean user = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        assertEquals("13800000001", user.getUserPhone());
        assertEquals("1", user.getUid());
        // The token stored on the device must resolve in the server store to the same user id.
        assertEquals("1", TestServer.get().store().userByToken(user.getUserToken()).get("id").getAsString());
        // Both login types 99 and 1002 must be posted; their order is not checked.
        TestServer.waitFor(() -> events.contains(99) && events.contains(1002));
        // isAgainLogin: back to the caller, not to a new main screen
        assertNull(shadowOf(login).getNextStartedActivity());
        // Unsubscribing stops the lambda from adding to this test's list in later tests.
        RxBus.getIntanceBus().unSubscribe(this);
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        Activity login = openLogin();
        submit(login, "", "123456");
        // Checked straight away with no wait: an empty field is refused before any request is
        // made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(AppLoginUserInfoUtils.getInstance().getUserLoginInfo());
    }

    @Test
    public void thirdPartyLoginReportsNotCompleted() {
        Activity login = openLogin();
        login.findViewById(R.id.tv_login_wechat).performClick();
        // Tapping the third-party button only shows a toast and stores no user.
        TestServer.waitFor(() -> "第三方登录未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(AppLoginUserInfoUtils.getInstance().getUserLoginInfo());
    }

    @Test
    public void unknownRouteOpensNothing() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An unregistered path makes navigation return null and start no activity.
        assertNull(ARouter.getInstance().build("/no/such/page").withInt("id", 1).navigation(host));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
