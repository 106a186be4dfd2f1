package com.soldetec.www.module_public;

import static com.soldetec.www.module_public.Screens.awaitToast;
import static com.soldetec.www.module_public.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_public.ui.LoginActivity;
import com.soldetec.www.module_public.ui.PwdSetActivity;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.TimeButton;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, find password and set password (PwdSetActivity's three modes) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static void sendCode(Activity a, String mobile, String type) {
        a.findViewById(R.id.btn_sendcode).performClick();
        awaitToast("发送成功");
        TimeButton button = a.findViewById(R.id.btn_sendcode);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("秒后重新获取"));
        type(a, R.id.et_inputcode, Screens.smsCode(mobile, type));
    }

    @Test
    public void registerFromSignInRouteThenLogIn() {
        List<Integer> events = new ArrayList<>();
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, e -> events.add(e.getLoginType()));
        PwdSetActivity register = Screens.open(ARouter.getInstance().build("/public/SignInActivity").withInt("login", 2), PwdSetActivity.class, -1);
        assertEquals("立即注册", ((TopBarView) register.findViewById(R.id.topbarview)).getCenterTextView().getText().toString());
        type(register, R.id.et_phonenum, "13800000099");
        sendCode(register, "13800000099", "register");

        type(register, R.id.et_inputpsd, " 12345 ");
        register.findViewById(R.id.btn_commit).performClick();
        assertEquals("密码长度不够", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.row("users", "mobile", "13800000099"));

        type(register, R.id.et_inputpsd, "abc123");
        register.findViewById(R.id.btn_commit).performClick();
        TestServer.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000099", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserPhone());
        TestServer.waitFor(() -> events.contains(99));
        RxBus.getIntanceBus().unSubscribe(this);

        AppLoginUserInfoUtils.getInstance().clearAllInfo();
        LoginActivity login = Screens.open(ARouter.getInstance().build("/public/LoginActivity").withBoolean("isAgainLogin", true), LoginActivity.class, -1);
        type(login, R.id.et_phone, "13800000099");
        type(login, R.id.et_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(login::isFinishing);
        assertEquals("13800000099", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserPhone());
    }

    @Test
    public void findPasswordFromLoginRefusesWrongCodeThenSetsIt() {
        AppLoginUserInfoUtils.getInstance().clearAllInfo();
        LoginActivity login = Screens.open(ARouter.getInstance().build("/public/LoginActivity"), LoginActivity.class, -1);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        PwdSetActivity find = Screens.open(PwdSetActivity.class, shadowOf(login).getNextStartedActivity());
        type(find, R.id.et_phonenum, "13800000003");
        sendCode(find, "13800000003", "getpassword");
        String code = Screens.smsCode("13800000003", "getpassword");
        type(find, R.id.et_inputcode, code.equals("000000") ? "000001" : "000000");
        type(find, R.id.et_inputpsd, "newpass3");
        find.findViewById(R.id.btn_commit).performClick();
        awaitToast("验证码错误");
        assertFalse(find.isFinishing());
        assertEquals("654321", Screens.row("users", "mobile", "13800000003").get("user_pass").getAsString());

        type(find, R.id.et_inputcode, code);
        find.findViewById(R.id.btn_commit).performClick();
        TestServer.waitFor(find::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass3", Screens.row("users", "mobile", "13800000003").get("user_pass").getAsString());
    }

    @Test
    public void setPasswordUsesTheStoredPhone() {
        TestServer.login("13800000002");
        PwdSetActivity set = Screens.open(ARouter.getInstance().build("/public/PwdSetActivity").withInt("login", 3), PwdSetActivity.class, -1);
        assertEquals("13800000002", ((TextView) set.findViewById(R.id.tv_phone)).getText().toString());
        assertFalse(set.findViewById(R.id.btn_commit).isEnabled());
        sendCode(set, "13800000002", "editmobile");
        type(set, R.id.et_inputpsd, "123456");
        assertTrue(set.findViewById(R.id.btn_commit).isEnabled());
        set.findViewById(R.id.btn_commit).performClick();
        TestServer.waitFor(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    }
}
