/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method's annotations name a path
 * constant from HttpUrlConfig, the HTTP method and how arguments become form fields, query
 * parameters or path segments. Every call returns an RxJava Observable of the parsed response,
 * mostly wrapped in Result, ListResult or ListItemResult.
 */
package com.soldetec.www.module_public.config;

import com.google.gson.JsonObject;
import com.soldetec.www.module_public.bean.LearningCardBean;
import com.soldetec.www.module_public.bean.LoginBean;
import com.soldetec.www.module_public.bean.MessageDetailsBean;
import com.soldetec.www.module_public.bean.PageBean;
import com.soldetec.www.module_public.bean.PromotionBean;
import com.soldetec.www.module_public.bean.PromotionClassifyBean;
import com.soldetec.www.module_public.bean.ShareInfo;
import com.soldetec.www.module_public.bean.SigninBean;
import com.soldetec.www.module_public.bean.SmsCodeBean;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.ListItemResult;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.SellerBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import static com.soldetec.www.module_public.config.HttpUrlConfig.*;

public interface HttpApiService {
    @FormUrlEncoded
    @POST(OAUTHSLOGIN)
    Observable<Result<LoginBean>> OauthsLogin(@FieldMap Map<String, String> params);

    /**
     * 获取第三方登录验证码
     */
    @FormUrlEncoded
    @POST(OAUTHSSYSCODE)
    Observable<Result<SmsCodeBean>> OauthsSysCode(@FieldMap Map<String, String> params);

    @GET(API_PROMOTION_CLASSIFY)
    Observable<Result<PromotionClassifyBean>> getPromotionSelectClass();

    @FormUrlEncoded
    @POST(LOGIN)
    Observable<Result<LoginBean>> getLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(REGISTER)
    Observable<Result<SigninBean>> getRegister(@FieldMap Map<String, String> params);

    /**
     * SMSCODE and OAUTHSSYSCODE hold the same path, so this method and OauthsSysCode hit one
     * endpoint with different bodies.
     */
    @FormUrlEncoded
    @POST(SMSCODE)
    Observable<Result> getSmsCode(@Field("mobile") String mobile, @Field("sms_type") String sms_type);

    /**
     * MESSAGE already contains message_classify=0 in its path, and page is appended as a query, so
     * page 2 requests api/app/message/getMessage/message_classify=0?page=2.
     */
    @GET(MESSAGE)
    Observable<Result<PageBean>> getMessage(@Query("page") int page);

    /**
     * The {id} placeholder is filled in place, so id 5 requests api/app/message/getone/m_id=5 with
     * no query string.
     */
    @GET(MESSAGEDETAILS + "m_id={id}")
    Observable<Result<MessageDetailsBean>> getMessageDetails(@Path("id") int id);

    @FormUrlEncoded
    @POST(PROMOTION_LIST)
    Observable<ListItemResult<PromotionBean>> getPromotionList(@Field("dis_type") int dis_type, @Field("page") int page, @Field("parent_classify_id") int parent_classify_id, @Field("classify_id") int classify_id, @Field("limit") int limit);

    /**
     * 验证短信验证码
     */
    @FormUrlEncoded
    @POST(VERIFY_SMSCODE)
    Observable<Result> verifyPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(GETNEWPSD)
    Observable<Result> getNewPsd(@FieldMap Map<String, String> params);

    /**
     * ADDRESS_ID is shared with edit; delete passes the id as an int and edit as a String, and
     * both are substituted into {id}.
     */
    @DELETE(ADDRESS_ID)
    Observable<Result> deleteAddress(@Path("id") int address_id);

    /**
     * 地址列表
     */
    @GET(ADDRESS)
    Observable<ListResult<AddressBean>> getAddressList();

    @FormUrlEncoded
    @POST(ADDRESS)
    Observable<Result<JsonObject>> submit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT(ADDRESS_ID)
    Observable<Result<JsonObject>> edit(@Path("id") String id, @FieldMap Map<String, String> params);

    /**
     * 设置为默认地址
     *
     * @param address_id 地址id
     */
    @GET(ADDRESS_SET_DEFAULT)
    Observable<Result> setDefault(@Path("address_id") int address_id);

    /**
     * Both promoter calls POST with no body parameters and no form encoding.
     */
    @POST(BECOME_PROMOTER)
    Observable<Result<JsonObject>> becomePromoter();

    @POST(IS_BECOME)
    Observable<Result<JsonObject>> checkIsBecome();

    @GET(COUPON_LIST)
    Observable<ListItemResult<CouponBean>> getCoupon(@QueryMap Map<String, String> params);

    @GET(USER_CARD)
    Observable<Result<List<LearningCardBean>>> getLearningCardInfo();

    /**
     * The body comes back as a plain String rather than a Result wrapper, and the token travels as
     * a query parameter.
     */
    @GET(PROMOTION_PROTOCOL)
    Observable<String> getPromotionProtocol(@Query("token") String token);

    @FormUrlEncoded
    @POST(EXCHANGE_CARD)
    Observable<Result> convertLearningCard(@FieldMap Map<String, String> params);

    /**
     * basis_id fills the path template and dis_type is added as a query, so 3 and 1 give
     * api/app/denQrCode/basis_id=3?dis_type=1.
     */
    @GET(GET_SHARE_INFO)
    Observable<Result<ShareInfo>> getShareInfo(@Path("basis_id") int basis_id, @Query("dis_type") int dis_type);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @PUT(UPDATE_MOBILE)
    Observable<Result> changePhoneNumber(@FieldMap HashMap<String, String> map);

    /**
     * 获取门店信息
     */
    @GET(SELLER_LIST)
    Observable<Result<List<SellerBean>>> getSellerList();

}
