/*
 * Forwards the SMS code, password reset and registration requests to HttpApiService, fetching the
 * service through a helper on each call; arguments are passed unchanged and no state is kept.
 */
package com.soldetec.www.module_public.mvp.model;

import com.soldetec.www.module_public.bean.SigninBean;
import com.soldetec.www.module_public.config.HttpApiService;
import com.soldetec.www.module_public.mvp.controller.PwdSetController;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.Map;

public class PwdSetModel implements PwdSetController.PwdSetModel {
    private HttpApiService api() {
        return HttpManager.newInstance().getService(HttpApiService.class);
    }

    @Override
    public Observable<Result> getSmsCode(String phone, String type) {
        // Phone and type go out as given; no format check happens here.
        return api().getSmsCode(phone, type);
    }

    @Override
    public Observable<Result> getNewPsd(Map<String, String> map) {
        return api().getNewPsd(map);
    }

    @Override
    public Observable<Result<SigninBean>> getRegister(Map<String, String> map) {
        return api().getRegister(map);
    }
}
