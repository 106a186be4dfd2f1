/*
 * Loads a category's chapters and its unfinished chapter practice as two separate requests. Each
 * goes through the shared HTTP manager with its subscription handed to addSubscribe. The two
 * methods share no state, so they can be called in either order, and their results arrive on
 * independent view callbacks.
 */
package com.soldetec.www.module_testing.mvp.presenter;

import com.soldetec.www.module_testing.bean.AgainBean;
import com.soldetec.www.module_testing.bean.NodeBean;
import com.soldetec.www.module_testing.mvp.contranct.SectionItemContranct;
import com.soldetec.www.module_testing.mvp.model.SectionItemModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class SectionItemPresenter extends SectionItemContranct.SectionItemPresenter {

    /**
     * The view is stored in mView before any request can call back into it.
     */
    public SectionItemPresenter(SectionItemContranct.SectionItemView view) {
        this.mView = view;
        mModel = new SectionItemModel();
    }

    @Override
    public void getSectionItemData(String uid, String classId) {
        HttpManager.newInstance().commonRequest(mModel.getSectionItemData(uid, classId), new BaseObserver<ListResult<NodeBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(ListResult<NodeBean> result) {
                // An absent or empty chapter list shows the empty state instead of calling
                // getSuccessData.
                if (result.getData() == null || result.getData().isEmpty()) {
                    mView.showNoData();
                } else {
                    mView.getSuccessData(result.getData());
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Only the network error code gets the no-network screen; every other code falls
                // back to the generic error view.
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

    @Override
    public void getAgainData(String classId) {
        HttpManager.newInstance().commonRequest(mModel.getAgainData(classId), new BaseObserver<Result<AgainBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<AgainBean> result) {
                // The response data goes to SuccessAgain without checks, so the view receives
                // whatever the server returned for this category.
                mView.SuccessAgain(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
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
