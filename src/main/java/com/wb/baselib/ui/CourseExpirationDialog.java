/*
 * Shows a dialog saying the course validity period, printed as yyyy-MM-dd, has expired and study
 * cannot continue; its confirm button simply dismisses it. The date travels from newInstance to
 * initView through the fragment arguments under the key expirationDate.
 */
package com.wb.baselib.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.util.DateUtils;

import com.wb.baselib.R;
import com.wb.baselib.view.BaseDialogFragment;

import java.util.Date;

public class CourseExpirationDialog extends BaseDialogFragment {

    TextView contentTv;
    TextView sureTV;

    private Date expirationDate;

    /**
     * The date is kept in the arguments, so a re-created dialog still has it.
     */
    public static CourseExpirationDialog newInstance(Date expirationDate) {
        CourseExpirationDialog courseExpirationDialog = new CourseExpirationDialog();
        Bundle args = new Bundle();
        args.putSerializable("expirationDate", expirationDate);
        courseExpirationDialog.setArguments(args);
        return courseExpirationDialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_couse_expiration;
    }

    @Override
    protected void initView(View view) {
        contentTv = view.findViewById(R.id.dialog_couse_expiration_content);
        sureTV = view.findViewById(R.id.dialog_couse_expiration_sure);
        // Relies on newInstance: for a dialog constructed any other way, getArguments() is null
        // and this line throws.
        expirationDate = (Date) getArguments().getSerializable("expirationDate");
        // The text says the course validity period, with the date in brackets, has passed,
        // learning cannot continue, and questions go to the user's consultant teacher.
        contentTv.setText("课程有效期("
                + DateUtils.formatDate(expirationDate, "yyyy-MM-dd")
                + ")已过,\n无法继续学习。如有疑问可联系您的咨询老师");

        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
