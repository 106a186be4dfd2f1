/*
 * Declares the order module's HTTP endpoints as a Retrofit interface. Each method maps to one
 * server path, and Retrofit builds the request from the annotations and returns the reply as an
 * RxJava Observable wrapped in Result or ListResult. Form-encoded POSTs take either single @Field
 * values or a @FieldMap, where every map entry becomes one form field, so callers must supply the
 * key names the server expects. Payment goes through separate endpoints for WeChat, Alipay, system
 * balance and mini-program config. Refund, reback and cancel each send the order id as a single
 * field, and the profile update goes as multipart with one part per map key.
 */
package com.soldetec.www.moduel_order.api;

import com.google.gson.JsonObject;
import com.soldetec.www.moduel_order.bean.BuyBackBean;
import com.soldetec.www.moduel_order.bean.DownOrderBean;
import com.soldetec.www.moduel_order.bean.OrderBean;
import com.soldetec.www.moduel_order.bean.OrderInfoBean;
import com.soldetec.www.moduel_order.bean.WeChatPayBean;
import com.soldetec.www.moduel_order.bean.WxPayBean;
import com.soldetec.www.moduel_order.bean.ZfbPayBean;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.bean.AddressPickUpBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.SellerBean;
import com.wb.baselib.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method only describes a request. The Retrofit instance that creates this interface, with an
 * RxJava call adapter, turns it into an Observable that sends the request when subscribed. Path
 * values such as classify_id and id are placed into the URL, and Query values are appended after
 * it.
 */
public interface OrderApiService {
    //获取订单列表数据
    @FormUrlEncoded
    @POST("api/order")
    Observable<Result<OrderBean>> getOrderListData(@FieldMap Map<String,String> map);

    //获取订单详情数据
    @FormUrlEncoded
    @POST("api/order/orderdetails")
    Observable<Result<OrderInfoBean>> getOrderInfo(@FieldMap Map<String, String> map);


    //获取优惠券列表
    @GET("api/app/userCanCouponList/classify_id={classify_id}")
    Observable<Result<CouponInfoBean>> getCouponList(@Path("classify_id")String classId, @Query("dis_type")String type);

    //下单
    @FormUrlEncoded
    @POST("api/down_order")
    Observable<Result<DownOrderBean>> downOrder(@FieldMap Map<String,String> map);

    //获取支付顺序
    @POST("api/order/paySort")
    Observable<Result<JsonObject>> getPaySort();

    //微信支付
    @FormUrlEncoded
    @POST("api/order/wxpay")
    Observable<Result<WxPayBean>> PayWx(@FieldMap Map<String,String> map);

    //支付宝支付
    @FormUrlEncoded
    @POST("api/order/alipay")
    Observable<Result<ZfbPayBean>> PayZfb(@FieldMap Map<String,String> map);

    //领取优惠券
    @GET("api/app/getUserCoupon/{id}")
    Observable<Result<JsonObject>> collectCoupon(@Path("id")int id);

    //更新个人信息
    @Multipart
    @POST("api/app/postupdateInfo")
    Observable<Result<UserBean>> setPersonal(@PartMap Map<String, RequestBody> files);

    //获取卖家列表
    @GET("api/app/saleser")
    Observable<Result<List<SellerBean>>> getSellerList();
    /**
     * 获取默认收货地址
     */
    @GET("api/app/address")
    Observable<ListResult<AddressBean>> getDefaultAddress();

    /**
     * 获取自提点
     */
    @GET("api/app/order/self/address")
    Observable<ListResult<AddressPickUpBean>> getPickUpAddress();

    /**
     * 使用系统余额支付
     */
    @FormUrlEncoded
    @POST("api/app/userisbuy")
    Observable<Result> payResult(@FieldMap Map<String,String> map);

    /**
     * Posts one course review as three form fields: course_id, content and grade, all passed as
     * strings. The reply is typed as a raw Result, so no payload bean type is given for it.
     */
    @FormUrlEncoded
    @POST("api/app/course/comment")
    Observable<Result> postComment(@Field("course_id") String courseId, @Field("content") String content, @Field("grade") String grade);

    /**
     * Unlike postComment, this call takes its fields as a map, so the caller chooses the field
     * names and any key left out is simply not sent.
     */
    @FormUrlEncoded
    @POST("api/app/findCourse/comment")
    Observable<Result> postDiscoveryComment(@FieldMap Map<String,String> map);

    /**
     * 申请退课
     * @param order_id
     */
    @FormUrlEncoded
    @POST("api/order/backCourse")
    Observable<Result> refund(@Field("order_id") String order_id);
    /**
     * 退回申请
     * @param order_id
     */
    @FormUrlEncoded
    @POST("api/order/rebackCourse")
    Observable<Result> rebackCourse(@Field("order_id") String order_id);

    /**
     * 购买回播课程
     */
    @FormUrlEncoded
    @POST("api/order/is_backplay")
    Observable<Result<BuyBackBean>> setIsBuyBack(@FieldMap Map<String, String> params);

    /**
     * 微信小程序支付
     */
    @GET("api/app/miniprogram/getConfig")
    Observable<Result<WeChatPayBean>> payWeChat(@Query("order_number") String order_number,@Query("tag_type")String tag_type, @Query("user_id") String user_id);


    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("api/order/cancelorder")
    Observable<Result> cancelOrder(@Field("order_id") String order_id,@Field("user_id")String user_id);
}
