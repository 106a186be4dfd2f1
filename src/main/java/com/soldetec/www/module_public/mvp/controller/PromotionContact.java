/*
 * Links the view, model and presenter for the promotion centre. The presenter makes the model's
 * check and become-promoter calls, and the view offers one method for each page or dialog an
 * answer can lead to.
 */
package com.soldetec.www.module_public.mvp.controller;

import com.google.gson.JsonObject;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

/**
 * The promotion centre: which page the user's promoter state leads to.
 */
public interface PromotionContact {
    interface IPromotionView extends BaseView {
        /**
         * Shows the screen for a failed load.
         */
        void failLoad();

        void showProtocolDialog();

        void loadPromotionInfo();

        void loadingAudit();

        void rejectAudit();
    }

    interface IPromotionModel extends BaseModel {
        Observable<Result<JsonObject>> checkIsBecome();

        /**
         * Both model calls answer with a raw JsonObject that the presenter reads.
         */
        Observable<Result<JsonObject>> becomePromoter();
    }

    abstract class APromotionPresenter extends BasePreaenter<IPromotionView, IPromotionModel> {
        public abstract void checkIsBecome();

        public abstract void becomePromoter();
    }
}
