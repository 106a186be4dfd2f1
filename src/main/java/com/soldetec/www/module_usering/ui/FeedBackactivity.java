/*
 * Feedback screen: the user types a message, a counter shows its length against 200, and the
 * submit button posts the trimmed text to the server's feedback request. A message that is empty
 * after trimming is stopped with a toast before any request. On success the server's message is
 * toasted and the screen closes. On failure the dialog closes and the error is shown, and the
 * screen stays open so the text can be sent again.
 */
package com.soldetec.www.module_usering.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.api.UserApiService;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.view.TopBarView;

import io.reactivex.disposables.Disposable;

/**
 * 问题反馈: a text of up to 200 characters sent to the server.
 */
public class FeedBackactivity extends BaseActivity {
    private TopBarView topbarview;
    private EditText contentEt;
    private TextView lengthTv;
    private TextView submitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_feedback);
        // The base class does not call these itself, so onCreate must, and only after
        // setContentView so the lookups in initView find the views; processLogic is not called
        // here.
        initView(savedInstanceState);
        setListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topbarview = getViewById(R.id.topbarview);
        contentEt = getViewById(R.id.comment_context_ed);
        lengthTv = getViewById(R.id.tv_length);
        submitTv = getViewById(R.id.btn_submit);
        topbarview.getCenterTextView().setText("问题反馈");
        topbarview.getRightTextView().setVisibility(View.GONE);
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
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the count as, for example, 37/200. The count is the raw length with spaces
                // included, while submit trims, so the number shown can be larger than the length
                // sent.
                lengthTv.setText(s.length() + "/200");
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a message of only spaces counts as empty in submit.
                submit(contentEt.getText().toString().trim());
            }
        });
    }

    private void submit(String content) {
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入反馈内容");
            return;
        }
        showLoadDiaLog("提交中...");
        // The service proxy comes from HttpManager; feedback(content) builds the request and
        // commonRequest delivers its outcome to the observer below.
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(UserApiService.class).feedback(content), new BaseObserver<Result>() {
            @Override
            public void onSuccess(Result result) {
                hidLoadDiaLog();
                showShortToast(result.getMsg());
                // The screen finishes only on success, so a failed send keeps the typed text on
                // screen.
                finish();
            }

            @Override
            public void onFail(ApiException e) {
                hidLoadDiaLog();
                showShortToast(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
