/*
 * Returns the class list request from ClazzApiService as an Observable, unchanged and not yet
 * subscribed, so subscription and the empty-list check stay with the presenter.
 */
package com.soldetec.www.module_clazz.mvp.model;

import com.soldetec.www.module_clazz.api.ClazzApiService;
import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;
import com.soldetec.www.module_clazz.mvp.contranct.MyClazzContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import java.util.List;

import io.reactivex.Observable;

public class MyClazzModel implements MyClazzContranct.MyClazzModel {
    @Override
    public Observable<Result<List<MyClazzDetailsBean>>> getMyClazzList() {
        return HttpManager.newInstance().getService(ClazzApiService.class).getMyClazzList();
    }
}
