/*
 * Changes the logged-in user's phone number using an SMS code. initView shows the current number.
 * setListener enables the confirm button only when both the new number and the code are non-blank,
 * sends the code through the presenter, and submits the number and code for the change.
 * PhoneVerifiedPresenter reports back through codeSendSuccess, which starts the resend countdown,
 * and verifySuccess, which logs the user out and opens the main screen.
 */
package com.soldetec.www.module_usering.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.mvp.controller.PhoneVerifiedController;
import com.soldetec.www.module_usering.mvp.presenter.PhoneVerifiedPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.TimeButton;
import com.wb.baselib.view.TopBarView;

/**
 * 修改手机号
 */

public class ChangePhoneActivity extends MvpActivity<PhoneVerifiedController.PhoneVerifiedPresenter>
        implements PhoneVerifiedController.PhoneVerifiedView {

    private TopBarView topbarview;
    private TextView phoneTv;
    private EditText smsCodeEt;
    private TimeButton sendCodeBtn;
    private Button confirmBtn;
    private EditText phoneEt;
    /**
     * Read once in initView from the stored login record and shown as the current number.
     */
    private String userPhone;

    @Override
    protected PhoneVerifiedPresenter onCreatePresenter() {
        return new PhoneVerifiedPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_change_phone);
        topbarview = (TopBarView) findViewById(R.id.topbarview);
        phoneTv = (TextView) findViewById(R.id.tv_phone);
        smsCodeEt = (EditText) findViewById(R.id.et_sms_code);
        sendCodeBtn = (TimeButton) findViewById(R.id.btn_send_code);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        phoneEt = (EditText) findViewById(R.id.et_phone);
        // Assumes a logged-in user: a null login record here throws a NullPointerException before
        // the text is set.
        userPhone = AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserPhone();
        phoneTv.setText(userPhone);
        topbarview.getCenterTextView().setText("修改手机号");
        topbarview.getRightTextView().setVisibility(View.GONE);
    }


    @Override
    protected void setListener() {
        // One watcher serves both fields and rereads both on any edit, so confirmBtn follows the
        // pair. For example, code "1234" with a phone field that is blank, or only spaces after
        // trim, keeps the button disabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String code = smsCodeEt.getText().toString().trim();
                String phone = phoneEt.getText().toString().trim();
                confirmBtn.setEnabled(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone));
            }
        };
        smsCodeEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed new number with the type string "register".
                String phone = phoneEt.getText().toString().trim();
                mPresenter.sendCode(phone, "register");
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = smsCodeEt.getText().toString().trim();
                String phone = phoneEt.getText().toString().trim();
                mPresenter.changePhoneNumber(phone, code);
            }
        });
        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void codeSendSuccess() {
        // The labels are set before the countdown starts so the button shows them while it counts
        // down from 60, before a new code can be requested.
        sendCodeBtn.setTextAfter("秒后重新获取").setTextBefore("获取验证码");
        sendCodeBtn.startCountDown(60);
    }

    /**
     * Once the number has changed, the stored session is cleared and the main screen opened, so
     * later screens see no login record.
     */
    @Override
    public void verifySuccess() {
        //退出登录
        AppLoginUserInfoUtils.getInstance().logout(this);
        ARouter.getInstance().build("/main/mainlayout").navigation();
    }

    @Override
    protected void onDestroy() {
        // Stops the button's timer before teardown, so the countdown does not keep running against
        // a destroyed view.
        sendCodeBtn.clearTimer();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
