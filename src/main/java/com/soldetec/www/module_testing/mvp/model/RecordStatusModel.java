/*
 * Turns a record-list query into a single TestApiService request through the shared HTTP manager.
 * It passes the user, category and status strings unchanged and returns the Observable for the
 * presenter to subscribe to.
 */
package com.soldetec.www.module_testing.mvp.model;

import com.soldetec.www.module_testing.api.TestApiService;
import com.soldetec.www.module_testing.bean.RecordStatusData;
import com.soldetec.www.module_testing.mvp.contranct.RecordStatusContranct;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class RecordStatusModel implements RecordStatusContranct.RecordStatusModel {
    @Override
    public Observable<ListResult<RecordStatusData>> getRecordListData(String uid, String classifyId, String type) {
        return HttpManager.newInstance().getService(TestApiService.class).getRecordList(uid, classifyId, type);
    }
}
