/*
 * Presenter that sends login requests from the login view through the model and reports back to
 * the view. Each call shows a loading message, passes the model's observable to
 * HttpManager.commonRequest, and closes the loading view in both callbacks before forwarding the
 * result or the error. getLogin handles a parameter-map login, and OauthsLogin handles a login by
 * open source and open id. The constructor binds mView and creates mModel, and every request
 * depends on both.
 */
package com.soldetec.www.module_public.mvp.presenter;

import com.soldetec.www.module_public.bean.LoginBean;
import com.soldetec.www.module_public.mvp.controller.LoginController;
import com.soldetec.www.module_public.mvp.model.LoginModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * desc 登录MVP类
 */
public class LoginPresent extends LoginController.LoginPresenter{

    /**
     * Binds the view and creates its own LoginModel.
     */
    public LoginPresent(LoginController.LoginView loginView){
        this.mView = loginView;
        mModel = new LoginModel();
    }

    @Override
    public void getLogin(Map<String,String> map) {
        // With no bound view there is nothing to report to, so no request is sent.
        if (mView == null) return;
        mView.showLoadV("登录中...");
        HttpManager.newInstance().commonRequest(mModel.getLogin(map), new BaseObserver<Result<LoginBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<LoginBean> loginBeanResult) {
                // The loading view is closed before setData, so the view handles the result with
                // the indicator already dismissed.
                mView.closeLoadV();
                mView.setData(loginBeanResult);
            }

            @Override
            public void onFail(ApiException exception) {
                mView.closeLoadV();
                mView.showToastMsg(exception.getMessage());
            }

            // The Disposable is not stored, so this presenter keeps no handle it could use to
            // cancel the request.
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onComplete() {}
        });
    }

    @Override
    public void OauthsLogin(String open_source, String open_id) {
        // This method has no null check on mView, so the view must be bound before it is called.
        mView.showLoadV("验证中...");
        HttpManager.newInstance().commonRequest(mModel.OauthsLogin(open_source,open_id), new BaseObserver<Result<LoginBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<LoginBean> loginBeanResult) {
                mView.closeLoadV();
                mView.OauthsLoginSuccess(loginBeanResult);
            }

            @Override
            public void onFail(ApiException exception) {
                mView.closeLoadV();

                // Both branches make the same call, so code 201 reaches the view exactly as any
                // other code does. The open id and source are handed back with the message and
                // code.
                if (exception.getErrorCode() == 201){
                    mView.OauthsLoginFails(exception.getMessage(),exception.getErrorCode(),open_id,open_source);
                }else {
                    mView.OauthsLoginFails(exception.getMessage(),exception.getErrorCode(),open_id,open_source);
                }

            }

            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onComplete() {}
        });
    }
}
