/*
 * Declares the MVP contract for paying an order, keyed only by its order id. The presenter starts
 * an Alipay, WeChat or mini-program WeChat payment, or queries the payment result, through the
 * model's Observable calls. It then hands the returned payment beans, or the true/false result, to
 * the matching view callback.
 */
package com.soldetec.www.moduel_order.mvp.contranct;

import com.soldetec.www.moduel_order.bean.WeChatPayBean;
import com.soldetec.www.moduel_order.bean.WxPayBean;
import com.soldetec.www.moduel_order.bean.ZfbPayBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

public interface PayOrderContranct {
    interface PayOrderView extends BaseView {
        /**
         * Receives the same WeChatPayBean type as successThirdWx.
         */
        void payWeChat(WeChatPayBean bean);
        //微信支付
        void successNativeWx(WxPayBean data);
        //支付宝支付
        void successNativeZfb(ZfbPayBean data);
        //三方微信
        void successThirdWx(WeChatPayBean data);

        /**
         * 三方支付宝回调
         * @param data
         */
        void successThirdZfb(ZfbPayBean data);
        /**
         * Reports the payment outcome as a boolean together with the order id it belongs to.
         */
        void payResult(boolean state, String orderId);

    }

    interface PayOrderModel extends BaseModel {
        /**
         * The WeChat and Alipay calls each return a Result typed to their own payment bean.
         */
        Observable<Result<WxPayBean>> payWx(String orderId);
        Observable<Result<ZfbPayBean>> payZfb(String orderId);

        /**
         *  支付结果
         * @param orderId
         * @return
         */
        Observable<Result> payResult(String orderId);

        Observable<Result<WeChatPayBean>> payWeChat(String orderId);
    }

    /**
     * Each of the five methods takes only the order id; results return through the PayOrderView
     * callbacks.
     */
    abstract class PayOrderPresenter extends BasePreaenter<PayOrderView, PayOrderModel> {
        public abstract void payNativeZfb(String order_id);

        public abstract void payThirdZfb(String order_id);

        public abstract void payResult(String order_id);

        public abstract void payWeChat(String order_id);

        public abstract void payWx(String order_id);
    }
}
