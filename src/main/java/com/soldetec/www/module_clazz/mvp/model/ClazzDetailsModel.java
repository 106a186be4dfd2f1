/*
 * Fetches one class's details by passing the id straight to ClazzApiService, returning the
 * service's Observable unchanged and leaving subscription to the presenter's commonRequest call.
 */
package com.soldetec.www.module_clazz.mvp.model;

import com.soldetec.www.module_clazz.api.ClazzApiService;
import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;
import com.soldetec.www.module_clazz.mvp.contranct.ClazzDetailsContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class ClazzDetailsModel implements ClazzDetailsContranct.ClazzDetailsModel {
    @Override
    public Observable<Result<MyClazzDetailsBean>> getMyClazzDetails(int clazzId) {
        return HttpManager.newInstance().getService(ClazzApiService.class).getMyClazzDetails(clazzId);
    }
}
