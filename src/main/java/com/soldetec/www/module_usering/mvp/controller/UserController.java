/*
 * Declares the profile save flow: the presenter's getUserInfo takes the multipart field map that
 * the model's updateUserInfo sends. The view's getInfo takes a UserBean, the type that update
 * returns.
 */
package com.soldetec.www.module_usering.mvp.controller;

import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The profile screen: saving the edited profile.
 */
public interface UserController {
    interface UserView extends BaseView {
        void getInfo(UserBean data);
    }

    interface UserModel extends BaseModel {
        Observable<Result<UserBean>> updateUserInfo(Map<String, RequestBody> params);
    }

    abstract class UserPresenter extends BasePreaenter<UserView, UserModel> {
        /**
         * Takes the multipart parts to upload, not a user id.
         */
        public abstract void getUserInfo(Map<String, RequestBody> params);
    }
}
