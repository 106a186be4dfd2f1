/*
 * Retrofit declarations for the two form posts that register the device token with the server and,
 * given a user id, remove it; both answer with a Result of any data.
 */
package com.wb.baselib.appconfig;

import com.wb.baselib.bean.Result;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Tells the server which device receives the logged-in user's pushes.
 */
public interface IPushInterface {
    @FormUrlEncoded
    @POST("api/app/setDeviceId")
    Observable<Result<Object>> setDeviceId(@Field("device_token") String deviceToken);

    @FormUrlEncoded
    @POST("api/app/outDeviceId")
    Observable<Result<Object>> outDeviceId(@Field("device_token") String deviceToken, @Field("uid") String uid);
}
