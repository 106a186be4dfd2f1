/*
 * Account-cancellation screen: tapping confirm opens an iOS-style alert, and only its first button
 * starts the request asking the server to cancel the account. On success the server's message is
 * shown, the stored login is cleared through AppLoginUserInfoUtils.logout, the main screen is
 * opened by its router path and this screen closes. On failure the loading dialog closes and the
 * error is shown.
 */
package com.soldetec.www.module_usering.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.api.UserApiService;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.bean.Result;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.view.TopBarView;

import io.reactivex.disposables.Disposable;

/**
 * 注销账户: after a confirmation the server deletes the account; the user is then logged out and
 * taken to the main screen, as after a phone change.
 */
public class UnRegiestActivity extends BaseActivity {
    private TopBarView topbarview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_unregister);
        // setContentView must come first so the lookups in initView find the views; the base class
        // calls neither method itself.
        initView(savedInstanceState);
        setListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topbarview = getViewById(R.id.topbarview);
        topbarview.getCenterTextView().setText("注销账户");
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
        // No field keeps the confirm button, so it is looked up here with the plain findViewById.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StyledDialog.buildIosAlert("注销账户", "注销后账户无法恢复，确定注销吗？", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        unRegister();
                    }

                    // The second button's handler does nothing, so choosing it sends no request.
                    @Override
                    public void onSecond() {
                    }
                }).show();
            }
        });
    }

    private void unRegister() {
        showLoadDiaLog("注销中...");
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(UserApiService.class).cancelAccount(), new BaseObserver<Result>() {
            @Override
            public void onSuccess(Result result) {
                hidLoadDiaLog();
                showShortToast(result.getMsg());
                // Logout runs before the navigation, so the main screen starts with no stored
                // user, and finish then removes this screen so going back does not return to a
                // cancelled account.
                AppLoginUserInfoUtils.getInstance().logout(UnRegiestActivity.this);
                ARouter.getInstance().build("/main/mainlayout").navigation(UnRegiestActivity.this);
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
