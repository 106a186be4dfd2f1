/*
 * Runs three phone and SMS-code flows, chosen by the "login" extra: password recovery,
 * registration and password change. initView picks the layout and title for the mode. A shared
 * TextWatcher enables the commit button only while the phone, code and password are all non-empty.
 * The send-code button asks the presenter for an SMS code with a type string for the mode. Commit
 * validates the fields, then sends modes 1 and 3 to getNewPsd and mode 2 to getRegister. On a
 * successful registration, getRegister replaces the stored login, posts a login event on RxBus and
 * closes the screen.
 */
package com.soldetec.www.module_public.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.bean.SigninBean;
import com.soldetec.www.module_public.mvp.controller.PwdSetController;
import com.soldetec.www.module_public.mvp.presenter.PwdSetPresenter;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.utils.phone.PhoneUtils;
import com.wb.baselib.view.TimeButton;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 1 找回密码
 * 2 立即注册
 * 3 设置密码
 */
public class PwdSetActivity extends MvpActivity<PwdSetPresenter> implements PwdSetController.PwdSetView {

    private TopBarView topbarview;
    private EditText etPhone;
    private TextView tvPhone;
    private TimeButton sendCode;
    private EditText inputCode;
    private EditText inputPsd;
    private TextView commit;
    /**
     * Mode from the "login" extra: 1 recover password, 2 register, 3 set password. Modes 1 and 2
     * let the user type a phone number. Mode 3 uses the stored login phone.
     */
    private int login;
    private TextWatcher txtWatcher;

    @Override
    protected PwdSetPresenter onCreatePresenter() {
        return new PwdSetPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read once here. setListener, getTelPhone and the click handlers all branch on this value
        // later.
        login = getIntent().getIntExtra("login", 0);
        if (login == 1 || login == 2) {
            setContentView(R.layout.public_activity_pwd_find);
        } else if (login == 3) {
            setContentView(R.layout.public_activity_pwd_set);
        }
        topbarview = (TopBarView) getViewById(R.id.topbarview);
        etPhone = (EditText) getViewById(R.id.et_phonenum);
        tvPhone = (TextView) getViewById(R.id.tv_phone);
        sendCode = (TimeButton) getViewById(R.id.btn_sendcode);
        inputCode = (EditText) getViewById(R.id.et_inputcode);
        inputPsd = (EditText) getViewById(R.id.et_inputpsd);
        commit = (TextView) getViewById(R.id.btn_commit);
        // The right-hand text in the top bar is hidden in every mode.
        topbarview.getRightTextView().setVisibility(View.GONE);
        if (login == 1) {
            topbarview.getCenterTextView().setText("找回密码");
        }
        if (login == 2) {
            topbarview.getCenterTextView().setText("立即注册");
        }
        if (login == 3) {
            topbarview.getCenterTextView().setText("修改密码");
            // Mode 3 shows the stored phone as plain text. The same stored value is what
            // getTelPhone returns later.
            String phoneNum = AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserPhone();
            tvPhone.setText(phoneNum);
        }
    }

