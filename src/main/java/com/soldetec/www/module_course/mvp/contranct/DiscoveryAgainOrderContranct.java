/*
 * Declares the contract that DiscoveryAgainOrderPresenter implements: a model that fetches coupon
 * info and submits a buy-back order, a view that receives coupon counts, discount changes and the
 * payment arguments, and an abstract presenter bound to both through BasePreaenter.
 */
package com.soldetec.www.module_course.mvp.contranct;

import com.google.gson.JsonObject;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

public interface DiscoveryAgainOrderContranct {

    interface DiscoveryAgainOrderModule extends BaseModel {

        /**
         * The presenter passes "1" as tagType here.
         */
        Observable<Result<CouponInfoBean>> getCouponList(int shopId, String tagType);

        Observable<Result<JsonObject>> setIsBuyBack(Map<String,String> map);
    }

    interface DiscoveryAgainOrderView extends BaseView{


        /**
         * The presenter passes its activity type as orderNum.
         */
        void pay(String orderNum,String states,int orderMoney,int wxNative,int aliNative,int paySort);

        void showCouponDiscount(int account);

        void hideCouponDiscount(int size);

        void showCouponInfo(int canCount,int notCanCount);

        /**
         * Receives the presenter's stored info, which is null until a coupon load succeeds.
         */
        void showCouponSelectDialog(CouponInfoBean mCouponInfo);
    }

    abstract class DiscoveryAgainOrderPresenter extends BasePreaenter<DiscoveryAgainOrderView,DiscoveryAgainOrderModule> {

        public abstract void setIsBuyBack(String activity_type, String order_type, int shop_id,int chaper_id);

        public abstract void getCouponList(int shop_id);

        public abstract void showCouponDialog();

        public abstract void handleSelectCoupon(CouponBean couponBean);
    }
}
