/*
 * Declares the Retrofit endpoints for the course module: course lists and categories, course and
 * chapter details, comments and likes, purchase checks and orders, coupons, live lists, video-play
 * tokens and profile data. Each method returns an RxJava Observable, and the network call is made
 * when a caller subscribes. Several paths put a value inside a segment as key=value text, such as
 * classify_id={type}, and Retrofit fills the placeholder from the matching @Path argument. Most
 * responses come wrapped in Result, ListResult or InfoResult from the base library.
 * getDiscoveryDetail is the only one returning its own response bean directly.
 */
package com.soldetec.www.module_course.api;

import com.google.gson.JsonObject;
import com.soldetec.www.module_course.bean.BjyTokenBean;
import com.soldetec.www.module_course.bean.BuyBean;
import com.soldetec.www.module_course.bean.CommentsBean;
import com.soldetec.www.module_course.bean.CourseInfoBean;
import com.soldetec.www.module_course.bean.CourseItemList;
import com.soldetec.www.module_course.bean.CourseSelectClassBean;
import com.soldetec.www.module_course.bean.DownOrderBean;
import com.soldetec.www.module_course.bean.LiveMainBean;
import com.soldetec.www.module_course.bean.MyCourseBean;
import com.soldetec.www.module_course.bean.PersonalBean;
import com.soldetec.www.module_course.bean.response.DiscoveryDetailBeanRes;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.bean.InfoResult;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserBean;

import io.reactivex.Observable;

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

public interface CourseApiService {
    /**
     * 获取课程列表
     *
     * @return 返回列表
     */
    @GET("api/app/courseBasis/classify_id={type}")
    Observable<Result<CourseItemList>> getCourseList(@Path(value = "type") String type, @Query("page") String page);

    /**
     * 获取全部分类
     *
     * @return 分类
     */
    @GET("api/app/courseClassify")
    Observable<Result<CourseSelectClassBean>> getCourseSelectClass();

    /**
     * 查询课程信息与视频列表
     *
     * @param basis_id 课程基础表 id
     * @param st       区分标识
     * @return 列表
     */
    @GET("api/app/courseInfo/basis_id={basis_id}/st={st}")
    Observable<Result<CourseInfoBean>> getCourseInfo(@Path(value = "basis_id") String basis_id, @Path(value = "st") String st);


    /**
     * 获取课程评论列表
     */
    @GET("api/app/findCourse/commentList/{id}")
    Observable<ListResult<CommentsBean>> getComments(@Path(value = "id") String id);

    /**
     * 对评论进行点赞操作
     *
     * @param comment_id 评论id
     * @param states     点赞状态
     */
    @FormUrlEncoded
    @POST("api/app/comment/click")
    Observable<Result> submitClick(@Field(value = "comment_id") String comment_id, @Field(value = "states") int states);

    /**
     * 课程评论
     *
     * @param course_id 课程id
     * @param content   评论内容
     * @param grade     分数
     */
    @FormUrlEncoded
    @POST("api/app/course/comment")
    Observable<Result> postComment(@Field(value = "course_id") int course_id, @Field(value = "content") String content,
                                   @Field(value = "grade") String grade);

    //下单
    @FormUrlEncoded
    @POST("api/down_order")
    Observable<Result<DownOrderBean>> downOrder(@FieldMap Map<String, String> map);

    /*
       判断课程是否购买过
     */
    @GET("api/app/checkBuy/basis_id={basis_id}")
    Observable<Result<BuyBean>> getIsBuy(@Path(value = "basis_id") String id);


    /**
     * 获取支付方式排序
     */
    @POST("api/order/paySort")
    Observable<Result<JsonObject>> getPaySort();

    /**
     * Multipart upload of profile data: each key of the map becomes the name of one part and its
     * RequestBody is sent as that part's content, so the caller sets each part's media type when
     * creating the body. The server answers with the updated UserBean.
     */
    @Multipart
    @POST("api/app/postupdateInfo")
    Observable<Result<UserBean>> update(@PartMap Map<String, RequestBody> params);

    /**
     * 获取bjyToken
     */
    @GET("api/app/getVideoPlayToken/video_id={video_id}/periods_id={periods_id}")
    Observable<Result<BjyTokenData>> getBjyToken(@Path(value = "video_id") String video_id, @Path("periods_id") String periods_id);

    /**
     * 拉取直播列表
     *
     */
    @FormUrlEncoded
    @POST("api/app/getPlayList")
    Observable<Result<LiveMainBean>> getLiveMainData(@FieldMap Map<String, String> map);


    /**
     * 我的课程
     */
    @GET("api/app/myCourse/basis_id={basis_id}")
    Observable<Result<MyCourseBean>> getMyCourse(@Path(value = "basis_id") String basis_id);


    /**
     * Gets a video token by chapter id alone and parses it as BjyTokenBean, unlike getBjyToken,
     * which is keyed by video and period ids and parses into BjyTokenData.
     */
    @GET("api/app/getAppRoomCode/chapter_id={chapter_id}")
    Observable<Result<BjyTokenBean>> getBjyVideoToken(@Path(value = "chapter_id") String chapter_id);


    /**
     * 个人信息接口
     */
    @GET("api/app/showone/id={uid}")
    Observable<Result<PersonalBean>> getPersonalData(@Path("uid") String id);



    /**
     * 课程详情接口
     */
    @GET("api/app/findCourse/chapterList/{id}")
    Observable<DiscoveryDetailBeanRes> getDiscoveryDetail(@Path("id") String id, @Query("st") String st);


    /**
     * 发现社区评论接口
     */
    @FormUrlEncoded
    @POST("api/app/findCourse/comment")
    Observable<Result> postDiscoveryComment(@FieldMap Map<String, String> map);

    /**
     * 前台查看订单可使用优惠券列表
     *
     * @param classify_id 课程分类id
     */
    @GET("api/app/userCanCouponList/classify_id={classify_id}")
    Observable<Result<CouponInfoBean>> getOrderCouponList(@Path("classify_id") int classify_id, @Query("dis_type") String dis_type);

    /**
     * 课程优惠券列表查询
     *
     * @param user_id 用户id
     */
    @GET("api/app/courseCouponList/basis_id={basis_id}/user_id={user_id}")
    Observable<InfoResult<CouponBean>> getCouponList(@Path("basis_id") String basis_id, @Path("user_id") String user_id, @Query("dis_type") String dis_type);

    /**
     * Takes the coupon id as an int path segment and sends it with GET. The reply is left as a raw
     * JsonObject inside Result, so the caller reads whatever fields it needs.
     */
    @GET("api/app/getUserCoupon/{id}")
    Observable<Result<JsonObject>> collectCoupon(@Path("id") int id);

    /**
     * 设置之后是否可以返学费
     */
    @FormUrlEncoded
    @POST("api/order/is_backplay")
    Observable<Result<JsonObject>> setIsBuyBack(@FieldMap Map<String, String> map);

}