    @Override
    protected void setListener() {
        //设置监听输入框,验证码,优化
        txtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after an edit in any watched field and checks all three values again.
                // Trimming means a field of only spaces counts as empty and keeps commit disabled.
                String tel = getTelPhone();
                String code = inputCode.getText().toString().trim();
                String psd = inputPsd.getText().toString().trim();
                if (StringUtils.isEmpty(tel) || StringUtils.isEmpty(code) || StringUtils.isEmpty(psd)) {
                    commit.setEnabled(false);
                } else {
                    commit.setEnabled(true);
                }
            }
        };

        // Modes 1 and 2 have an editable phone field to watch. Mode 3 reacts to the code and
        // password fields only.
        if (login == 1 || login == 2) {
            etPhone.addTextChangedListener(txtWatcher);
        }
        inputCode.addTextChangedListener(txtWatcher);
        inputPsd.addTextChangedListener(txtWatcher);

        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left action closes the screen. Other top-bar actions are ignored.
                if (action == TopBarView.ACTION_LEFT) {
                    //点击返回
                    finish();
                }
            }
        });

        //发送验证码
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getTelPhone();
                if (!telCheck(phone)) {
                    return;
                }
                // Each mode sends its own code type with the phone: mode 1 "getpassword", mode 3
                // "editmobile" and mode 2 "register". Any other mode sends nothing.
                if (login == 1) {
                    getSendCodeType("getpassword", phone);
                }
                if (login == 3) {
                    getSendCodeType("editmobile", phone);
                }
                if (login == 2) {
                    getSendCodeType("register", phone);
                }

            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getTelPhone();
                String code = inputCode.getText().toString().trim();
                String psd = inputPsd.getText().toString().trim();
                // Checks run in order, and the first failure shows a toast and stops: empty phone,
                // empty code, empty password, then a password shorter than 6 characters after
                // trimming. For example, "abc12" has length 5, so the toast appears and nothing is
                // sent.
                if (!telCheck(phone)) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showShortToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(psd)) {
                    showShortToast("密码不能为空");
                    return;
                }
                if (psd.length() < 6) {
                    showShortToast("密码长度不够");
                    return;
                }
                // Recovery and change send the same three fields to the same presenter call.
                if (login == 1 || login == 3) {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("user_pass", psd);
                    params.put("sms_code", code);
                    mPresenter.getNewPsd(params);
                }
                // Registration adds the device IMEI from PhoneUtils and a fixed device_type of "1"
                // to the phone, code and password.
                if (login == 2) {
                    String imei = PhoneUtils.newInstance().getIMEI(AppUtils.getContext());
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("sms_code", code);
                    params.put("user_pass", psd);
                    params.put("device_id", imei);
                    params.put("device_type", "1");
                    mPresenter.getRegister(params);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private String getTelPhone() {
        // Mode 3 reads the phone from the stored login, not from the screen.
        String tel = "";
        if (login == 1 || login == 2) {
            tel = etPhone.getText().toString().trim();
        } else {
            tel = AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserPhone();
        }
        return tel;
    }

    /**
     * Checks the phone again, then asks the presenter for a code of the given type. Results arrive
     * in getSmsCodeData.
     */
    private void getSendCodeType(String type, String phone) {
        if (telCheck(phone)) {
            mPresenter.getSmsCode(phone, type);
        }
    }

    /**
     * Only emptiness is checked. The number's format is not validated here.
     */
    private boolean telCheck(String phone) {
        if (StringUtils.isEmpty(phone)) {
            showShortToast("手机号不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void showToastMsg(String message) {
        showShortToast(message);
    }

    @Override
    public void showLoadV(String message) {
        showLoadDiaLog(message);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    public void getSmsCodeData(Result result) {
        //收发验证码，倒计时
        showShortToast(result.getMsg());
        // After the presenter reports that the code was sent, the button counts down for 60
        // seconds. The "after" text follows the remaining seconds, and the "before" text returns
        // when the countdown ends.
        sendCode.setTextAfter("秒后重新获取")
                .setTextBefore("获取验证码")
                .startCountDown(60);
    }

    /**
     * 获取验证码注册账号
     */
    @Override
    public void getRegister(Result<SigninBean> result) {
        // The server message is shown whatever the status. Login data is saved only when the
        // status equals BaseObserver.OK.
        showShortToast(result.getMsg());
        if (result.getStatus() == BaseObserver.OK) {
            // Clears any earlier login before saving, so nothing from a previous account remains.
            AppLoginUserInfoUtils.getInstance().clearAllInfo();
            SigninBean data = result.getData();
            // Copies the token, id, status, mobile, avatar and nickname into the bean through the
            // setters, as mapped below.
            UserLoginBean userinfo = new UserLoginBean();
            userinfo.setUserToken(data.getToken());
            userinfo.setUserPwd(data.getId() + "");
            userinfo.setUserAcc(data.getStatus() + "");
            userinfo.setUserPhone(data.getMobile());
            userinfo.setUserAval(data.getAvatar());
            userinfo.setUserNiceName(data.getUser_nickname());
            AppLoginUserInfoUtils.getInstance().saveLoginInfo(userinfo);
            // Notifies RxBus subscribers that a login happened, then closes the screen.
            RxBus.getIntanceBus().post(new RxLoginBean(99));
            finish();
        }
    }

    /**
     * 修改密码 找回密码
     */
    @Override
    public void getSuccMsg(Result result) {
        // Shows the server message and closes the screen without checking the result status.
        showShortToast(result.getMsg());
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops this activity's RxBus subscriptions before the base class tears down.
        RxBus.getIntanceBus().unSubscribe(this);
        super.onDestroy();
    }
}
