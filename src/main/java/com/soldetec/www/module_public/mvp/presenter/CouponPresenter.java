/*
 * Loads the user's coupons for the coupon screen. It shows the loading state and requests with an
 * empty query map, then shows the list, or the empty state, or the error state with the server's
 * message as a toast.
 */
package com.soldetec.www.module_public.mvp.presenter;

import com.soldetec.www.module_public.mvp.controller.CouponController;
import com.soldetec.www.module_public.mvp.model.CouponModel;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.ListItemResult;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CouponPresenter extends CouponController.CouponPresenter {

    public CouponPresenter(CouponController.CouponView view) {
        this.mView = view;
        mModel = new CouponModel();
    }

    /** All of the user's coupons, usable ones first. */
    @Override
    public void getCoupon() {
        mView.showLoadView();
        // The empty map means no query parameters are added here.
        HttpManager.newInstance().commonRequest(mModel.getCoupon(new HashMap<>()), new BaseObserver<ListItemResult<CouponBean>>() {
            @Override
            public void onSuccess(ListItemResult<CouponBean> result) {
                // Reads getList from the paged wrapper; a null list and an empty one both lead to
                // the empty state.
                if (result.getList() == null || result.getList().isEmpty()) {
                    mView.showNoData();
                } else {
                    mView.setData(result.getList());
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Failure sets the error state, whose retry in CouponActivity calls getCoupon
                // again, and also toasts the exception message.
                mView.showErrorData();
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
