package com.soldetec.www.module_clazz.api;

import com.google.gson.JsonObject;
import com.soldetec.www.module_clazz.bean.HomeWorkInfoBean;
import com.soldetec.www.module_clazz.bean.HomeWorkListBean;
import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;
import com.wb.baselib.bean.Result;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The class and homework requests; each answers for the logged-in student.
 */
public interface ClazzApiService {
    @GET("api/app/clazz/list")
    Observable<Result<List<MyClazzDetailsBean>>> getMyClazzList();

    @GET("api/app/clazz/details/{clazz_id}")
    Observable<Result<MyClazzDetailsBean>> getMyClazzDetails(@Path("clazz_id") int clazzId);

    /** type -1 not handed in, 1 handed in, 2 corrected; page starts at 1. */
    @GET("api/app/clazz/homework")
    Observable<Result<List<HomeWorkListBean>>> getHomeWork(@Query("clazz_id") int clazzId, @Query("keyword") String keyword,
                                                         @Query("date") String date, @Query("type") int type, @Query("page") int page);

    @GET("api/app/clazz/homework/{id}")
    Observable<Result<HomeWorkInfoBean>> getHomeWorkInfo(@Path("id") int homeWorkId);

    /** Hands the homework in: the remark and the files, which replace an earlier hand-in. */
    @Multipart
    @POST("api/app/clazz/homework/upload")
    Observable<Result<JsonObject>> upLoadHomeWork(@Part("homework_id") RequestBody homeWorkId, @Part("homework_remark") RequestBody remark,
                                                  @Part List<MultipartBody.Part> files);
}
