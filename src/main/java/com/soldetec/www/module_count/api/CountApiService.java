package com.soldetec.www.module_count.api;

import com.soldetec.www.module_count.bean.CountBean;
import com.soldetec.www.module_count.bean.MkCountBean;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Test reports.
 */
public interface CountApiService {
    /** type 1: every question of the report, 2: the wrong ones. */
    @GET("api/app/test/report")
    Observable<Result<CountBean>> getCountData(@Query("report_id") String reportId, @Query("type") String type);

    /** A mock exam's report, only for the user who sat it. */
    @GET("api/app/test/mkreport")
    Observable<Result<MkCountBean>> getMkCountData(@Query("user_id") String uid, @Query("report_id") String reportId);
}
