/*
 * Fetches a room token for a lesson id and passes it to the view together with the isDown flag and
 * the chapter child it was asked for. The view can then tell what the token is for without keeping
 * its own state. A loading dialog covers the request and is closed on both success and failure.
 */
package com.soldetec.www.module_course.mvp.presenter;

import com.soldetec.www.module_course.bean.BjyTokenBean;
import com.soldetec.www.module_course.bean.CourseInfoChildData;
import com.soldetec.www.module_course.mvp.contranct.CourseOutContranct;
import com.soldetec.www.module_course.mvp.module.CourseOutTokenModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

/**
 * Asks for a lesson's room token and hands it back with the request's own flags.
 */
public class CourseOutTokenPresenter extends CourseOutContranct.CourseOutTokenPresenter {

    public CourseOutTokenPresenter(CourseOutContranct.CourseOutTokenView mView) {
        this.mView = mView;
        mModel = new CourseOutTokenModel();
    }

    @Override
    public void getBjyToken(String id, final boolean isDown, final CourseInfoChildData child) {
        // The dialog is opened before the request starts, and each callback closes it first.
        mView.showLoadV("请求中.....");
        HttpManager.newInstance().commonRequest(mModel.getBjyToken(id), new BaseObserver<Result<BjyTokenBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<BjyTokenBean> result) {
                mView.closeLoadV();
                // isDown and child come back unchanged from the call, so two overlapping requests
                // each carry their own flags.
                mView.SuccessBjyToken(result.getData().getList(), isDown, child);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                // A failure shows only the error message; the view's token callback is not called.
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The disposable goes to the presenter's subscription list.
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
