/*
 * Loads one class's details and turns the outcome into one view state: the details themselves, an
 * empty state when the data is null, a no-network state, or a generic error. The model supplies
 * the request, and HttpManager.commonRequest runs it and calls back into the anonymous
 * BaseObserver.
 */
package com.soldetec.www.module_clazz.mvp.presenter;

import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;
import com.soldetec.www.module_clazz.mvp.contranct.ClazzDetailsContranct;
import com.soldetec.www.module_clazz.mvp.model.ClazzDetailsModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class ClazzDetailsPresenter extends ClazzDetailsContranct.ClazzDetailsPresenter {
    public ClazzDetailsPresenter(ClazzDetailsContranct.ClazzDetailsView mView) {
        this.mView = mView;
        mModel = new ClazzDetailsModel();
    }

    @Override
    public void getMyClazzDetails(int clazzId, boolean isRefresh) {
        // A first load covers the page with the loading state. A pull-to-refresh skips it so that
        // the content already shown stays put.
        if (!isRefresh) mView.showLoadView();
        HttpManager.newInstance().commonRequest(mModel.getMyClazzDetails(clazzId), new BaseObserver<Result<MyClazzDetailsBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<MyClazzDetailsBean> result) {
                if (result.getData() == null) {
                    mView.showNoData();
                } else {
                    mView.setClazzDetails(result.getData());
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (e.getErrorCode() == ApiException.NETWORK_ERROR) {
                    mView.NoNetWork();
                } else {
                    mView.showErrorData();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base presenter through addSubscribe rather
                // than dropped, so it stays reachable after this method returns.
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
