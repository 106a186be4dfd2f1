/*
 * Drives the order list. getOrderList fetches one page and tells the view whether more pages
 * exist; refund and rebackCourse send a request and on success patch the row's state in place;
 * postComment submits a review and then broadcasts event 911. Each request goes through
 * HttpManager.commonRequest with a private Observer that registers its subscription on the
 * presenter.
 */
package com.soldetec.www.moduel_order.mvp.presenter;

import com.soldetec.www.moduel_order.bean.OrderBean;
import com.soldetec.www.moduel_order.bean.OrderData;
import com.soldetec.www.moduel_order.mvp.contranct.OrderContract;
import com.soldetec.www.moduel_order.mvp.model.OrderModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.rxbus.taskBean.RxLoginBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class OrderPresenter extends OrderContract.OrderPresenter {

    public OrderPresenter(OrderContract.OrderView view) {
        mView = view;
        mModel = new OrderModel();
    }

    @Override
    public void getOrderList(String payStates, int page) {
        HttpManager.newInstance().commonRequest(mModel.getOrderList(payStates, page), new Observer<Result<OrderBean>>() {
            @Override
            public void onSuccess(Result<OrderBean> result) {
                OrderBean bean = result.getData();
                // More pages exist while the rows fetched so far fall short of the total: with
                // per_page 10 and total 25, page 2 gives 20 < 25, so more, and page 3 gives 30, so
                // none.
                mView.LoadMore(page * bean.getPer_page() < bean.getTotal());
                // Only an empty first page counts as no data at all; an empty later page is still
                // handed to the view as a list.
                if (page == 1 && bean.getList().isEmpty()) {
                    mView.showNoData();
                } else {
                    mView.SuccessData(bean.getList());
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Load-more is left on after a failure; only a first-page failure replaces the
                // screen with the error state, while later pages just toast.
                mView.LoadMore(true);
                if (page == 1) {
                    mView.showErrorData();
                } else {
                    mView.showToastMsg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void refund(int position, OrderData orderData) {
        // On success the row is marked "5"; rebackCourse below uses "7".
        changeState(mModel.refund(orderData.getOrder_id()), position, orderData, "5");
    }

    @Override
    public void rebackCourse(int position, OrderData orderData) {
        changeState(mModel.rebackCourse(orderData.getOrder_id()), position, orderData, "7");
    }

    /**
     * The server answers no order, so the row takes the state the server moved it to.
     */
    private void changeState(Observable<Result> request, int position, OrderData orderData, String state) {
        mView.showLoadV("请稍后...");
        HttpManager.newInstance().commonRequest(request, new Observer<Result>() {
            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                mView.showToastMsg(result.getMsg());
                // Mutates the caller's row object, so any list holding it sees the new state
                // before finishRefund redraws that position.
                orderData.setPay_states(state);
                mView.finishRefund(position, orderData);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void postComment(int shopId, String content, String grade, String periodsId) {
        mView.showLoadV("提交中...");
        HttpManager.newInstance().commonRequest(mModel.postComment(shopId, content, grade), new Observer<Result>() {
            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                // Unlike the detail screen, no toast is shown on success; the view closes its
                // comment UI before the reload event goes out.
                mView.finishComment();
                // 911: the order lists reload, so the row shows as commented
                RxBus.getIntanceBus().post(new RxLoginBean(911));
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
