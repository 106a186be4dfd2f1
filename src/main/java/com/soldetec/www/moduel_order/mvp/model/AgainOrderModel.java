/*
 * Builds the network requests behind the repeat-order screen. Each method fetches the order API
 * service from HttpManager and returns its Observable without subscribing, so threading and
 * subscription are left to the presenter. Only the default-address call reshapes the response: it
 * maps a list result into a single-address Result through a private helper that picks one address.
 */
package com.soldetec.www.moduel_order.mvp.model;

import com.google.gson.JsonObject;
import com.soldetec.www.moduel_order.api.OrderApiService;
import com.soldetec.www.moduel_order.bean.BuyBackBean;
import com.soldetec.www.moduel_order.bean.DownOrderBean;
import com.soldetec.www.moduel_order.mvp.contranct.AgainOrderContract;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.bean.AddressPickUpBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.SellerBean;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgainOrderModel implements AgainOrderContract.AgainOrderModel{

    @Override
    public Observable<Result<DownOrderBean>> getDownOrderData(String shop_id) {
        // The logged-in user's uid is read at call time and sent with the shop id.
        Map<String,String> map = new HashMap<>();
        map.put("user_id", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
        map.put("tag_type", "1");
        map.put("shop_id", shop_id);
        // The presenter's postOrder sends these same four keys with order_type 1. This fetch uses
        // 2.
        map.put("order_type", "2");
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .downOrder(map);
    }

    @Override
    public Observable<Result<BuyBackBean>> setIsBuyBack(Map<String,String> map) {
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .setIsBuyBack(map);
    }

    @Override
    public Observable<Result<CouponInfoBean>> getCouponList(String shop_id, String type) {
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .getCouponList(shop_id, type);
    }

    @Override
    public Observable<Result<List<SellerBean>>> getSellerList() {
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .getSellerList();
    }

    /**
     * 收货地址
     * @return
     */
    @Override
    public Observable<Result<AddressBean>> getDefaultAddress() {
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .getDefaultAddress()
                .map(new Function<ListResult<AddressBean>, Result<AddressBean>>() {
                    @Override
                    public Result<AddressBean> apply(ListResult<AddressBean> addressBeanListResult) throws Exception {
                        Result<AddressBean> result = new Result<>();

                        result.setMsg(addressBeanListResult.getMsg());
                        // The list result's code becomes the status of the new Result, so callers
                        // checking status see the server's code unchanged.
                        result.setStatus(addressBeanListResult.getCode());
                        result.setData(getDefaultAddress(addressBeanListResult.getData()));
                        return result;
                    }
                });
    }

    @Override
    public Observable<ListResult<AddressPickUpBean>> getPickUpAddress() {
        return HttpManager.newInstance().getService(OrderApiService.class)
                .getPickUpAddress();
    }

    /**
     * Returns null for a null or empty list, otherwise the first entry flagged default, otherwise
     * the first entry. Example: with three addresses where only the second is default, the second
     * is returned. With none flagged, the first is returned.
     */
    private AddressBean getDefaultAddress(List<AddressBean> data) {
        if (data == null || data.size() == 0){
            return null;
        }
        for (AddressBean datum : data) {
            if (datum.isDefault()){
                return datum;
            }
        }
        return data.get(0);
    }

    @Override
    public Observable<Result<JsonObject>> collectCoupon(int id) {
        return HttpManager.newInstance()
                .getService(OrderApiService.class)
                .collectCoupon(id);
    }
}
