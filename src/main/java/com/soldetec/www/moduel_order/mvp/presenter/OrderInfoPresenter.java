/*
 * Drives the order-detail screen. getOrderInfo loads one order and remembers its id; cancel,
 * refund, course return and comment each send one request through change, which shows a loader,
 * toasts the server message and then either reloads the remembered order or tells the view the
 * comment is done. Every subscription is registered through addSubscribe so the base presenter can
 * track it.
 */
package com.soldetec.www.moduel_order.mvp.presenter;

import com.soldetec.www.moduel_order.bean.OrderInfoBean;
import com.soldetec.www.moduel_order.mvp.contranct.OrderInfoContract;
import com.soldetec.www.moduel_order.mvp.model.OrderModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.rxbus.taskBean.RxLoginBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class OrderInfoPresenter extends OrderInfoContract.OrderInfoPresenter {
    /**
     * Set only by getOrderInfo and reused by change for the reload, so getOrderInfo must run
     * before any action for the reload to target the shown order.
     */
    private String orderId;

    public OrderInfoPresenter(OrderInfoContract.OrderInfoView view) {
        mView = view;
        mModel = new OrderModel();
    }

    @Override
    public void getOrderInfo(String orderId) {
        this.orderId = orderId;
        HttpManager.newInstance().commonRequest(mModel.getOrderInfo(orderId), new Observer<Result<OrderInfoBean>>() {
            @Override
            public void onSuccess(Result<OrderInfoBean> result) {
                mView.SuccessOrderData(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                // A failed load both toasts the message and switches the view to its error state.
                mView.showErrorData();
            }
        });
    }

    @Override
    public void cancelOrder(int orderId) {
        // Cancel, refund and course return all pass false, so each reloads the order afterward
        // instead of finishing a comment.
        change(mModel.cancelOrder(String.valueOf(orderId)), false);
    }

    @Override
    public void refund(int orderId) {
        change(mModel.refund(String.valueOf(orderId)), false);
    }

    @Override
    public void rebackCourse(int orderId) {
        change(mModel.rebackCourse(String.valueOf(orderId)), false);
    }

    @Override
    public void postComment(int shopId, String content, String grade, String periodsId) {
        change(mModel.postComment(shopId, content, grade), true);
    }

    /**
     * After a change the order lists reload (911) and, for a comment, the view closes its dialog
     * and reloads; otherwise the order reloads here.
     */
    private void change(Observable<Result> request, boolean comment) {
        mView.showLoadV("请稍后...");
        HttpManager.newInstance().commonRequest(request, new Observer<Result>() {
            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                mView.showToastMsg(result.getMsg());
                RxBus.getIntanceBus().post(new RxLoginBean(911));
                if (comment) {
                    mView.finishComment();
                } else {
                    // Uses the stored String id rather than the int given to the action, so the
                    // page reloads the order it was opened with.
                    getOrderInfo(orderId);
                }
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }
        });
    }

    /**
     * Shared observer base: subscriptions go into the presenter's set and completion needs no
     * work, so each request supplies only onSuccess and onFail.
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
