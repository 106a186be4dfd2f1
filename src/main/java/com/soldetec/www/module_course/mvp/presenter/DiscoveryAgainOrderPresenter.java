/*
 * Drives ordering with an optional coupon. getCouponList loads and stores the coupon info and
 * reports usable and unusable counts. showCouponDialog and handleSelectCoupon let the view pick
 * one. setIsBuyBack places the order, attaching the chosen coupon, while it fetches the pay sort
 * in parallel. The two fields are shared state: showCouponDialog and the clearing branch of
 * handleSelectCoupon read mCouponInfo, so getCouponList should succeed first, and each fresh load
 * drops any earlier selection. Subscriptions are registered through addSubscribe.
 */
package com.soldetec.www.module_course.mvp.presenter;

import com.google.gson.JsonObject;
import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.mvp.contranct.DiscoveryAgainOrderContranct;
import com.soldetec.www.module_course.mvp.module.DiscoveryAgainOrderModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryAgainOrderPresenter extends DiscoveryAgainOrderContranct.DiscoveryAgainOrderPresenter {

    public DiscoveryAgainOrderPresenter(DiscoveryAgainOrderContranct.DiscoveryAgainOrderView mView) {
        this.mView = mView;
        mModel = new DiscoveryAgainOrderModel();
    }

    /**
     * Last coupon info loaded; null until getCouponList succeeds, and each success replaces it.
     */
    private CouponInfoBean mCouponInfo;
    //选中的优惠券
    private CouponBean selectedCoupon;

    @Override
    public void getCouponList(int shop_id) {
        // No loading view is opened here, yet both onFail and onComplete close one.
        HttpManager.newInstance().commonRequest(mModel.getCouponList(shop_id, "1"), new BaseObserver<Result<CouponInfoBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<CouponInfoBean> data) {
                // If the view is gone when the response arrives, the result is dropped and both
                // fields keep their old values.
                if (mView == null) {
                    return;
                }
                mCouponInfo = data.getData();
                // A new list invalidates the previous choice, so an old coupon id is not sent with
                // the next order.
                selectedCoupon = null;

                // Null lists count as zero, e.g. 3 usable coupons and a null unusable list give
                // showCouponInfo(3, 0).
                mView.showCouponInfo(mCouponInfo.getIs_can__use() == null ? 0 : mCouponInfo.getIs_can__use().size()
                        , mCouponInfo.getIs_notcan_use() == null ? 0 : mCouponInfo.getIs_notcan_use().size());

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }
        });
    }

    @Override
    public void showCouponDialog() {
        // Passes the stored info as it is, which is null before the first successful load.
        mView.showCouponSelectDialog(mCouponInfo);
    }

    @Override
    public void handleSelectCoupon(CouponBean couponBean) {
        // Stored even when null, so passing null also stops setIsBuyBack from attaching a coupon.
        selectedCoupon = couponBean;
        if (couponBean != null) {
            mView.showCouponDiscount(couponBean.getAccount());
        } else {
            // Clearing the choice reports how many usable coupons remain (none when the list is
            // null). This needs the list already loaded.
            mView.hideCouponDiscount(mCouponInfo.getIs_can__use() == null ? 0 : mCouponInfo.getIs_can__use().size());
        }
    }

    @Override
    public void setIsBuyBack(String activity_type, String order_type, int shop_id,int chaper_id) {

        // The activity type goes under "id" and the order type under "type"; the two ids are sent
        // as decimal strings.
        Map<String,String>  map = new HashMap<>();
        map.put("id",activity_type);
        map.put("type",order_type);
        map.put("shop_id",String.valueOf(shop_id));
        map.put("chapter_id", String.valueOf(chaper_id));
        // Sends the user's coupon record id, and only while a coupon is selected.
        if(selectedCoupon != null){
            map.put("coupon_id",String.valueOf(selectedCoupon.getCoupon_user_id()));
        }
        map.put("tag_type", "2");
        // zip pairs the first result of each request, so pay runs only once both the order and the
        // pay sort have arrived; an error in either request errors the combined stream.
        Observable.zip(mModel.setIsBuyBack(map), HttpManager.newInstance().getService(CourseApiService.class).getPaySort(),
                new BiFunction<Result<JsonObject>, Result<JsonObject>, BuyBackResult>() {
                    @Override
                    public BuyBackResult apply(Result<JsonObject> buyBackOrder, Result<JsonObject> paySortData) throws Exception {
                        JsonObject result = buyBackOrder.getData();
                        // A missing pay_sort member makes get return null, so this throws and the
                        // zipped stream errors.
                        int paySort = paySortData.getData().get("pay_sort").getAsInt();
                        return new BuyBackResult(result, paySort);
                    }
                })
        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BuyBackResult>(AppUtils.getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BuyBackResult data) {
                        mView.closeLoadV();
                        JsonObject ob = data.buyBackData;
                        // order_price and pay_states are read without presence checks, so a
                        // missing member throws inside onSuccess.
                        int order_price= ob.get("order_price").getAsInt();  //下单返回的订单价格
                        String pay_states = ob.get("pay_states").getAsString();//下单返回的订单状态
                        int wx_third;
                        int ali_third ;
                        try {
                            wx_third = ob.get("wx_native_or_third").getAsInt();//微信是否支持原生支付
                            ali_third = ob.get("ali_native_or_third").getAsInt();//支付宝是否支持原生支付
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        // Passes the activity type as the order number, then the price, status,
                        // both native-or-third flags and the pay sort from the second request.
                        mView.pay(activity_type,pay_states,order_price,wx_third,ali_third,data.paySort);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        mView.closeLoadV();
                        mView.showToastMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Pairs the order response with the pay sort so both zip results reach a single observer.
     */
    private static class BuyBackResult {

        JsonObject buyBackData;
        int paySort;


        public BuyBackResult(JsonObject buyBackData, int paySort) {

            this.buyBackData = buyBackData;
            this.paySort = paySort;
        }
    }
}
