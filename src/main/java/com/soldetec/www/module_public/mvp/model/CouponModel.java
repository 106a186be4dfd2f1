/*
 * Fetches the coupon list by handing the caller's query map straight to HttpApiService.getCoupon
 * and returning the paged list result as an Observable.
 */
package com.soldetec.www.module_public.mvp.model;

import com.soldetec.www.module_public.config.HttpApiService;
import com.soldetec.www.module_public.mvp.controller.CouponController;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.ListItemResult;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.Map;

public class CouponModel implements CouponController.CouponModel {
    @Override
    public Observable<ListItemResult<CouponBean>> getCoupon(Map<String, String> map) {
        return HttpManager.newInstance().getService(HttpApiService.class).getCoupon(map);
    }
}
