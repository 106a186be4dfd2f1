/*
 * Drives the discovery screen. It loads the grade list, and for a chosen subject it sends the
 * video and file series requests together, merges the replies into titled groups and hands those
 * to the view. Both requests go through Observable.zip, so the view hears only once, after both
 * have answered. A bad code in either reply makes the whole load fail. Every subscription is
 * passed to addSubscribe.
 */
package com.soldetec.www.module_main.mvp.presenter;

import com.soldetec.www.module_main.bean.ClassifyData;
import com.soldetec.www.module_main.bean.DiscoveryBean;
import com.soldetec.www.module_main.bean.DiscoveryItem;
import com.soldetec.www.module_main.bean.response.DiscoveryClassifyRes;
import com.soldetec.www.module_main.mvp.contranct.DiscoveryContranct;
import com.soldetec.www.module_main.mvp.model.DiscoveryModel;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryPresenter extends DiscoveryContranct.DiscoveryPresenter {

    public DiscoveryPresenter(DiscoveryContranct.DiscoveryView view) {
        this.mView = view;
        mModel = new DiscoveryModel();
    }

    @Override
    public void getDiscoveryClassifyList(boolean first) {
        // Only the first load shows the loading view; later calls load without it.
        if (first) mView.showLoadView();
        HttpManager.newInstance().commonRequest(mModel.getDiscoveryClassifyList(), new BaseObserver<DiscoveryClassifyRes>() {
            @Override
            public void onSuccess(DiscoveryClassifyRes result) {
                mView.successDiscoveryClassifyData(result.getData());
            }

            @Override
            public void onFail(ApiException e) {
                // A failed grade load switches the view to its error state and shows the message
                // in a toast.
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

    /** The subject's video series and file series, as the groups 视频 and 资料; an empty one is left out. */
    @Override
    public void getDiscoveryList(ClassifyData subject, boolean showLoading) {
        if (showLoading) mView.showLoadView();
        // zip waits for one item from each request and pairs them, so groups emits a single list
        // built from both replies.
        Observable<List<DiscoveryBean>> groups = Observable.zip(mModel.getDiscoveryVideo(subject.getId()),
                mModel.getDiscoveryFile(subject.getId()), (video, file) -> {
                    List<DiscoveryBean> list = new ArrayList<>();
                    // Video is added before files, so the group order is always 视频 first, then 资料.
                    addGroup(list, "视频", video);
                    addGroup(list, "资料", file);
                    return list;
                });
        HttpManager.newInstance().commonRequest(groups, new BaseObserver<List<DiscoveryBean>>() {
            @Override
            public void onSuccess(List<DiscoveryBean> list) {
                mView.successDiscoveryItemData(list);
                // The list is passed on even when empty, and in that case the no-data state is
                // shown as well.
                if (list.isEmpty()) mView.showNoData();
            }

            @Override
            public void onFail(ApiException e) {
                // Turns off loading more before showing the error state.
                mView.loadMore(false);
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

    /**
     * A reply whose code is not OK is thrown as an ApiException inside the zip function, which
     * makes the zipped Observable fail.
     */
    private static void addGroup(List<DiscoveryBean> list, String title, ListResult<DiscoveryItem> result) throws ApiException {
        if (result.getCode() != BaseObserver.OK) throw new ApiException(result.getCode(), result.getMsg());
        // Example: a video reply with three items and an empty file reply give a single group, 视频,
        // with three items.
        if (!result.getData().isEmpty()) list.add(new DiscoveryBean(title, result.getData()));
    }
}
