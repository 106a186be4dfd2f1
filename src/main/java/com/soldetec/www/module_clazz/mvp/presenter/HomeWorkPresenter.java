/*
 * Loads one page of a class's homework list and tells the view both the rows and whether another
 * page may be fetched. A success always hands the view the page, even an empty one, before any
 * empty state. A failure becomes a page state only on page 1; later pages just toast.
 */
package com.soldetec.www.module_clazz.mvp.presenter;

import com.soldetec.www.module_clazz.bean.HomeWorkListBean;
import com.soldetec.www.module_clazz.mvp.contranct.HomeWorkContranct;
import com.soldetec.www.module_clazz.mvp.model.HomeWorkModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class HomeWorkPresenter extends HomeWorkContranct.HomeWorkPresenter {
    /** Rows per page, as the server pages them; a shorter page is the last. */
    private static final int PAGE_SIZE = 10;

    public HomeWorkPresenter(HomeWorkContranct.HomeWorkView mView) {
        this.mView = mView;
        mModel = new HomeWorkModel();
    }

    /** An empty first page shows the empty state; a failed later page keeps the loaded rows. */
    @Override
    public void getHomeWork(int clazzId, String keyword, String date, int type, int page) {
        HttpManager.newInstance().commonRequest(mModel.getHomeWork(clazzId, keyword, date, type, page), new BaseObserver<Result<List<HomeWorkListBean>>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<List<HomeWorkListBean>> result) {
                // Null data is treated as an empty page, so the calls below never see null.
                List<HomeWorkListBean> list = result.getData() == null ? new ArrayList<>() : result.getData();
                mView.setHomeWorkData(list);
                // A full page suggests more may follow: 10 rows give true and 7 give false. With
                // exactly 10 rows left the flag stays true, so one further request may come back
                // empty and turn it off.
                mView.LoadMore(list.size() >= PAGE_SIZE);
                if (page == 1 && list.isEmpty()) {
                    mView.showNoData();
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A failed later page leaves load-more on so the same page can be asked for again.
                // A failed first page turns it off.
                mView.LoadMore(page > 1);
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
