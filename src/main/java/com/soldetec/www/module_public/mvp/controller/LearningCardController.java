/*
 * Links the view, model and presenter for listing learning cards and exchanging one. The
 * presenter's calls go to the model's matching observables, and the view receives the card list or
 * the exchange message.
 */
package com.soldetec.www.module_public.mvp.controller;

import com.soldetec.www.module_public.bean.LearningCardBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * The user's learning cards, and exchanging a card by its number and password.
 */
public interface LearningCardController {
    interface LearningCardView extends MvpView {
        void setData(List<LearningCardBean> list);

        void exchangeSuccess(String msg);
    }

    interface LearningCardModel extends BaseModel {
        Observable<Result<List<LearningCardBean>>> getLearningCardInfo();

        /**
         * Takes a map, so the presenter packs number and password into it.
         */
        Observable<Result> convertLearningCard(Map<String, String> map);
    }

    abstract class LearningCardPresenter extends BasePreaenter<LearningCardView, LearningCardModel> {
        public abstract void getLearningCardInfo();

        /**
         * Number and password come in as plain strings.
         */
        public abstract void convertLearningCard(String cardNum, String cardPwd);
    }
}
