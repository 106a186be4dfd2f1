/*
 * Drives the practice list screen by fetching pages of practice items and the unfinished practice
 * for a category, then turning each response into view calls. Every request's subscription is
 * handed to addSubscribe. Paging is decided here: page 1 may show an empty state, later pages only
 * append, and the page-size check tells the view whether loading more is allowed.
 */
package com.soldetec.www.module_testing.mvp.presenter;

import com.soldetec.www.module_testing.bean.AgainPracyiceBean;
import com.soldetec.www.module_testing.bean.PracticeData;
import com.soldetec.www.module_testing.mvp.contranct.PracticeItemContranct;
import com.soldetec.www.module_testing.mvp.model.PracticeItemModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PracticeItemPresenter extends PracticeItemContranct.PracticeItemPresenter {

    public PracticeItemPresenter(PracticeItemContranct.PracticeItemView view) {
        this.mView = view;
        mModel = new PracticeItemModel();
    }

    @Override
    public void getAgainData(String classId, String type) {
        HttpManager.newInstance().commonRequest(mModel.getAgainData(classId, type), new BaseObserver<Result<AgainPracyiceBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<AgainPracyiceBean> result) {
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

    @Override
    public void getPracticeListData(String uid, String type, String classId, boolean showEmpty, int page) {
        HttpManager.newInstance().commonRequest(mModel.getPracticeList(uid, type, classId, page), new BaseObserver<ListResult<PracticeData>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(ListResult<PracticeData> result) {
                // A missing list is treated as empty, so the size check below never sees null.
                List<PracticeData> list = result.getData() == null ? new ArrayList<>() : result.getData();
                // Only a first page whose caller asked for it shows the empty state. An empty
                // later page, e.g. page 3 with 0 items, still goes to SuccessPractice as an empty
                // list.
                if (showEmpty && page == 1 && list.isEmpty()) {
                    mView.showNoData();
                } else {
                    mView.SuccessPractice(list);
                }
                // More loading is allowed only when this page was full: 10 items gives true, 7
                // gives false.
                mView.isLoadData(list.size() >= PracticeItemModel.PAGE_SIZE);
            }

            @Override
            public void onFail(ApiException e) {
                // Set before the message is chosen, so loading more stays enabled after any
                // failure.
                mView.isLoadData(true);
                // A failed later page only shows a toast and keeps the items already listed. A
                // failed page 1 replaces the content with the no-network or error state.
                if (page > 1) {
                    mView.showToastMsg(e.getMessage());
                } else if (e.getErrorCode() == ApiException.NETWORK_ERROR) {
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
