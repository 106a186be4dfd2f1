/*
 * Loads a practice report. getCountData runs the model's request through the HTTP manager's
 * commonRequest and sends the outcome to the view: the data to SuccessData on success, or a toast
 * plus a network or error state on failure.
 */
package com.soldetec.www.module_count.mvp.presenter;

import com.soldetec.www.module_count.bean.CountBean;
import com.soldetec.www.module_count.mvp.contranct.CommonCountContranct;
import com.soldetec.www.module_count.mvp.model.CommonCountModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class CommonCountPresenter extends CommonCountContranct.CommonCountPresenter {

    /**
     * Both fields must be set here, since getCountData reads mModel and every callback reads
     * mView.
     */
    public CommonCountPresenter(CommonCountContranct.CommonCountView view) {
        this.mView = view;
        mModel = new CommonCountModel();
    }

    @Override
    public void getCountData(String reportId, String type) {
        HttpManager.newInstance().commonRequest(mModel.getCountData(reportId, type), new BaseObserver<Result<CountBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<CountBean> result) {
                mView.SuccessData(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                // The message is toasted first in both cases. A network failure then shows the
                // no-network state, and any other error code shows the error-data state.
                if (e.getErrorCode() == ApiException.NETWORK_ERROR) {
                    mView.NoNetWork();
                } else {
                    mView.showErrorData();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base presenter's addSubscribe.
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
