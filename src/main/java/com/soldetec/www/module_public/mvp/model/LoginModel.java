/*
 * Sends both kinds of login to HttpApiService: the account login forwards the caller's map
 * unchanged, while the third-party login builds its own form.
 */
package com.soldetec.www.module_public.mvp.model;

import com.soldetec.www.module_public.bean.LoginBean;
import com.soldetec.www.module_public.config.HttpApiService;
import com.soldetec.www.module_public.mvp.controller.LoginController;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LoginModel implements LoginController.LoginModel {
    @Override
    public Observable<Result<LoginBean>> getLogin(Map<String, String> map) {
        return HttpManager.newInstance().getService(HttpApiService.class).getLogin(map);
    }

    @Override
    public Observable<Result<LoginBean>> OauthsLogin(String openSource, String openId) {
        // Third-party login posts exactly two fields, open_source and open_id, taken from the
        // arguments as given.
        Map<String, String> map = new HashMap<>();
        map.put("open_source", openSource);
        map.put("open_id", openId);
        return HttpManager.newInstance().getService(HttpApiService.class).OauthsLogin(map);
    }
}
