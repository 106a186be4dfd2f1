/*
 * Lets the logged-in user prove they own their current phone number with an SMS code before
 * opening ChangePhoneActivity. initView reads the number from the stored login info and shows it.
 * setListener connects the code field and the two buttons to the presenter, and the presenter
 * reports back through codeSendSuccess or verifySuccess. The send button starts its countdown only
 * after the presenter reports a successful send, and onDestroy clears that timer.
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

import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.mvp.controller.PhoneVerifiedController;
import com.soldetec.www.module_usering.mvp.presenter.PhoneVerifiedPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.TimeButton;
import com.wb.baselib.view.TopBarView;

public class ChangePhoneVerifiedActivity extends MvpActivity<PhoneVerifiedController.PhoneVerifiedPresenter>
        implements PhoneVerifiedController.PhoneVerifiedView {


    private TopBarView topbarview;
    private TextView phoneTv;
    private EditText smsCodeEt;
    private TimeButton sendCodeBtn;
    private Button confirmBtn;

    /**
     * Read once from the login info in initView. Both sendCode and verify receive this value, so
     * the code is always sent to and checked against the stored number, never a number the user
     * typed.
     */
    private String userPhone;

    @Override
    protected PhoneVerifiedPresenter onCreatePresenter() {
        return new PhoneVerifiedPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_change_phone_verify);
        topbarview = (TopBarView)findViewById(R.id.topbarview);
        phoneTv = (TextView) findViewById(R.id.tv_phone);
        smsCodeEt = (EditText)findViewById(R.id.et_sms_code);

        sendCodeBtn = (TimeButton)findViewById(R.id.btn_send_code);
        confirmBtn = (Button)findViewById(R.id.btn_confirm);

        userPhone = AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserPhone();
        phoneTv.setText(userPhone);

        topbarview.getCenterTextView().setText("安全认证");
        topbarview.getRightTextView().setText("");

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

        smsCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only while the trimmed code is non-empty. For example, typing
                // "  " leaves it disabled, while " 12 " enables it.
                confirmBtn.setEnabled(!TextUtils.isEmpty(s.toString().trim()));

            }
        });

        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing send does not start the countdown. That waits for the presenter to call
                // codeSendSuccess.
                mPresenter.sendCode(userPhone);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsCode = smsCodeEt.getText().toString().trim();
                // The same trimmed text that enabled the button is what gets verified.
                mPresenter.verify(smsCode, userPhone);
            }
        });


        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Every title-bar action goes back here, not only the left button.
                onBackPressed();
            }
        });

    }

    @Override
    public void codeSendSuccess() {

        // The labels are set before the countdown starts, so the ticking text and the text shown
        // afterwards both use them. The countdown runs for 60 seconds.
        sendCodeBtn.setTextAfter("秒后重新获取").setTextBefore("获取验证码");
        sendCodeBtn.startCountDown(60);

    }

    @Override
    public void verifySuccess() {
        // This screen is not finished, so pressing back from ChangePhoneActivity returns here.
        startActivity(new Intent(this, ChangePhoneActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer drives a button whose screen is being destroyed.
        sendCodeBtn.clearTimer();
        super.onDestroy();
    }
}
