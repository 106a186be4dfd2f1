/*
 * Loads the live-course list for a given day and filter, and fetches live tokens, passing results
 * to the view. The type flag on getCurrentListMain selects a quiet mode: when true, no loading
 * dialog is shown, and a failure shows the error state instead of a toast. Callbacks that touch
 * the view first check mView for null, so responses that arrive after the view is gone are
 * ignored.
 */
package com.soldetec.www.module_course.mvp.presenter;

import com.soldetec.www.module_course.bean.BjyTokenBean;
import com.soldetec.www.module_course.bean.LiveMianListData;
import com.soldetec.www.module_course.mvp.contranct.LiveMainContranct;
import com.soldetec.www.module_course.mvp.module.LiveMainModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class LiveMainPresenter extends LiveMainContranct.LiveMainPresenter {

    public LiveMainPresenter(LiveMainContranct.LiveMainView mView) {
        this.mView = mView;
        mModel = new LiveMainModel();
    }

    @Override
    public void getCurrentListMain(String today,String classFilter,boolean type) {
        if (mView == null) {
            return;
        }
        // The callbacks capture the same flag, so they close the dialog only when it was opened
        // here.
        if(!type){
            mView.showLoadV("请稍等...");
        }
        
        HttpManager.newInstance().commonRequest(mModel.getCurrentListMain(today,classFilter), new BaseObserver<LiveMianListData>(AppUtils.getContext()) {
            @Override
            public void onSuccess(LiveMianListData courseListData) {
                if (mView == null) {
                    return;
                }
                if(!type){
                    mView.closeLoadV();
                }
                // The list is delivered in both modes; only the dialog and the error handling
                // differ.
                mView.SuccessData(courseListData);
            }

            @Override
            public void onFail(ApiException e) {
                if (mView == null) {
                    return;
                }
                if(!type){
                    mView.closeLoadV();
                    mView.showToastMsg(e.getMessage());
                }else {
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

    @Override
    public void getBjyToken(String dataId,boolean isDownLoad) {
        if (mView == null) {
            return;
        }
        // Unlike the list request, the token request always shows the loading dialog, and every
        // view callback closes it.
        mView.showLoadV("请求中.....");

        // isDownLoad is sent with the token request and also passed back unchanged with the
        // returned list.
        HttpManager.newInstance().commonRequest(mModel.getBjyToken(dataId,isDownLoad), new BaseObserver<Result<BjyTokenBean>>(AppUtils.getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Result<BjyTokenBean> bjyTokenBeanResult) {
                if (mView == null) {
                    return;
                }
                mView.closeLoadV();
                mView.SuccessBjyToken(bjyTokenBeanResult.getData().getList(),isDownLoad);
            }

            @Override
            public void onFail(ApiException e) {
                if (mView == null) {
                    return;
                }
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
