/*
 * Defines the order-list screen's view, model and presenter. The presenter asks the model for
 * Observables and reports the results back through the view callbacks.
 */
package com.soldetec.www.moduel_order.mvp.contranct;

import com.soldetec.www.moduel_order.bean.OrderBean;
import com.soldetec.www.moduel_order.bean.OrderData;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * 订单列表
 */
public interface OrderContract {
    interface OrderView extends MvpView {
        void SuccessData(List<OrderData> list);

        void LoadMore(boolean isLoadMore);

        void finishComment();

        /**
         * Gives back the row's list position and the same row object, already updated, so the view
         * can redraw just that item.
         */
        void finishRefund(int position, OrderData orderData);
    }

    interface OrderModel extends BaseModel {
        /**
         * page starts at 1; the presenter treats page 1 specially for empty and failed results.
         */
        Observable<Result<OrderBean>> getOrderList(String payStates, int page);

        Observable<Result> refund(String orderId);

        Observable<Result> rebackCourse(String orderId);

        Observable<Result> postComment(int shopId, String content, String grade);
    }

    abstract class OrderPresenter extends BasePreaenter<OrderView, OrderModel> {
        public abstract void getOrderList(String payStates, int page);

        public abstract void refund(int position, OrderData orderData);

        public abstract void rebackCourse(int position, OrderData orderData);

        public abstract void postComment(int shopId, String content, String grade, String periodsId);
    }
}
