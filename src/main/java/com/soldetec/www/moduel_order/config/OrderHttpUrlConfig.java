/*
 * Holds the relative endpoint paths that the order module's network code requests, as compile-time
 * string constants. The paths have no host or leading slash, and two of them carry brace
 * placeholders ({classify_id} and {id}) that must be filled in before a request is sent.
 */
package com.soldetec.www.moduel_order.config;

/**
 * Interface fields are implicitly public static final, so each path is a constant that callers
 * reference without an instance.
 */
public interface OrderHttpUrlConfig {

    //我的订单
    String ORDERLIST = "api/order";
    //支付 微信
    String PAYWX = "api/order/wxpay";
    //支付 支付宝
    String PAYZFB = "api/order/alipay";
    //订单详情
    String ORDERINFO = "api/order/orderdetails";
    //取消订单
    String CANCEL_ORDER = "api/order/cancelorder";
    //返还当前课时
    String BACK_COURSE = "api/order/backCourse";
    //返还当前课时 新
    String REBACK_COURSE = "api/order/rebackCourse";
    //下单
    String DOWNORDER="api/down_order";
    //个人上传资料
    String PERSONALINFO="api/app/postupdateInfo";
    //地址上传
    String ADDRESS="api/app/address";
    //优惠券
    String COUPON_LIST = "api/app/userCanCouponList/classify_id={classify_id}";
    //领取优惠券
    String COLLECT_COUPON = "api/app/getUserCoupon/{id}";
    //评价
    String COMMENT = "api/app/course/comment";
    //发现页评价
    String DISCOVERY_COMMENT = "api/app/findCourse/comment";
    //销售
    String SELLER_LIST = "api/app/saleser";
    //微信小程序支付
    String PAY_WECHAT = "api/app/miniprogram/getConfig";
    /**
     * The only path here without a descriptive comment; its use is not shown.
     */
    String PAY_SORT = "api/order/paySort";
    //支付结果
    String PAY_RESULT = "api/app/userisbuy";
    //配套课程 是否单独购买
    String IS_BUY_BACK = "api/order/is_backplay";
    //自提地址
    String APP_ORDER_SELF_ADDRESS = "api/app/order/self/address";
}
