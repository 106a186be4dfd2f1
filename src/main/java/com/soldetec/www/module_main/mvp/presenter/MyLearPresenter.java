/*
 * Requests the learned courses that match a keyword and gives the whole list to the view in one
 * call, with no paging.
 */
package com.soldetec.www.module_main.mvp.presenter;

import com.soldetec.www.module_main.bean.MyLearBean;
import com.soldetec.www.module_main.bean.MyLearnItem;
import com.soldetec.www.module_main.mvp.contranct.MyLearnCourseContranct;
import com.soldetec.www.module_main.mvp.model.MyLearModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyLearPresenter extends MyLearnCourseContranct.MyLearnCoursePresenter {

    public MyLearPresenter(MyLearnCourseContranct.MyLearnCourseView view) {
        this.mView = view;
        mModel = new MyLearModel();
    }

    @Override
    public void getLearList(String keyword) {
        HttpManager.newInstance().commonRequest(mModel.getLearList(keyword), new BaseObserver<Result<MyLearBean>>() {
            @Override
            public void onSuccess(Result<MyLearBean> result) {
                // An empty list is still handed to the view first, and then the no-data state is
                // shown.
                List<MyLearnItem> list = result.getData().getList();
                mView.SuccessIndexItemData(list);
                if (list.isEmpty()) mView.showNoData();
            }

            @Override
            public void onFail(ApiException e) {
                // Any failure, with or without a keyword, shows the error state and a toast with
                // the message.
                mView.showErrorData();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Passing the Disposable to addSubscribe lets the base presenter track this
                // request.
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
