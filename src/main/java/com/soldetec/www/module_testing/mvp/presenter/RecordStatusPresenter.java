/*
 * Loads one status of the user's practice records and routes the outcome to the view. The model
 * builds the request, the shared HTTP manager runs it, and the subscription goes to addSubscribe.
 * A non-empty list reaches SuccessRecordList, while an empty or null one shows the no-data state.
 */
package com.soldetec.www.module_testing.mvp.presenter;

import com.soldetec.www.module_testing.bean.RecordStatusData;
import com.soldetec.www.module_testing.mvp.contranct.RecordStatusContranct;
import com.soldetec.www.module_testing.mvp.model.RecordStatusModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class RecordStatusPresenter extends RecordStatusContranct.RecordStatusPresenter {

    public RecordStatusPresenter(RecordStatusContranct.RecordStatusView view) {
        this.mView = view;
        mModel = new RecordStatusModel();
    }

    @Override
    public void getRecordListData(String uid, String classifyId, String type) {
        HttpManager.newInstance().commonRequest(mModel.getRecordListData(uid, classifyId, type), new BaseObserver<ListResult<RecordStatusData>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(ListResult<RecordStatusData> result) {
                // A null data field counts as empty, so the view never receives a null list.
                if (result.getData() == null || result.getData().isEmpty()) {
                    mView.showNoData();
                } else {
                    mView.SuccessRecordList(result.getData());
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Network failures get their own state, separate from the generic error shown for
                // every other ApiException code.
                if (e.getErrorCode() == ApiException.NETWORK_ERROR) {
                    mView.NoNetWork();
                } else {
                    mView.showErrorData();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
