/*
 * Defines the order-detail screen's view, model and presenter.
 */
package com.soldetec.www.moduel_order.mvp.contranct;

import com.soldetec.www.moduel_order.bean.OrderInfoBean;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

/**
 * 订单详情
 */
public interface OrderInfoContract {
    interface OrderInfoView extends MvpView {
        void SuccessOrderData(OrderInfoBean orderInfoBean);

        void finishComment();
    }

    /**
     * Extends the list model, so one model class serves both screens and also supplies the refund,
     * course-return and comment calls.
     */
    interface OrderInfoModel extends OrderContract.OrderModel {
        Observable<Result<OrderInfoBean>> getOrderInfo(String orderId);

        Observable<Result> cancelOrder(String orderId);
    }

    abstract class OrderInfoPresenter extends BasePreaenter<OrderInfoView, OrderInfoModel> {
        public abstract void getOrderInfo(String orderId);

        /**
         * Takes the order id as an int; the presenter turns it into a String before calling the
         * model.
         */
        public abstract void cancelOrder(int orderId);

        public abstract void refund(int orderId);

        public abstract void rebackCourse(int orderId);

        public abstract void postComment(int shopId, String content, String grade, String periodsId);
    }
}
