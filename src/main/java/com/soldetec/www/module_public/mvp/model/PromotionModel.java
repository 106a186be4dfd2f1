/*
 * Gives the promotion entry screen its two promoter requests, a status check and sign-up, each
 * forwarded to HttpApiService and returned as an Observable of a JSON result.
 */
package com.soldetec.www.module_public.mvp.model;

import com.google.gson.JsonObject;
import com.soldetec.www.module_public.config.HttpApiService;
import com.soldetec.www.module_public.mvp.controller.PromotionContact;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class PromotionModel implements PromotionContact.IPromotionModel {
    @Override
    public Observable<Result<JsonObject>> checkIsBecome() {
        return HttpManager.newInstance().getService(HttpApiService.class).checkIsBecome();
    }

    @Override
    public Observable<Result<JsonObject>> becomePromoter() {
        return HttpManager.newInstance().getService(HttpApiService.class).becomePromoter();
    }
}
