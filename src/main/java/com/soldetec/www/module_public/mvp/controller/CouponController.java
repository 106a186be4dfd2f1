/*
 * Links the coupon list's view, model and presenter. The presenter's getCoupon takes no arguments
 * and the model's takes a map, so the presenter builds the map.
 */
package com.soldetec.www.module_public.mvp.controller;

import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.ListItemResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * The user's coupons.
 */
public interface CouponController {
    interface CouponView extends MvpView {
        /**
         * Receives the coupons to show.
         */
        void setData(List<CouponBean> list);
    }

    interface CouponModel extends BaseModel {
        Observable<ListItemResult<CouponBean>> getCoupon(Map<String, String> map);
    }

    abstract class CouponPresenter extends BasePreaenter<CouponView, CouponModel> {
        public abstract void getCoupon();
    }
}
