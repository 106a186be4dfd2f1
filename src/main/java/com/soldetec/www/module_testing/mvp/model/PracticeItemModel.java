/*
 * Builds the two practice requests from the shared HTTP manager's TestApiService, and each method
 * returns an Observable that the presenter subscribes to.
 */
package com.soldetec.www.module_testing.mvp.model;

import com.soldetec.www.module_testing.api.TestApiService;
import com.soldetec.www.module_testing.bean.AgainPracyiceBean;
import com.soldetec.www.module_testing.bean.PracticeData;
import com.soldetec.www.module_testing.mvp.contranct.PracticeItemContranct;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class PracticeItemModel implements PracticeItemContranct.PracticeItemModel {
    /**
     * Page size sent with every list request. The presenter compares each page's length against
     * it, so a full page of 10 means more may follow.
     */
    public static final int PAGE_SIZE = 10;

    @Override
    public Observable<ListResult<PracticeData>> getPracticeList(String uid, String type, String classId, int page) {
        return HttpManager.newInstance().getService(TestApiService.class).getPracticeList(uid, type, classId, page, PAGE_SIZE);
    }

    @Override
    public Observable<Result<AgainPracyiceBean>> getAgainData(String classId, String type) {
        return HttpManager.newInstance().getService(TestApiService.class).getPracticeAgain(classId, type);
    }
}
