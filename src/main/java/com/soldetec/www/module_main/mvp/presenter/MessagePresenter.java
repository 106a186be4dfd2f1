/*
 * Loads one page of the user's messages and passes them to the view. It reports whether more pages
 * remain by comparing the total with the messages covered so far at PAGE_SIZE per page.
 */
package com.soldetec.www.module_main.mvp.presenter;

import com.soldetec.www.module_main.mvp.contranct.MessageController;
import com.soldetec.www.module_main.mvp.model.MessageModel;
import com.wb.baselib.bean.PageBean;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class MessagePresenter extends MessageController.MessagePresenter {
    /** The server's page size for messages. */
    private static final int PAGE_SIZE = 15;

    public MessagePresenter(MessageController.MessageView view) {
        this.mView = view;
        mModel = new MessageModel();
    }

    @Override
    public void getMessage(final int page) {
        HttpManager.newInstance().commonRequest(mModel.getMessage(page), new BaseObserver<Result<PageBean>>() {
            @Override
            public void onSuccess(Result<PageBean> result) {
                PageBean data = result.getData();
                mView.setData(data.getList());
                // With total 31, page 2 covers 30, so the result is true; page 3 covers 45, so it
                // is false.
                mView.isLoadData(data.getTotal() > page * PAGE_SIZE);
                // An empty later page does not change the state; only an empty first page shows
                // the no-data state.
                if (page == 1 && data.getList().isEmpty()) mView.showNoData();
            }

            @Override
            public void onFail(ApiException e) {
                // A failure keeps loading more possible after page 1, and shows the error state
                // only for page 1.
                mView.isLoadData(page > 1);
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
