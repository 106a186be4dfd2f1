/*
 * Declares the module's HTTP endpoints for Retrofit. Retrofit builds the real requests from the
 * annotations, and relative paths resolve against the base URL given when Retrofit is built. Each
 * method returns an RxJava Observable that sends the request on subscription and emits the
 * response parsed into the given wrapper type.
 */
package com.soldetec.www.module_main.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldetec.www.module_main.bean.CalendarCourseBean;
import com.soldetec.www.module_main.bean.CourseClassflyBean;
import com.soldetec.www.module_main.bean.CourseItemBean;
import com.soldetec.www.module_main.bean.DiscoveryItem;
import com.soldetec.www.module_main.bean.DiscoveryLearnItem;
import com.soldetec.www.module_main.bean.IndexBean;
import com.soldetec.www.module_main.bean.MyLearBean;
import com.soldetec.www.module_main.bean.isShowGrade;
import com.soldetec.www.module_main.bean.response.DiscoveryClassifyRes;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.PageBean;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MainApiService {

    /**
     * Both values go as query parameters, and Retrofit leaves out any parameter passed as null.
     */
    @GET("api/app/index")
    Observable<Result<IndexBean>> getIndexData(@Query("site_type") String site_type, @Query("grade_id") String grade_id);

    @FormUrlEncoded
    @POST("api/app/courseBasis")
    Observable<Result<CourseItemBean>> getIndexItemData(@FieldMap Map<String, String> id);

    //发现分类
    @GET("api/app/findCourse/grade")
    Observable<DiscoveryClassifyRes> getDicoveryClassifyList();

    //发现分类视频
    @GET("api/app/findCourse/indexVideo/{id}")
    Observable<ListResult<DiscoveryItem>> getDiscoveryVideo(@Path("id") String id);

    //发现分类文件
    @GET("api/app/findCourse/indexFile/{id}")
    Observable<ListResult<DiscoveryItem>> getDiscoveryFile(@Path("id") String id);

    /**
     * The uid value is put into the literal text "id=" inside the path segment, not sent as a
     * query parameter. Retrofit URL-encodes path values by default.
     */
    @GET("api/app/showone/id={uid}")
    Observable<Result<JsonObject>> getPersonalData(@Path("uid") String uid);

    /**
     * Takes no parameters and parses the body into a Result wrapper.
     */
    @GET("api/app/courseClassify")
    Observable<Result<CourseClassflyBean>> getClassFlyData();

    /**
     * The time string becomes the last path segment, so its format must be one the server accepts
     * in a URL path.
     */
    @GET("api/app/study/live/{time}")
    Observable<ListResult<CalendarCourseBean>> getCalendarCourse(@Path("time") String time);

    /**
     * Returns raw JsonArray data, so the caller does the parsing.
     */
    @GET("api/app/study/schedule")
    Observable<Result<JsonArray>> getCalendarSchedule();

    //是否显示年级
    @GET("api/app/setting/configuration?name=index_grade")
    Observable<Result<isShowGrade>> needShowGrade();

    //我的学习
    @GET("api/app/myLearning")
    Observable<Result<MyLearBean>> getMyLearList(@QueryMap Map<String,String> map);

    //我的学习发现内容
    @GET("api/app/myLearningVideo")
    Observable<ListResult<DiscoveryLearnItem>> getMyLearnDiscoveryList(@QueryMap Map<String,String> map);

    //我的学习发现文件
    @GET("api/app/myLearningFile")
    Observable<ListResult<DiscoveryLearnItem>>getMyLearnFileList(@QueryMap Map<String,String> map);

    /**
     * "message_classify=0" is fixed text inside the path, while the page number is added as a real
     * query parameter.
     */
    @GET("api/app/message/getMessage/message_classify=0")
    Observable<Result<PageBean>> getMessage(@Query("page") int page);
}
