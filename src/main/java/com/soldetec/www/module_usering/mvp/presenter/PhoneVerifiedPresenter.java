/*
 * Runs the two-step phone change. Codes for the current phone are sent and checked as type
 * editmobile; the new phone's code is sent with a type the caller gives, and the change is
 * submitted as type register. Every step goes through request, which hands the subscription to
 * addSubscribe, reports failures as toasts and calls one view method on success.
 */
package com.soldetec.www.module_usering.mvp.presenter;

import com.soldetec.www.module_usering.mvp.controller.PhoneVerifiedController;
import com.soldetec.www.module_usering.mvp.model.PhoneVerifiedModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PhoneVerifiedPresenter extends PhoneVerifiedController.PhoneVerifiedPresenter {
    /** The code type of the current phone (step 1); the new phone's code is asked as "register". */
    private static final String TYPE_CURRENT = "editmobile";
    private static final String TYPE_NEW = "register";

    public PhoneVerifiedPresenter(PhoneVerifiedController.PhoneVerifiedView view) {
        mView = view;
        mModel = new PhoneVerifiedModel();
    }

    @Override
    public void sendCode(String phone) {
        // The one-argument form always asks for the current phone's code type.
        sendCode(phone, TYPE_CURRENT);
    }

    @Override
    public void sendCode(String phone, String smsType) {
        request(mModel.sendCode(phone, smsType), false, () -> mView.codeSendSuccess());
    }

    @Override
    public void verify(String smsCode, String phone) {
        request(mModel.verify(smsCode, phone, TYPE_CURRENT), false, () -> mView.verifySuccess());
    }

    @Override
    public void changePhoneNumber(String phone, String code) {
        // Only this step shows the server's message. It ends with the same verifySuccess callback
        // as the first step's check, so the callback alone does not tell the two steps apart.
        request(mModel.changePhoneNumber(phone, code, TYPE_NEW), true, () -> mView.verifySuccess());
    }

    /** On success optionally shows the server's message, then runs done; a failure shows its message. */
    private void request(Observable<Result> observable, boolean showMsg, Runnable done) {
        HttpManager.newInstance().commonRequest(observable, new BaseObserver<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (showMsg) {
                    mView.showShortToast(result.getMsg());
                }
                // done runs after the optional toast and only on success; a failure never reaches
                // it.
                done.run();
            }

            @Override
            public void onFail(ApiException e) {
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
