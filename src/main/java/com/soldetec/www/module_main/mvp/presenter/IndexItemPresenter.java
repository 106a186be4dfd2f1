/*
 * Loads the data for one home tab: either the whole page for a classify, or one page of its
 * courses at PAGE_SIZE per request. After each course page it tells the view whether more remain.
 * A failed whole-page load puts the view in its error state. For course pages, only a failure on
 * the first page does this; a failed later page leaves what is already shown.
 */
package com.soldetec.www.module_main.mvp.presenter;

import com.soldetec.www.module_main.bean.CourseItemBean;
import com.soldetec.www.module_main.bean.IndexBean;
import com.soldetec.www.module_main.mvp.contranct.IndexItemContranct;
import com.soldetec.www.module_main.mvp.model.IndexItemModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.utils.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class IndexItemPresenter extends IndexItemContranct.IndexItemPresenter {
    /**
     * Sent as limit, and multiplied by the page number to decide whether more pages exist.
     */
    private static final int PAGE_SIZE = 10;

    public IndexItemPresenter(IndexItemContranct.IndexItemView view) {
        this.mView = view;
        mModel = new IndexItemModel();
    }

    @Override
    public void getIndexData(String clsId) {
        HttpManager.newInstance().commonRequest(mModel.getIndexData(clsId), new BaseObserver<Result<IndexBean>>() {
            @Override
            public void onSuccess(Result<IndexBean> result) {
                mView.SuccessIndexData(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                // Turns off loading more, then shows the error state and the message.
                mView.LoadMore(false);
                mView.showErrorData();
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

    /** Courses of classify cid1 (and grade cid2 when given), PAGE_SIZE a page. */
    @Override
    public void getIndexItem(String title, String cid1, String cid2, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("classify_id", cid1);
        if (!StringUtils.isEmpty(cid2)) map.put("grade_id", cid2);
        if (!StringUtils.isEmpty(title)) map.put("title", title);
        // page is 1-based: page 1 asks for the first PAGE_SIZE courses.
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(PAGE_SIZE));
        HttpManager.newInstance().commonRequest(mModel.getIndexItem(map), new BaseObserver<Result<CourseItemBean>>() {
            @Override
            public void onSuccess(Result<CourseItemBean> result) {
                mView.SuccessIndexItemData(result.getData().getList());
                // More exist while the total is greater than the courses covered up to this page.
                // With total 25, page 2 covers 20, so the result is true; page 3 covers 30, so it
                // is false.
                mView.LoadMore(result.getData().getTotal() > page * PAGE_SIZE);
            }

            @Override
            public void onFail(ApiException e) {
                // A failed later page reports true, so loading more stays possible, and leaves the
                // list as it is. A failed first page reports false and shows the error state.
                mView.LoadMore(page > 1);
                if (page == 1) mView.showErrorData();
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
