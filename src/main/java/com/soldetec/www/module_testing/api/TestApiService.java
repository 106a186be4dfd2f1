/*
 * Retrofit interface for the question-bank endpoints. Each method returns an RxJava Observable
 * that carries the parsed Result or ListResult, and each path is relative to the Retrofit base
 * URL. Every call except toggleFavorite is a GET with query parameters; toggleFavorite posts
 * ques_id as a form field, which requires the FormUrlEncoded mark.
 */
package com.soldetec.www.module_testing.api;

import com.google.gson.JsonObject;
import com.soldetec.www.module_testing.bean.AgainBean;
import com.soldetec.www.module_testing.bean.AgainPracyiceBean;
import com.soldetec.www.module_testing.bean.ClassflyListBean;
import com.soldetec.www.module_testing.bean.NodeBean;
import com.soldetec.www.module_testing.bean.PracticeData;
import com.soldetec.www.module_testing.bean.QuestionData;
import com.soldetec.www.module_testing.bean.RecordStatusData;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 题库: categories, papers, chapters, records, wrong and saved questions.
 */
public interface TestApiService {
    /**
     * The categories come wrapped in a ClassflyListBean, whose list holds them.
     */
    @GET("api/app/test/classify")
    Observable<Result<ClassflyListBean>> getClassFlyData();

    /** type 1 历年真题, 2 模拟考试; a page holds at most limit papers. */
    @GET("api/app/test/paper")
    Observable<ListResult<PracticeData>> getPracticeList(@Query("user_id") String uid, @Query("type") String type,
                                                         @Query("classify_id") String classifyId, @Query("page") int page, @Query("limit") int limit);

    @GET("api/app/test/paper/again")
    Observable<Result<AgainPracyiceBean>> getPracticeAgain(@Query("classify_id") String classifyId, @Query("type") String type);

    /**
     * Chapters arrive with their sections nested in child, which is the shape SectionListAdapter
     * walks.
     */
    @GET("api/app/test/chapter")
    Observable<ListResult<NodeBean>> getChapterList(@Query("user_id") String uid, @Query("classify_id") String classifyId);

    /**
     * Unlike the chapter list, this call sends no user_id.
     */
    @GET("api/app/test/chapter/again")
    Observable<Result<AgainBean>> getChapterAgain(@Query("classify_id") String classifyId);

    /** status 0 unfinished, 1 finished; classify_id 0 for every category. */
    @GET("api/app/test/record")
    Observable<ListResult<RecordStatusData>> getRecordList(@Query("user_id") String uid, @Query("classify_id") String classifyId, @Query("status") String status);

    /**
     * Both this call and the saved-question call return QuestionData, so QuestionListAdapter can
     * show either list.
     */
    @GET("api/app/test/error")
    Observable<ListResult<QuestionData>> getErrorList(@Query("classify_id") String classifyId);

    @GET("api/app/test/favorite")
    Observable<ListResult<QuestionData>> getSaveList(@Query("classify_id") String classifyId);

    /** Saves the question, or takes it out of the saved list; data.is_collect tells which. */
    @FormUrlEncoded
    @POST("api/app/test/favorite")
    Observable<Result<JsonObject>> toggleFavorite(@Field("ques_id") String quesId);
}
