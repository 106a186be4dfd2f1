/*
 * Loads one message's details by id and passes the payload to the view, or shows the failure
 * message as a toast. No loading indicator is shown for this request.
 */
package com.soldetec.www.module_public.mvp.presenter;

import com.soldetec.www.module_public.bean.MessageDetailsBean;
import com.soldetec.www.module_public.mvp.controller.MessageDetailsController;
import com.soldetec.www.module_public.mvp.model.MessageDetailsModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class MessageDetailsPresenter extends MessageDetailsController.MessageDetailsPresenter{
    /**
     * Creates its own MessageDetailsModel.
     */
    public MessageDetailsPresenter(MessageDetailsController.MessageDetailsView mView){
        this.mView = mView;
        mModel = new MessageDetailsModel();
    }

    @Override
    public void getMessageDetails(int id) {
        // Without a view the request is skipped entirely.
        if (mView == null)return;

        HttpManager.newInstance().commonRequest(mModel.getMessageDetails(id),
                new BaseObserver<Result<MessageDetailsBean>>(AppUtils.getContext()) {
                    @Override
                    public void onSuccess(Result<MessageDetailsBean> result) {
                        // mView is checked again when the response arrives, so a view that has
                        // become null in the meantime is not called.
                        if (mView == null)return;

                        // Only the data payload goes to the view. The Result's status and message
                        // are dropped here.
                        mView.setData(result.getData());
                    }

                    @Override
                    public void onFail(ApiException exception) {
                        if (mView == null)return;

                        // A failure only produces a toast, and the view's current content is left
                        // as it is.
                        mView.showToastMsg(exception.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onComplete() {}
                });
    }
}
