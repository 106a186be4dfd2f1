/*
 * Presenter for real-name verification: it shows a loading dialog and sends name, ID number and
 * token through VerifiedModel. On success it records the ID number in the locally stored login
 * user before telling the view. A failure only closes the dialog and shows the error message.
 */
package com.soldetec.www.module_usering.mvp.presenter;

import com.soldetec.www.module_usering.mvp.controller.VerifiedController;
import com.soldetec.www.module_usering.mvp.model.VerifiedModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class VerifiedPresenter extends VerifiedController.VerifiedPresenter {

    public VerifiedPresenter(VerifiedController.VerifiedView view) {
        mView = view;
        mModel = new VerifiedModel();
    }

    /** On success the ID number is kept in the stored user, which marks the profile row as verified. */
    @Override
    public void verifyPersonalInfo(String name, String idNumber, String token) {
        mView.showLoadV("认证中...");
        HttpManager.newInstance().commonRequest(mModel.verifyPersonalInfo(name, idNumber, token), new BaseObserver<Result>() {
            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                // The stored user is read, changed and saved back so that later screens reading
                // getAuthNum find the new number; only the response's message is used.
                UserLoginBean user = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
                user.setAuthNum(idNumber);
                AppLoginUserInfoUtils.getInstance().saveLoginInfo(user);
                mView.showShortToast(result.getMsg());
                // verifySuccess comes after the save, so whatever the view does next already finds
                // the ID number stored.
                mView.verifySuccess();
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showShortToast(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
