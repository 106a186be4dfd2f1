/*
 * Collects a real name and an ID number and keeps the confirm button enabled only while both are
 * non-blank. Before anything is sent, the user must agree to a final confirmation. The presenter
 * call also passes the "token" extra of the launching intent. The presenter's verifySuccess
 * callback returns RESULT_OK to the caller and closes the screen.
 */
package com.soldetec.www.module_usering.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.mvp.controller.VerifiedController;
import com.soldetec.www.module_usering.mvp.presenter.VerifiedPresenter;
import com.soldetec.www.module_usering.view.CenterImageSpan;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.view.TopBarView;

/**
 * 功能描述：实名信息验证
 */
public class VerifiedActivity extends MvpActivity<VerifiedController.VerifiedPresenter> implements VerifiedController.VerifiedView {
    private EditText editName;
    private EditText editIdNumber;
    private Button confirmBtn;
    private TopBarView topbarview;
    private TextView warningTv;

    @Override
    protected VerifiedPresenter onCreatePresenter() {
        return new VerifiedPresenter(this);
    }

    @Override
    protected void initView(Bundle b) {
        setContentView(R.layout.user_activity_certifie);
        topbarview = findViewById(R.id.topbarview);
        editName = findViewById(R.id.edit_name);
        editIdNumber = findViewById(R.id.edit_id_number);
        confirmBtn = findViewById(R.id.btn_confirm);
        warningTv = findViewById(R.id.tv_warning);

        topbarview.getCenterTextView().setText("实名认证");
        topbarview.getRightTextView().setText("");

        // A space is inserted at index 0 and covered by the span over [0, 1), so the tip icon
        // takes its place ahead of the existing warning text.
        SpannableStringBuilder spb = new SpannableStringBuilder(warningTv.getText());
        spb.insert(0, " ");
        spb.setSpan(new CenterImageSpan(this, R.drawable.user_ic_tip_small, 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        warningTv.setText(spb);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // One watcher serves both fields and reads both of them on every change, so editing either
        // one updates the button state.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String idNumber = editIdNumber.getText().toString().trim();
                String name = editName.getText().toString().trim();
                if (TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(name)) {
                    confirmBtn.setEnabled(false);
                } else {
                    confirmBtn.setEnabled(true);
                }
            }
        };
        editIdNumber.addTextChangedListener(textWatcher);
        editName.addTextChangedListener(textWatcher);


        // Every top bar action goes back, whatever its type.
        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editName.getText().toString().trim();
                String idNumber = editIdNumber.getText().toString().trim();
                // The button is already disabled while a field is blank, but the click handler
                // checks again and names the missing field.
                if (TextUtils.isEmpty(name)) {
                    showShortToast("请填写学员真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(idNumber)) {
                    showShortToast("请填写学员身份证号");
                    return;
                }

                showRemindDialog(name, idNumber);
            }
        });
    }

    /**
     * The same leading-space method puts an icon before the warning that the data can't be changed
     * after verification.
     */
    private void showRemindDialog(String name, String idNumber) {
        SpannableStringBuilder spb = new SpannableStringBuilder("身份信息认证后将无法修改，请确认信息填写是否正确。");
        spb.insert(0, " ");
        spb.setSpan(new CenterImageSpan(this, R.drawable.user_ic_tip, 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyledDialog.buildIosAlert("提示", spb,
                new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                        // Only the second button, labelled 确定 by setBtnText, submits; the handler
                        // for the first button, 取消, is empty.
                        mPresenter.verifyPersonalInfo(name, idNumber, getIntent().getStringExtra("token"));
                    }
                }
        ).setMsgColor(R.color.base_color_4D4D4D).setMsgSize(15).setBtnColor(R.color.base_color_4D4D4D, R.color.common_bg, 0).setBtnText("取消", "确定").show();

    }

    @Override
    public void verifySuccess() {
        // RESULT_OK lets the caller tell a completed verification from a back press.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
