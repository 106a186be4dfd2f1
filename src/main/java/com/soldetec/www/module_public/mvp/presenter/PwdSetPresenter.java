/*
 * Carries out the SMS code, password reset and registration requests through one shared routine.
 * Each public method passes request its model Observable, a loading text and a code. request then
 * shows a blocking loader and closes it on either outcome. On success it routes the result to the
 * view callback picked by the code.
 */
package com.soldetec.www.module_public.mvp.presenter;

import com.soldetec.www.module_public.bean.SigninBean;
import com.soldetec.www.module_public.mvp.controller.PwdSetController;
import com.soldetec.www.module_public.mvp.model.PwdSetModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class PwdSetPresenter extends PwdSetController.PwdSetPresenter {

    public PwdSetPresenter(PwdSetController.PwdSetView view) {
        this.mView = view;
        mModel = new PwdSetModel();
    }

    @Override
    public void getSmsCode(String phone, String type) {
        request(mModel.getSmsCode(phone, type), "发送中...", 0);
    }

    @Override
    public void getNewPsd(Map<String, String> map) {
        request(mModel.getNewPsd(map), "提交中...", 1);
    }

    @Override
    public void getRegister(Map<String, String> map) {
        request(mModel.getRegister(map), "注册中...", 2);
    }

    /** what: 0 SMS code, 1 password, 2 register; a failure shows the server's message. */
    @SuppressWarnings("unchecked")
    private <T extends Result> void request(Observable<T> observable, String loading, int what) {
        mView.showLoadV(loading);
        HttpManager.newInstance().commonRequest(observable, new BaseObserver<T>() {
            @Override
            public void onSuccess(T result) {
                mView.closeLoadV();
                if (what == 0) {
                    mView.getSmsCodeData(result);
                } else if (what == 1) {
                    mView.getSuccMsg(result);
                } else {
                    // The else branch takes 2 and any other code. The cast to Result<SigninBean>
                    // holds because only getRegister passes 2, and its observable emits that type;
                    // the method's annotation silences the unchecked warning from this cast.
                    mView.getRegister((Result<SigninBean>) result);
                }
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                // Failures never reach the three success callbacks; the view only sees the toast.
                mView.showToastMsg(e.getMessage());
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
