/*
 * Fetches one page of a class's homework by passing clazzId, keyword, date, type and page through
 * unchanged to ClazzApiService, returning the service's Observable for the presenter to subscribe
 * to.
 */
package com.soldetec.www.module_clazz.mvp.model;

import com.soldetec.www.module_clazz.api.ClazzApiService;
import com.soldetec.www.module_clazz.bean.HomeWorkListBean;
import com.soldetec.www.module_clazz.mvp.contranct.HomeWorkContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import java.util.List;

import io.reactivex.Observable;

public class HomeWorkModel implements HomeWorkContranct.HomeWorkModel {
    @Override
    public Observable<Result<List<HomeWorkListBean>>> getHomeWork(int clazzId, String keyword, String date, int type, int page) {
        return HttpManager.newInstance().getService(ClazzApiService.class).getHomeWork(clazzId, keyword, date, type, page);
    }
}
