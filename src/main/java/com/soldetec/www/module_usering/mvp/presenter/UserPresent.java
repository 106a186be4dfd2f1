/*
 * Presenter for the profile screen: it sends the edited profile parts through UserModel by way of
 * HttpManager and passes the result to the view. The constructor sets the view and model in fields
 * inherited from the controller's presenter type. Each request's Disposable goes to addSubscribe
 * so the presenter tracks it.
 */
package com.soldetec.www.module_usering.mvp.presenter;

import com.soldetec.www.module_usering.mvp.controller.UserController;
import com.soldetec.www.module_usering.mvp.model.UserModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserBean;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.RequestBody;

public class UserPresent extends UserController.UserPresenter {

    public UserPresent(UserController.UserView view) {
        mView = view;
        mModel = new UserModel();
    }

    /** Sends the profile; the profile the server saved goes back to the view. */
    @Override
    public void getUserInfo(Map<String, RequestBody> params) {
        // The map of request parts goes as given to the model's updateUserInfo request, and
        // commonRequest runs it against the observer below.
        HttpManager.newInstance().commonRequest(mModel.updateUserInfo(params), new BaseObserver<Result<UserBean>>() {
            @Override
            public void onSuccess(Result<UserBean> result) {
                mView.closeLoadV();
                // The view receives the UserBean from the result's data, not the fields that were
                // sent.
                mView.getInfo(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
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
