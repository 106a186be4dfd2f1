package com.soldetec.www.module_usering.api;

import com.soldetec.www.module_usering.bean.SolveBean;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * The account requests of the mine tab that module_public's HttpApiService does not hold.
 */
public interface UserApiService {
    /** Profile update; the fields as UserActivity builds them, the new avatar as part "file". */
    @Multipart
    @POST("api/app/updateUserInfo")
    Observable<Result<UserBean>> updateUserInfo(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("api/app/realNameAuth")
    Observable<Result> verifyPersonalInfo(@Field("real_name") String name, @Field("id_number") String idNumber, @Field("token") String token);

    /** status 1: answered questions (with their answers), 0: waiting for an answer. */
    @GET("api/app/myQuestion/status={status}")
    Observable<Result<List<SolveBean>>> getMyQuestion(@Path("status") int status);

    @FormUrlEncoded
    @POST("api/app/feedback")
    Observable<Result> feedback(@Field("content") String content);

    @POST("api/app/cancelAccount")
    Observable<Result> cancelAccount();
}
