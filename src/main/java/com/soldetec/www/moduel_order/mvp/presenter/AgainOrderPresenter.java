/*
 * Presenter for the repeat-order screen. getDownOrderData loads the order and shows it. It then
 * starts the combined coupon-and-seller load and, when the order needs an address, the default and
 * pick-up address loads. Choices the view reports back are held in fields: address, coupon, seller
 * and delivery type. setIsBuyBack reads them when it builds the submit request, which is zipped
 * with a pay-sort lookup so the view receives both together. getCouponListAndSeller reads
 * orderData, so it depends on getDownOrderData having succeeded first.
 */
package com.soldetec.www.moduel_order.mvp.presenter;

import com.google.gson.JsonObject;
import com.soldetec.www.moduel_order.api.OrderApiService;
import com.soldetec.www.moduel_order.bean.BuyBackBean;
import com.soldetec.www.moduel_order.bean.DownOrderBean;
import com.soldetec.www.moduel_order.bean.DownOrderData;
import com.soldetec.www.moduel_order.mvp.contranct.AgainOrderContract;
import com.soldetec.www.moduel_order.mvp.model.AgainOrderModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.bean.AddressPickUpBean;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.SellerBean;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.http.observer.BjyBaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgainOrderPresenter extends AgainOrderContract.AgainOrderPresenter {


    /**
     * Set by the last successful getDownOrderData. getCouponListAndSeller reads the shop id from
     * it.
     */
    private DownOrderData orderData;
    /**
     * Filled by the default-address load or by the user's pick. When non-null, its id is sent as
     * address_id.
     */
    private AddressBean mSelectedAddress;
    /**
     * Starts at 1 and only becomes 2 or 3 once setDeliveryType is called. It is always sent as
     * delivery_type.
     */
    private int deliveryType = 1;
    /**
     * Stays -1 until collectCoupon receives an id. It is passed to the view with every coupon
     * refresh.
     */
    private int currentSelectCouponId = -1;
    /**
     * Chosen in the seller dialog. When set, its id is sent as seller_id.
     */
    private SellerBean selectedSeller;
    /**
     * Cleared on every coupon reload, so a reload after collecting a coupon drops any earlier
     * choice. When set, its coupon_user_id is sent.
     */
    private CouponBean selectedCoupon;
    /**
     * Holds the coupons plus the seller list merged into it. It stays null until the first
     * combined load succeeds, which showSellerDialog checks before opening.
     */
    private CouponInfoBean mCouponInfo;

    public AgainOrderPresenter(AgainOrderContract.AgainOrderView mView) {
        this.mView = mView;
        mModel = new AgainOrderModel();
    }


    @Override
    public void getDownOrderData(String shop_id) {

        HttpManager.newInstance().commonRequest(
                mModel.getDownOrderData(shop_id),
                new BaseObserver<Result<DownOrderBean>>(AppUtils.getContext()) {
                    @Override
                    public void onSuccess(Result<DownOrderBean> downOrderBeanResult) {
                        // orderData must be assigned before getCouponListAndSeller runs, because
                        // that load reads the shop id from it.
                        orderData = downOrderBeanResult.getData().getOrder_data();
                        mView.setDownOrderData(orderData);
                        getCouponListAndSeller();
                        // The address loads run only for orders that need an address. Otherwise
                        // mSelectedAddress stays null and no address_id is submitted.
                        if (orderData.needAddress()){
                            getDefaultAddress();
                            getPickUpAddress();
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        mView.showToastMsg(e.getMessage());
                        mView.showErrorData();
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

    /**
     * 获取收货地址数据
     */
    private void getDefaultAddress() {

        HttpManager.newInstance().commonRequest(
                mModel.getDefaultAddress(),
                new BjyBaseObserver<Result<AddressBean>>() {

                    @Override
                    public void onPreRequest() {
                    }

                    @Override
                    public void onSuccess(Result<AddressBean> addressBean) {
                        AddressBean data = addressBean.getData();
                        // A null result is stored too, clearing any earlier selection. The view is
                        // only updated when an address exists.
                        mSelectedAddress = data;
                        if (data != null){
                            mView.showAddress(data);
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        mView.showToastMsg(e.getMessage());
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    public void getCouponListAndSeller() {
        // zip emits only when both requests succeed; a failure in either reaches onFail. Coupons
        // are requested with type "1".
        Observable<CouponInfoBean> observable = Observable.zip(
                mModel.getCouponList(orderData.getShop_id(), "1"),
                mModel.getSellerList(),
                new BiFunction<Result<CouponInfoBean>, Result<List<SellerBean>>, CouponInfoBean>() {
                    @Override
                    public CouponInfoBean apply(Result<CouponInfoBean> couponInfoBeanResult,
                                                Result<List<SellerBean>> listResult) throws Exception {
                        CouponInfoBean data = couponInfoBeanResult.getData();
                        List<SellerBean> sellers = listResult.getData();
                        // A null seller list is replaced so the extra entry can always be added.
                        // Example: two sellers returned yield three entries, the last with id 0.
                        if (sellers == null) {
                            sellers = new ArrayList<>(1);
                        }
                        sellers.add(new SellerBean(0, "其他"));
                        data.setSellers(sellers);
                        return data;
                    }
                }
        );

        HttpManager.newInstance().commonRequest(observable, new BaseObserver<CouponInfoBean>(AppUtils.getContext()) {
            @Override
            public void onSuccess(CouponInfoBean couponInfoBean) {
                mCouponInfo = couponInfoBean;
                selectedCoupon = null;
                // A null coupon list is counted as 0, so the view always gets usable and unusable
                // counts.
                mView.showCouponInfo(mCouponInfo.getIs_can__use() == null ? 0 : mCouponInfo.getIs_can__use().size(),
                        mCouponInfo.getIs_notcan_use() == null ? 0 : mCouponInfo.getIs_notcan_use().size(),
                        mCouponInfo, currentSelectCouponId);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                // The loading view is closed on failure here as well as in onComplete, since a
                // failed stream does not complete.
                mView.closeLoadV();

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }
        });
    }

    @Override
    public void setIsBuyBack(String id, String type, String shop_id) {

        // The loading view opened here is closed in both onSuccess and onFail.
        mView.showLoadV("下单中...");
        Map<String,String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("shop_id", shop_id);
        // Address, coupon and seller keys are left out entirely when nothing is selected, rather
        // than sent empty.
        if (mSelectedAddress != null) {
            map.put("address_id", String.valueOf(mSelectedAddress.getId()));
        }
        if (selectedCoupon != null) {
            map.put("coupon_id", String.valueOf(selectedCoupon.getCoupon_user_id()));
        }
        if (selectedSeller != null) {
            map.put("seller_id", String.valueOf(selectedSeller.getId()));
        }
        map.put("delivery_type", "" + deliveryType);
        map.put("tag_type", "2");
        // The submit and the pay-sort lookup run in parallel. The view is called only once both
        // succeed, so an order result always arrives with its pay_sort.
        Observable.zip(mModel.setIsBuyBack(map),
                HttpManager.newInstance().getService(OrderApiService.class).getPaySort(),
                new BiFunction<Result<BuyBackBean>, Result<JsonObject>, BuyBackResult>() {
                    @Override
                    public BuyBackResult apply(Result<BuyBackBean> buyBackBeanResult, Result<JsonObject> result) throws Exception {
                        BuyBackBean data = buyBackBeanResult.getData();
                        // pay_sort is read from the JSON data as an int.
                        int paySort = result.getData().get("pay_sort").getAsInt();
                        return new BuyBackResult(data, paySort);
                    }
                }
        ).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BuyBackResult>(AppUtils.getContext()) {
                               @Override
                               public void onSuccess(BuyBackResult result) {
                                   mView.closeLoadV();
                                   mView.setSuccess(result.buyBackData, result.paySort);
                               }

                               @Override
                               public void onFail(ApiException e) {
                                   mView.closeLoadV();
                                   mView.showToastMsg(e.getMessage());
                               }

                               @Override
                               public void onSubscribe(Disposable d) {
                                   addSubscribe(d);
                               }


                               @Override
                               public void onComplete() {

                               }
                           }
                );

    }

    @Override
    public void postOrder(String shop_id) {

        // Sends the same keys as the model's order fetch but with order_type 1. The response body
        // is not read; success only closes loading and notifies the view.
        mView.showLoadV("请稍后...");
        Map<String,String> map = new HashMap<>();
        map.put("user_id", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
        map.put("tag_type", "1");
        map.put("shop_id", shop_id);
        map.put("order_type", "1");

        HttpManager.newInstance().commonRequest(
                HttpManager.newInstance()
                        .getService(OrderApiService.class)
                        .downOrder(map),
                new BaseObserver<Result<DownOrderBean>>(AppUtils.getContext()) {
                    @Override
                    public void onSuccess(Result<DownOrderBean> result) {
                        // Callbacks return early when the view is gone, so a late response does
                        // not touch a detached screen.
                        if (mView == null) {
                            return;
                        }
                        mView.closeLoadV();
                        mView.orderSuccess();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.closeLoadV();
                        mView.showToastMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                }
        );
    }

    @Override
    public void showCouponDialog() {
        // Passes mCouponInfo as is, which is null until the combined load has succeeded.
        mView.showCouponSelectDialog(mCouponInfo);
    }

    @Override
    public void handleSelectCoupon(CouponBean coupon) {
        selectedCoupon = coupon;
        if (coupon != null) {
            mView.showCouponDiscount(coupon.getAccount());
        } else {
            mView.hideCouponDiscount();
        }
    }

    @Override
    public void handleSelectAddress(AddressBean addressBean) {
        mSelectedAddress = addressBean;
        mView.showAddress(mSelectedAddress);
    }

    @Override
    public void showSellerDialog() {
        if (mCouponInfo != null && mCouponInfo.getSellers() != null) {
            mView.showSellerDialog(mCouponInfo.getSellers(), selectedSeller);
        }
    }

    @Override
    public void handleSelectSeller(SellerBean item) {
        selectedSeller = item;
        mView.showSeller(item);
    }

    @Override
    public void setDeliveryType(boolean isMention) {
        // true maps to 3 and false to 2. Example: choosing pick-up sends delivery_type 3.
        deliveryType = isMention ? 3 : 2;
    }

    public void getPickUpAddress() {
        HttpManager.newInstance().commonRequest(
                mModel.getPickUpAddress(),
                new BjyBaseObserver<ListResult<AddressPickUpBean>>() {

                    @Override
                    public void onPreRequest() {
                    }

                    @Override
                    public void onSuccess(ListResult<AddressPickUpBean> result) {
                        // The view is updated only when the response and its data list are
                        // present.
                        if (result != null && result.getData() != null) {
                            mView.showPickUpAddress(result.getData());
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        mView.showToastMsg(e.getMessage());
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    @Override
    public void collectCoupon(int couponIndex, int id) {
        if (mView == null) {
            return;
        }

        HttpManager.newInstance().commonRequest(mModel.collectCoupon(id), new BaseObserver<Result<JsonObject>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<JsonObject> result) {
                if (mView == null) {
                    return;
                }
                // Only status 200 counts as success. Any other status shows nothing.
                if (result.getStatus() == 200) {
                    JsonObject data = result.getData();
                    if(data.has("is_continue_get")){
                        data.get("is_continue_get").getAsInt();
                    }
                    int couponId;
                    // When the response carries an id, it becomes currentSelectCouponId. The
                    // reload that follows then sends that id to the view with the fresh counts.
                    if (data.has("id")) {
                        couponId = data.get("id").getAsInt();
                        currentSelectCouponId = couponId;
                    }
                    getCouponListAndSeller();
                    mView.showToastMsg("领取成功！");
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (mView == null) {
                    return;
                }
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Pairs the submit result with the pay sort so the zip can emit a single value to one
     * observer.
     */
    private static class BuyBackResult {
        BuyBackBean buyBackData;
        int paySort;

        public BuyBackResult(BuyBackBean buyBackData, int paySort) {
            this.buyBackData = buyBackData;
            this.paySort = paySort;
        }
    }
}
