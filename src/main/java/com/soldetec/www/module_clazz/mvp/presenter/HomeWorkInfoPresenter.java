/*
 * Drives the hand-in screen through two requests that follow one pattern. Each shows the loading
 * dialog with a message and runs the model's Observable through commonRequest. Whichever callback
 * fires closes the dialog, then passes the result or the error message to the view. Details go to
 * setHomeWorkInfo, an upload's server message goes to setUploadSuccess, and any failure becomes a
 * toast.
 */
package com.soldetec.www.module_clazz.mvp.presenter;

import com.google.gson.JsonObject;
import com.soldetec.www.module_clazz.bean.HomeWorkInfoBean;
import com.soldetec.www.module_clazz.mvp.contranct.HomeWorkInfoContranct;
import com.soldetec.www.module_clazz.mvp.model.HomeWorkInfoModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class HomeWorkInfoPresenter extends HomeWorkInfoContranct.HomeWorkInfoPresenter {
    public HomeWorkInfoPresenter(HomeWorkInfoContranct.HomeWorkInfoView mView) {
        this.mView = mView;
        mModel = new HomeWorkInfoModel();
    }

    @Override
    public void getHomeWorkInfo(int homeWorkId) {
        // The dialog reads 加载中... (loading). It is closed in both onSuccess and onFail, so a
        // failed request does not leave it on screen.
        mView.showLoadV("加载中...");
        HttpManager.newInstance().commonRequest(mModel.getHomeWorkInfo(homeWorkId), new BaseObserver<Result<HomeWorkInfoBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<HomeWorkInfoBean> result) {
                mView.closeLoadV();
                mView.setHomeWorkInfo(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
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
    public void upLoadHomeWork(int homeWorkId, String remark, List<File> files) {
        // Reuses the same dialog with the text 正在上传... (uploading), and either callback below
        // closes it again.
        mView.showLoadV("正在上传...");
        HttpManager.newInstance().commonRequest(mModel.upLoadHomeWork(homeWorkId, remark, files), new BaseObserver<Result<JsonObject>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<JsonObject> result) {
                mView.closeLoadV();
                // The message shown is the one the server returned with the result, not a fixed
                // string.
                mView.setUploadSuccess(result.getMsg());
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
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
