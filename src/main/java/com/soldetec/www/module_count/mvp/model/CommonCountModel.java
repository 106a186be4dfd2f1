/*
 * Builds the practice report request from the shared HTTP manager's CountApiService. For example,
 * getCountData("12", "2") asks for report 12 with only its wrong questions. The presenter, not
 * this class, subscribes to it.
 */
package com.soldetec.www.module_count.mvp.model;

import com.soldetec.www.module_count.api.CountApiService;
import com.soldetec.www.module_count.bean.CountBean;
import com.soldetec.www.module_count.mvp.contranct.CommonCountContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class CommonCountModel implements CommonCountContranct.CommonCountModel {
    @Override
    public Observable<Result<CountBean>> getCountData(String reportId, String type) {
        return HttpManager.newInstance().getService(CountApiService.class).getCountData(reportId, type);
    }
}
