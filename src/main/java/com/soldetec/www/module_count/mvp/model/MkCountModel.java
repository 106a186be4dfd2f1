/*
 * Builds the mock exam report request from the shared HTTP manager's CountApiService, passing the
 * user id and report id in that order as the user_id and report_id query values; the presenter
 * runs it.
 */
package com.soldetec.www.module_count.mvp.model;

import com.soldetec.www.module_count.api.CountApiService;
import com.soldetec.www.module_count.bean.MkCountBean;
import com.soldetec.www.module_count.mvp.contranct.MkCountContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class MkCountModel implements MkCountContranct.MkCountModel {
    @Override
    public Observable<Result<MkCountBean>> getMkCountData(String uid, String reportId) {
        return HttpManager.newInstance().getService(CountApiService.class).getMkCountData(uid, reportId);
    }
}
