/*
 * Loads one page of a classify's course list through the model and reports the result to the view.
 * The page number decides how an empty or failed page is shown. A first page shows a full-screen
 * state, while later pages only show a toast, so rows already on screen stay. Each request's
 * disposable is handed to the presenter with addSubscribe.
 */
package com.soldetec.www.module_course.mvp.presenter;

import com.soldetec.www.module_course.bean.CourseItemList;
import com.soldetec.www.module_course.mvp.contranct.CourseItemContranct;
import com.soldetec.www.module_course.mvp.module.CourseItemModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

/**
 * Loads a classify's courses a page at a time; an empty page ends the list.
 */
public class CourseItemPresenter extends CourseItemContranct.CourseItemPresenter {

    /**
     * The view is kept and the model is created here, so getItemData can be called as soon as the
     * presenter exists.
     */
    public CourseItemPresenter(CourseItemContranct.CourseItemView mView) {
        this.mView = mView;
        mModel = new CourseItemModel();
    }

    @Override
    public void getItemData(String type, final int page) {
        // page is final because both callbacks read it after the request returns.
        HttpManager.newInstance().commonRequest(mModel.getCourseList(type, page), new BaseObserver<Result<CourseItemList>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<CourseItemList> result) {
                // A null data object, a null list and an empty list are all handled as "no more
                // rows". On page 1 that means the classify has no courses at all.
                if (result.getData() == null || result.getData().getList() == null || result.getData().getList().isEmpty()) {
                    // isLoadData(false) is called before the page check, so loading stops on page
                    // 1 and on later pages alike.
                    mView.isLoadData(false);
                    if (page == 1) {
                        mView.showNoData();
                    } else {
                        mView.showToastMsg("已是最后数据！");
                    }
                    return;
                }
                mView.SuccessData(result.getData().getList());
                mView.isLoadData(true);
            }

            @Override
            public void onFail(ApiException e) {
                // Loading stays enabled after a failure, so the same page can be asked for again.
                mView.isLoadData(true);
                // For example, a failure on page 3 gives a toast with the error message and keeps
                // the list. A network error on page 1 gives the no-network state instead.
                if (page != 1) {
                    mView.showToastMsg(e.getMessage());
                } else if (e.getErrorCode() == ApiException.NETWORK_ERROR) {
                    mView.NoNetWork();
                } else {
                    mView.showErrorData();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the request with the presenter, which can then dispose of it with the
                // other subscriptions.
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
