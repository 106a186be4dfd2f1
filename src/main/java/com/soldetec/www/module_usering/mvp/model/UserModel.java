/*
 * Passes the profile update parts straight to UserApiService's multipart updateUserInfo through
 * the shared HTTP manager, and returns the Observable for the presenter to subscribe to.
 */
package com.soldetec.www.module_usering.mvp.model;

import com.soldetec.www.module_usering.api.UserApiService;
import com.soldetec.www.module_usering.mvp.controller.UserController;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserBean;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class UserModel implements UserController.UserModel {
    @Override
    public Observable<Result<UserBean>> updateUserInfo(Map<String, RequestBody> params) {
        return HttpManager.newInstance().getService(UserApiService.class).updateUserInfo(params);
    }
}
