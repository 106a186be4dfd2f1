/*
 * Wraps the payment endpoints for an existing order. Each method sends the order number together
 * with tag_type "2" and the current user's uid. It returns the service Observable unsubscribed.
 * payZfb, payWx and payResult pass these as a string map, while payWeChat passes the same three
 * values as separate arguments.
 */
package com.soldetec.www.moduel_order.mvp.model;

import com.soldetec.www.moduel_order.api.OrderApiService;
import com.soldetec.www.moduel_order.bean.WeChatPayBean;
import com.soldetec.www.moduel_order.bean.WxPayBean;
import com.soldetec.www.moduel_order.bean.ZfbPayBean;
import com.soldetec.www.moduel_order.mvp.contranct.PayOrderContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PayOrderModel implements PayOrderContranct.PayOrderModel{

    @Override
    public Observable<Result<ZfbPayBean>> payZfb(String order_number) {
        // A fresh map is built per call, so concurrent payments never share request parameters.
        Map<String,String> map = new HashMap<>();
        map.put("order_number",order_number);
        map.put("tag_type", "2");
        map.put("user_id", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .PayZfb(map);
    }

    @Override
    public Observable<Result<WxPayBean>> payWx(String order_number) {
        Map<String,String> map = new HashMap<>();
        map.put("order_number",order_number);
        map.put("tag_type", "2");
        map.put("user_id", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .PayWx(map);
    }

    @Override
    public Observable<Result> payResult(String order_number) {
        Map<String,String> map = new HashMap<>();
        map.put("order_number",order_number);
        map.put("tag_type", "2");
        map.put("user_id", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .payResult(map);
    }

    @Override
    public Observable<Result<WeChatPayBean>> payWeChat(String ordernum) {
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .payWeChat(ordernum,"2", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
    }
}
