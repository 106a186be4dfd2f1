/*
 * Requests payment parameters for an order and routes each answer to the matching view callback.
 * pay shows a loader, runs the request and passes the Result's data to a method reference on
 * success, or toasts the error. payResult checks whether the order is paid and reports a boolean
 * with the message, without a loader.
 */
package com.soldetec.www.moduel_order.mvp.presenter;

import com.soldetec.www.moduel_order.mvp.contranct.PayOrderContranct;
import com.soldetec.www.moduel_order.mvp.model.PayOrderModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PayOrderPresenter extends PayOrderContranct.PayOrderPresenter {

    public PayOrderPresenter(PayOrderContranct.PayOrderView view) {
        mView = view;
        mModel = new PayOrderModel();
    }

    @Override
    public void payNativeZfb(String order_id) {
        // Native and third-party Alipay share the same request; only the callback that receives
        // the data differs.
        pay(mModel.payZfb(order_id), mView::successNativeZfb);
    }

    @Override
    public void payThirdZfb(String order_id) {
        pay(mModel.payZfb(order_id), mView::successThirdZfb);
    }

    @Override
    public void payWeChat(String order_id) {
        // payWeChat and payWx use different model calls and different view callbacks.
        pay(mModel.payWeChat(order_id), mView::payWeChat);
    }

    @Override
    public void payWx(String order_id) {
        pay(mModel.payWx(order_id), mView::successNativeWx);
    }

    /**
     * Status 200 means the order is paid; any other answer (or no answer) means not yet.
     */
    @Override
    public void payResult(String order_id) {
        HttpManager.newInstance().commonRequest(mModel.payResult(order_id), new Observer<Result>() {
            @Override
            public void onSuccess(Result result) {
                mView.payResult(true, result.getMsg());
            }

            @Override
            public void onFail(ApiException e) {
                // A failed check is reported to the view as unpaid with the error text, not as a
                // toast.
                mView.payResult(false, e.getMessage());
            }
        });
    }

    /**
     * The type parameter ties the Result's payload type to the callback's argument, so each
     * payment's data reaches a callback that accepts it.
     */
    private <T> void pay(Observable<Result<T>> request, Next<T> next) {
        mView.showLoadV("请稍后...");
        HttpManager.newInstance().commonRequest(request, new Observer<Result<T>>() {
            @Override
            public void onSuccess(Result<T> result) {
                mView.closeLoadV();
                // The loader closes before the callback runs, so a callback that opens a payment
                // screen starts with it gone.
                next.accept(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }
        });
    }

    /**
     * Callback for the unwrapped data; view method references such as mView::successNativeZfb fit
     * it.
     */
    private interface Next<T> {
        void accept(T data);
    }

    /**
     * Shared observer base: subscriptions go into the presenter's set and completion needs no
     * work.
     */
    private abstract class Observer<T> extends BaseObserver<T> {
        @Override
        public void onSubscribe(Disposable d) {
            addSubscribe(d);
        }

        @Override
        public void onComplete() {
        }
    }
}
