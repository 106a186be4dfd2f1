/*
 * Forwards the real-name check (name, ID number and token) unchanged to UserApiService through the
 * shared HTTP manager, and returns the resulting Observable for the presenter to run.
 */
package com.soldetec.www.module_usering.mvp.model;

import com.soldetec.www.module_usering.api.UserApiService;
import com.soldetec.www.module_usering.mvp.controller.VerifiedController;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class VerifiedModel implements VerifiedController.VerifiedModel {
    @Override
    public Observable<Result> verifyPersonalInfo(String name, String idNumber, String token) {
        return HttpManager.newInstance().getService(UserApiService.class).verifyPersonalInfo(name, idNumber, token);
    }
}
