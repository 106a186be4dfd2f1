/*
 * Takes a phone number and password, or gets an openid from WeChat or QQ through JShare, and
 * passes either one to the presenter. Both kinds of success arrive as a Result<LoginBean> and go
 * through setData. setData builds a UserLoginBean, replaces the stored user, sets the push alias,
 * posts two RxLoginBean events on RxBus and closes the screen. The register and forgot-password
 * links open other routes with an int "login" extra, and the back button only finishes.
 */
package com.soldetec.www.module_public.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.bean.LoginBean;
import com.soldetec.www.module_public.mvp.controller.LoginController;
import com.soldetec.www.module_public.mvp.presenter.LoginPresent;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.helper.PushHelper;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;

import java.util.HashMap;
import java.util.Map;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

/**
 * 登录: phone and password, or a WeChat or QQ account. A successful login saves the user, gives
 * the user's pushes to this device, tells the other screens and closes; unless the caller set
 * "isAgainLogin", it opens the main screen first.
 */
public class LoginActivity extends MvpActivity<LoginPresent> implements LoginController.LoginView {
    private TopBarView topBarView;
    private EditText etPhone;
    private EditText etPwd;

    @Override
    protected LoginPresent onCreatePresenter() {
        return new LoginPresent(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_login);
        topBarView = getViewById(R.id.topbarview);
        etPhone = getViewById(R.id.et_phone);
        etPwd = getViewById(R.id.et_pwd);
    }

    @Override
    protected void setListener() {
        topBarView.setListener((v, action, extra) -> {
            if (action == TopBarView.ACTION_LEFT) {
                finish();
            }
        });
        getViewById(R.id.btn_login).setOnClickListener(v -> login());
        getViewById(R.id.tv_register).setOnClickListener(v ->
                ARouter.getInstance().build("/public/SignInActivity").withInt("login", 2).navigation(this));
        getViewById(R.id.tv_forget_pwd).setOnClickListener(v ->
                ARouter.getInstance().build("/public/PwdSetActivity").withInt("login", 1).navigation(this));
        getViewById(R.id.tv_login_wechat).setOnClickListener(v -> oauthLogin(Wechat.Name));
        getViewById(R.id.tv_login_qq).setOnClickListener(v -> oauthLogin(QQ.Name));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // The phone is checked before the password, so when both are empty only the phone toast
        // appears; after trim, input made only of spaces counts as empty.
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入密码");
            return;
        }
        // Both values are sent trimmed, so a password with spaces at its start or end is sent
        // without them.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("user_pass", pwd);
        mPresenter.getLogin(map);
    }

    /** Asks the platform for the user's account, then logs in with it. */
    private void oauthLogin(String platform) {
        // Only onComplete leads on to a login; onError and onCancel just show a toast and leave
        // the screen open.
        JShareInterface.authorize(platform, new PlatActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> data) {
                // The openid is read from the platform's data map, and if that key is missing,
                // String.valueOf turns the null into the text "null".
                mPresenter.OauthsLogin(platform, String.valueOf(data.get("openid")));
            }

            @Override
            public void onError(Platform plat, int action, int errorCode, Throwable throwable) {
                showShortToast("第三方登录未完成");
            }

            @Override
            public void onCancel(Platform plat, int action) {
                showShortToast("第三方登录已取消");
            }
        });
    }

    @Override
    public void setData(Result<LoginBean> result) {
        // Every field is copied from the LoginBean before anything is saved, so a result whose
        // getData() is null fails at the first getter, before any stored state changes.
        LoginBean data = result.getData();
        UserLoginBean user = new UserLoginBean();
        user.setUserToken(data.getToken());
        user.setUserPwd(data.getId() + "");
        user.setUserPhone(data.getMobile());
        user.setUserNiceName(data.getUser_nickname());
        user.setUserAval(data.getAvatar());
        user.setUserSex(data.getSex());
        user.setUserBri(data.getBirthday());
        user.setProvince(data.getProvince_name());
        user.setCity(data.getCity_name());
        user.setArea(data.getArea_name());
        user.setSchool(data.getSchool());
        user.setWechat(data.getWechat());
        user.setZksj(data.getZksj());
        user.setAuthNum(data.getAuth_num());
        // The clear has to come before the save, because in the other order the user that was just
        // saved would be the one cleared.
        AppLoginUserInfoUtils.getInstance().clearAllInfo();
        AppLoginUserInfoUtils.getInstance().saveLoginInfo(user);
        // The alias is taken from the user object built above, after that user has been stored.
        PushHelper.setAlias(user.getUid());
        showShortToast(result.getMsg());
        // Both events are posted before the main screen opens and before finish, so listeners
        // learn of the login while this screen still exists.
        RxBus.getIntanceBus().post(new RxLoginBean(99));
        RxBus.getIntanceBus().post(new RxLoginBean(1002));
        // When the "isAgainLogin" extra is missing, the default false applies and the main route
        // opens; a caller that sets it to true only sees this screen close and returns to itself.
        if (!getIntent().getBooleanExtra("isAgainLogin", false)) {
            ARouter.getInstance().build("/main/mainlayout").navigation(this);
        }
        finish();
    }

    /**
     * Third-party login reuses setData, so both ways of logging in store the user, set the alias
     * and post the same events.
     */
    @Override
    public void OauthsLoginSuccess(Result<LoginBean> result) {
        setData(result);
    }

    /**
     * A failed third-party login only shows the message, and the screen stays open for another
     * try.
     */
    @Override
    public void OauthsLoginFails(String msg, int code, String openId, String openSource) {
        showShortToast(msg);
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }
}
