/*
 * Loads a mock exam report. getMkCountData runs the model's request through the HTTP manager's
 * commonRequest, passing the data to SuccessCountData on success, or showing a toast and a network
 * or error state on failure.
 */
package com.soldetec.www.module_count.mvp.presenter;

import com.soldetec.www.module_count.bean.MkCountBean;
import com.soldetec.www.module_count.mvp.contranct.MkCountContranct;
import com.soldetec.www.module_count.mvp.model.MkCountModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class MkCountPresenter extends MkCountContranct.MkCountPresenter {

    /**
     * Both fields must be set here, since getMkCountData reads mModel and every callback reads
     * mView.
     */
    public MkCountPresenter(MkCountContranct.MkCountView view) {
        this.mView = view;
        mModel = new MkCountModel();
    }

    @Override
    public void getMkCountData(String uid, String reportId) {
        HttpManager.newInstance().commonRequest(mModel.getMkCountData(uid, reportId), new BaseObserver<Result<MkCountBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<MkCountBean> result) {
                mView.SuccessCountData(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                // The message is toasted first in both cases. A network error then shows the
                // no-network state, and any other code shows the error-data state.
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
