/*
 * Defines the MVP contract for placing an order: the view callbacks for showing course details,
 * addresses, coupons, sellers and order success; the model's network calls, each returning an
 * RxJava Observable wrapped in Result or ListResult; and the abstract presenter that connects
 * them. The presenter requests data from the model and pushes the results to the view, and it also
 * receives the user's address, coupon, seller and delivery choices before postOrder submits the
 * order.
 */
package com.soldetec.www.moduel_order.mvp.contranct;

import com.google.gson.JsonObject;
import com.soldetec.www.moduel_order.bean.BuyBackBean;
import com.soldetec.www.moduel_order.bean.DownOrderBean;
import com.soldetec.www.moduel_order.bean.DownOrderData;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.bean.AddressPickUpBean;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.SellerBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface AgainOrderContract {
    interface AgainOrderView extends MvpView {

        /**
         * 设置配套课程是否单独购买
         *
         * @param buyBackBean
         * @param position
         */
        void setSuccess(BuyBackBean buyBackBean, int position);

        /**
         * 下单成功
         *
         */
        void orderSuccess();

        /**
         * 设置课程详情
         *
         * @param data
         */
        void setDownOrderData(DownOrderData data);

        /**
         * 展示地址
         *
         * @param addressBean
         */
        void showAddress(AddressBean addressBean);

        /**
         * 跳转优惠券详情
         *
         * @param type       类型
         * @param id         优惠券id
         * @param couponData 优惠券信息
         * @param position   优惠券选中位置
         */
        void showCouponInfo(int type, int id, CouponInfoBean couponData, int position);

        /**
         * Receives the pick-up address list loaded through getPickUpAddress, unlike showAddress,
         * which takes a single address.
         */
        void showPickUpAddress(List<AddressPickUpBean> data);

        /**
         * Shows one seller, whereas showSellerDialog shows the full list together with the current
         * selection.
         */
        void showSeller(SellerBean data);

        /**
         * 展示优惠券对话框
         * @param coupons 优惠券列表
         */
        void showCouponSelectDialog(CouponInfoBean coupons);

        /**
         * 展示优惠券优惠金额
         *
         * @param discountPrice 优惠金额
         */
        void showCouponDiscount(int discountPrice);

        /**
         * 隐藏优惠券优惠显示
         */
        void hideCouponDiscount();

        /**
         * 展示销售选择对话框
         * @param sellers 销售列表
         * @param selected 当前选择
         */
        void showSellerDialog(List<SellerBean> sellers, SellerBean selected);
    }

    interface AgainOrderModel extends BaseModel {

        /**
         * 获取是否单独购买包课程及商集课程
         *
         * @param maps
         * @return
         */
        Observable<Result<BuyBackBean>> setIsBuyBack(Map<String, String> maps);

        /**
         * 获取下单详情
         *
         * @param orderId
         * @return
         */
        Observable<Result<DownOrderBean>> getDownOrderData(String orderId);

        /**
         * 获取默认地址
         *
         * @return
         */
        Observable<Result<AddressBean>> getDefaultAddress();

        /**
         * 获取可领取优惠券列表
         *
         * @param classify 课程类型
         * @param splitId  课程id
         * @return
         */
        Observable<Result<CouponInfoBean>> getCouponList(String classify, String splitId);

        /**
         * 领取优惠券
         *
         * @param couponId 优惠券id
         * @return
         */
        Observable<Result<JsonObject>> collectCoupon(int couponId);


        /**
         * Returns a ListResult rather than a Result, so its payload is read through that wrapper's
         * list form.
         */
        Observable<ListResult<AddressPickUpBean>> getPickUpAddress();

        /**
         * Returns a Result whose payload is a plain List of sellers; this list is what
         * showSellerDialog presents.
         */
        Observable<Result<List<SellerBean>>> getSellerList();
    }

    /**
     * Each method takes plain values or beans and returns nothing; outcomes reach the screen only
     * through the AgainOrderView callbacks.
     */
    abstract class AgainOrderPresenter extends BasePreaenter<AgainOrderView, AgainOrderModel> {
        /**
         * The three flags are passed as strings and match the map-based model call setIsBuyBack.
         */
        public abstract void setIsBuyBack(String hasExistPackage, String splitId, String buyType);

        public abstract void getDownOrderData(String splitId);

        public abstract void showCouponDialog();

        /**
         * The position parameter corresponds to the selected-position argument of showCouponInfo.
         */
        public abstract void collectCoupon(int feeDataId, int position);

        public abstract void handleSelectAddress(AddressBean addressBean);

        public abstract void handleSelectCoupon(CouponBean couponBean);

        /**
         * The caller passes the already calculated price as a string; this contract does not
         * compute it.
         */
        public abstract void postOrder(String calculatedPrice);

        public abstract void showSellerDialog();

        public abstract void handleSelectSeller(SellerBean sellerBean);

        /**
         * A boolean switch, unlike the other handlers, which each receive a bean.
         */
        public abstract void setDeliveryType(boolean deliveryType);
    }
}
