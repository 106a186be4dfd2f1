/*
 * Screen for a user whose ID number is already stored: it reads the number from the saved login
 * user and displays it with everything but its first four and last four characters masked.
 */
package com.soldetec.www.module_usering.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldetec.www.module_usering.R;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.TopBarView;

/**
 * 实名认证 for a user already verified: the stored ID number, its middle hidden.
 */
public class VerifyPassActivity extends BaseActivity {
    private TopBarView topbarview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_verify_pass);
        initView(savedInstanceState);
        setListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topbarview = getViewById(R.id.topbarview);
        topbarview.getCenterTextView().setText("实名认证");
        topbarview.getRightTextView().setVisibility(View.GONE);
        String idNumber = AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getAuthNum();
        TextView idNumberTv = getViewById(R.id.tv_id_number);
        // For example, an 18-character number keeps characters 0 to 3 and 14 to 17 and replaces
        // the 10 in between one for one with asterisks, since replaceAll with "." matches each
        // character. A number of 8 characters or fewer is shown in full.
        idNumberTv.setText("身份证号：" + (idNumber.length() > 8
                ? idNumber.substring(0, 4) + idNumber.substring(4, idNumber.length() - 4).replaceAll(".", "*") + idNumber.substring(idNumber.length() - 4)
                : idNumber));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
    }
}
