/*
 * Drives the saved or error question list and the favorite toggle on one question. Each request
 * runs through the shared HTTP manager, hands its subscription to addSubscribe, and reports back
 * to the view. The list maps empty data to the no-data state and failures to a network or generic
 * error state, while the toggle wraps its request in a loading dialog.
 */
package com.soldetec.www.module_testing.mvp.presenter;

import com.google.gson.JsonObject;
import com.soldetec.www.module_testing.bean.QuestionData;
import com.soldetec.www.module_testing.mvp.contranct.QuestionListContranct;
import com.soldetec.www.module_testing.mvp.model.QuestionListModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class QuestionListPresenter extends QuestionListContranct.QuestionListPresenter {

    public QuestionListPresenter(QuestionListContranct.QuestionListView view) {
        this.mView = view;
        mModel = new QuestionListModel();
    }

    @Override
    public void getQuestionList(boolean save, String classifyId) {
        HttpManager.newInstance().commonRequest(mModel.getQuestionList(save, classifyId), new BaseObserver<ListResult<QuestionData>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(ListResult<QuestionData> result) {
                // Null and an empty list both lead to showNoData, so SuccessQuestionList only
                // receives at least one item.
                if (result.getData() == null || result.getData().isEmpty()) {
                    mView.showNoData();
                } else {
                    mView.SuccessQuestionList(result.getData());
                }
            }

            @Override
            public void onFail(ApiException e) {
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
    public void toggleFavorite(QuestionData question) {
        // Opened before the request and closed in both onSuccess and onFail, so the dialog goes
        // away whichever way the call ends.
        mView.showLoadV("");
        HttpManager.newInstance().commonRequest(mModel.toggleFavorite(question.getId()), new BaseObserver<Result<JsonObject>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<JsonObject> result) {
                mView.closeLoadV();
                // The server answers with the new state: is_collect 1 means the question is now a
                // favorite and any other number means it is not. The same question object passed
                // in is handed back with that flag.
                mView.SuccessFavorite(question, result.getData().get("is_collect").getAsInt() == 1);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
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
