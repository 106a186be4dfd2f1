/*
 * Links the view, model and presenter for password login and third-party login. The presenter
 * sends each kind to its model call, and the view gets a success callback for each kind and one
 * failure callback for third-party login.
 */
package com.soldetec.www.module_public.mvp.controller;

import com.soldetec.www.module_public.bean.LoginBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Login by phone and password, or by a third-party account.
 */
public interface LoginController {
    interface LoginView extends BaseView {
        void setData(Result<LoginBean> result);

        void OauthsLoginSuccess(Result<LoginBean> result);

        /**
         * Passes the code and the third-party account ids back with the message, so the view can
         * act on the account that failed.
         */
        void OauthsLoginFails(String msg, int code, String openId, String openSource);
    }

    interface LoginModel extends BaseModel {
        Observable<Result<LoginBean>> getLogin(Map<String, String> map);

        Observable<Result<LoginBean>> OauthsLogin(String openSource, String openId);
    }

    abstract class LoginPresenter extends BasePreaenter<LoginView, LoginModel> {
        public abstract void getLogin(Map<String, String> map);

        public abstract void OauthsLogin(String openSource, String openId);
    }
}
