/*
 * Runs the learning card screen's two requests. Loading the card list uses the full-screen states:
 * loading first, then the list, empty or error. Redeeming a card instead shows a loading dialog
 * with text, closes it either way, and reports the server's message through exchangeSuccess or a
 * toast. Subscriptions go to addSubscribe when they start.
 */
package com.soldetec.www.module_public.mvp.presenter;

import com.soldetec.www.module_public.bean.LearningCardBean;
import com.soldetec.www.module_public.mvp.controller.LearningCardController;
import com.soldetec.www.module_public.mvp.model.LearningCardModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningCardPresenter extends LearningCardController.LearningCardPresenter {

    public LearningCardPresenter(LearningCardController.LearningCardView view) {
        this.mView = view;
        mModel = new LearningCardModel();
    }

    @Override
    public void getLearningCardInfo() {
        mView.showLoadView();
        HttpManager.newInstance().commonRequest(mModel.getLearningCardInfo(), new BaseObserver<Result<List<LearningCardBean>>>() {
            @Override
            public void onSuccess(Result<List<LearningCardBean>> result) {
                // Null data and empty data both go to the empty state, so setData only gets a
                // non-empty list.
                if (result.getData() == null || result.getData().isEmpty()) {
                    mView.showNoData();
                } else {
                    mView.setData(result.getData());
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A load failure shows only the error state; the exception message is not toasted
                // here, unlike the redeem path.
                mView.showErrorData();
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
    public void convertLearningCard(String cardNum, String cardPwd) {
        // The form keys are card_num and card_pwd; values are passed as given, with no trimming or
        // empty check in this method.
        Map<String, String> map = new HashMap<>();
        map.put("card_num", cardNum);
        map.put("card_pwd", cardPwd);
        mView.showLoadV("兑换中...");
        HttpManager.newInstance().commonRequest(mModel.convertLearningCard(map), new BaseObserver<Result>() {
            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                // The success message comes from the server result's getMsg, not from a local
                // string.
                mView.exchangeSuccess(result.getMsg());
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
