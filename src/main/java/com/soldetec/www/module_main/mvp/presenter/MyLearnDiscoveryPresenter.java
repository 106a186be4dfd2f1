/*
 * Loads the learning list of one type, ten items a page, and drives the view from the answers.
 * getLearList asks the model for the next page, HttpManager runs the request, and the observer
 * stores the page number and tells the view what to show.
 */
package com.soldetec.www.module_main.mvp.presenter;

import com.soldetec.www.module_main.bean.DiscoveryLearnItem;
import com.soldetec.www.module_main.mvp.contranct.MyLearnDiscoveryContranct;
import com.soldetec.www.module_main.mvp.model.MyLearnDiscoveryModel;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyLearnDiscoveryPresenter extends MyLearnDiscoveryContranct.MyLearnDiscoveryPresenter {
    /**
     * Getting a page this full is taken to mean more may follow: 10 items report true, 7 report
     * false.
     */
    private static final int PAGE_SIZE = 10;
    /** The last page loaded. */
    private int page;

    public MyLearnDiscoveryPresenter(MyLearnDiscoveryContranct.MyLearnDiscoveryView view) {
        this.mView = view;
        mModel = new MyLearnDiscoveryModel();
    }

    @Override
    public void getLearList(int type, boolean showLoading, final boolean isLoadMore) {
        // Worked out before the request and captured, so page moves only on success: after page 2,
        // a load-more asks for 3 and a refresh asks for 1.
        final int next = isLoadMore ? page + 1 : 1;
        if (showLoading) mView.showLoadView();
        HttpManager.newInstance().commonRequest(mModel.getLearList(type, next, PAGE_SIZE), new BaseObserver<ListResult<DiscoveryLearnItem>>() {
            @Override
            public void onSuccess(ListResult<DiscoveryLearnItem> result) {
                page = next;
                List<DiscoveryLearnItem> data = result.getData();
                mView.showContent(data, isLoadMore);
                mView.finishRefresh(data.size() >= PAGE_SIZE);
                if (!isLoadMore && data.isEmpty()) mView.showNoData();
            }

            @Override
            public void onFail(ApiException e) {
                mView.finishRefresh(isLoadMore);
                // The error view is used only for first pages, so a failed load-more keeps the
                // items already shown.
                if (!isLoadMore) mView.showErrorData();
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
