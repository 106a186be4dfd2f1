/*
 * Fetches one page of message notifications and decides which state the view shows. That state is
 * an empty or error screen on the first page, a toast on later pages, or the list plus a flag for
 * whether another page exists. Pages start at 1, and the last-page test assumes 15 items per page.
 */
package com.soldetec.www.module_public.mvp.presenter;

import com.soldetec.www.module_public.bean.PageBean;
import com.soldetec.www.module_public.mvp.controller.MessageNotifyController;
import com.soldetec.www.module_public.mvp.model.MessageNotifyModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class MessageNotifyPresenter extends MessageNotifyController.MessageNotifyPresenter {
    public MessageNotifyPresenter(MessageNotifyController.MessageNotifyView mView){
        this.mView = mView;
        mModel = new MessageNotifyModel();
    }

    @Override
    public void getMessage(int page) {
        if (mView == null)return;

        // The callbacks read the page argument, so each response is judged against the page it
        // requested.
        HttpManager.newInstance().commonRequest(mModel.getMessage(page),
                new BaseObserver<Result<PageBean>>(AppUtils.getContext()) {

                    @Override
                    public void onSuccess(Result<PageBean> result) {
                        if (mView == null)return;

                        // A null body or an empty list on page 1 means there are no messages at
                        // all, so the empty screen is shown. On a later page it means the end was
                        // reached, so load-more is turned off.
                        if(result.getData() == null || result.getData().getList().size() == 0){
                            if (page == 1){
                                mView.showErrorData();
                            }else{
                                mView.showToastMsg("已是最后数据！");
                                mView.isLoadData(false);
                            }
                        }else{
                            // The check assumes 15 items per page. For example, with total 40,
                            // page 2 gives 40 - 30 = 10, so more exist. Page 3 gives 40 - 45 = -5,
                            // so loading stops.
                            if (result.getData().getTotal() - page*15 <= 0){
                                mView.isLoadData(false);
                            }else{
                                mView.isLoadData(true);
                            }
                            mView.setData(result.getData().getList());
                        }
                    }

                    @Override
                    public void onFail(ApiException exception) {
                        if (mView == null)return;

                        // A failure on page 1 replaces the screen with the error view. On later
                        // pages only a toast appears, and the items already loaded stay visible.
                        if (page == 1){
                            mView.showErrorData();
                        }else{
                            mView.showToastMsg(exception.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onComplete() {}
                });
    }
}
