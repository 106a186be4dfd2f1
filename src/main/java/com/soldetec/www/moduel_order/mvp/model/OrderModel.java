/*
 * Builds the order requests. Each method packs its parameters into a map or plain strings, hands
 * them to the service obtained from HttpManager and returns the resulting Observable without
 * subscribing, so presenters decide when it runs. The same class implements both the list and the
 * detail model.
 */
package com.soldetec.www.moduel_order.mvp.model;

import com.soldetec.www.moduel_order.api.OrderApiService;
import com.soldetec.www.moduel_order.bean.OrderBean;
import com.soldetec.www.moduel_order.bean.OrderInfoBean;
import com.soldetec.www.moduel_order.mvp.contranct.OrderInfoContract;
import com.wb.baselib.bean.Result;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Order list and order detail calls.
 */
public class OrderModel implements OrderInfoContract.OrderInfoModel {

    /**
     * Asks HttpManager.newInstance() for the service on each call rather than keeping it in a
     * field.
     */
    private OrderApiService api() {
        return HttpManager.newInstance().getService(OrderApiService.class);
    }

    @Override
    public Observable<Result<OrderBean>> getOrderList(String payStates, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("pay_states", payStates);
        // The page number goes over as text because the map holds only Strings.
        map.put("page", String.valueOf(page));
        return api().getOrderListData(map);
    }

    @Override
    public Observable<Result<OrderInfoBean>> getOrderInfo(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        return api().getOrderInfo(map);
    }

    @Override
    public Observable<Result> cancelOrder(String orderId) {
        // Adds the logged-in user's uid, read when the request is built, so cancelling needs a
        // logged-in user at that moment.
        return api().cancelOrder(orderId, AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
    }

    @Override
    public Observable<Result> refund(String orderId) {
        return api().refund(orderId);
    }

    @Override
    public Observable<Result> rebackCourse(String orderId) {
        return api().rebackCourse(orderId);
    }

    @Override
    public Observable<Result> postComment(int shopId, String content, String grade) {
        // The shop id is converted to a String for the service call.
        return api().postComment(String.valueOf(shopId), content, grade);
    }
}
