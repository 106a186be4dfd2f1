package com.wb.baselib.api;

import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserHelpBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Requests shared by all modules.
 */
public interface CommonApiService {
    /** A help page (privacy, agreement, ...) as HTML. */
    @GET("api/app/userHelper/type={type}")
    Observable<Result<UserHelpBean>> getUserHelper(@Path("type") String type);
}
