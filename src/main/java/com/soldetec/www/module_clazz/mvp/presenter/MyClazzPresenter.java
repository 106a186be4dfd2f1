/*
 * Loads the class list and maps the outcome to one view state: the list, an empty state for null
 * or empty data, a no-network state, or a generic error. Unlike the details presenter, it always
 * shows the loading state first, including when the retry button calls it again.
 */
package com.soldetec.www.module_clazz.mvp.presenter;

import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;
import com.soldetec.www.module_clazz.mvp.contranct.MyClazzContranct;
import com.soldetec.www.module_clazz.mvp.model.MyClazzModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class MyClazzPresenter extends MyClazzContranct.MyClazzPresenter {
    public MyClazzPresenter(MyClazzContranct.MyClazzView mView) {
        this.mView = mView;
        mModel = new MyClazzModel();
    }

    @Override
    public void getMyClazzList() {
        mView.showLoadView();
        HttpManager.newInstance().commonRequest(mModel.getMyClazzList(), new BaseObserver<Result<List<MyClazzDetailsBean>>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<List<MyClazzDetailsBean>> result) {
                // Null and empty are both treated as no classes, so setMyClazzList is only ever
                // given a non-empty list.
                if (result.getData() == null || result.getData().isEmpty()) {
                    mView.showNoData();
                } else {
                    mView.setMyClazzList(result.getData());
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Only the network error code gets its own state; any other error code falls to
                // the generic error page.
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
