/*
 * Checks the current user's promoter state and routes the view to the matching screen. Audit
 * status 0 opens the protocol dialog, 1 shows the pending-audit view and 3 shows the rejection. A
 * "states" value of 1 is reported as disabled, and anything else loads promotion info.
 * becomePromoter submits an application and then loads promotion info. The response is read both
 * as a PromoterBean through Gson and as the raw JsonObject for the "states" and "deneralize_id"
 * keys.
 */
package com.soldetec.www.module_public.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldetec.www.module_public.bean.PromoterBean;
import com.soldetec.www.module_public.mvp.controller.PromotionContact;
import com.soldetec.www.module_public.mvp.model.PromotionModel;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

public class PromotionPresenter extends PromotionContact.APromotionPresenter{

    /**
     * Filled from "deneralize_id" by checkIsBecome, or from "id" by becomePromoter.
     */
    private int deneralizeId;

    public PromotionPresenter(PromotionContact.IPromotionView mView) {
        this.mView = mView;
        this.mModel = new PromotionModel();
    }

    @Override
    public void checkIsBecome() {

        mView.showLoadV("");
        HttpManager.newInstance().commonRequest(mModel.checkIsBecome(),
                new BaseObserver<Result<JsonObject>>() {

                    @Override
                    public void onSuccess(Result<JsonObject> result) {
                        // Only an OK status is acted on here.
                        if (result.getStatus() == OK){
                            JsonObject data = result.getData();

                            // A missing body only closes the loading view, and no screen is
                            // chosen.
                            if (data == null){
                                mView.closeLoadV();
                                return;
                            }

                            // The bean and the raw object describe the same response. Later checks
                            // read from both.
                            PromoterBean promoterBean = new Gson().fromJson(data, PromoterBean.class);

                            if (promoterBean == null){
                                mView.closeLoadV();
                                return;
                            }

                            // The status is tested in the order 0, 1, 3. Any other value, such as
                            // 2, falls through to the disabled check and then to loading promotion
                            // info.
                            Integer auditStatus = promoterBean.getAuditStatus();

                            if (auditStatus.intValue() == 0){
                                //没有成为推广者
                                mView.showProtocolDialog();
                                mView.closeLoadV();
                                return;
                            }

                            if (auditStatus.intValue() == 1){
                                //审核中
                                mView.loadingAudit();
                                mView.closeLoadV();
                                return;
                            }

                            if (auditStatus.intValue() == 3){
                                //驳回
                                mView.rejectAudit();
                                mView.closeLoadV();
                                return;
                            }

                            // A disabled promoter is sent through this observer's onFail with code
                            // 201, which leads to a toast and failLoad.
                            if (data.has("states") && data.get("states").getAsInt() == 1 ){
                                onFail(new ApiException(201,"您的推广权限已被禁用"));
                                return;
                            }

                            // deneralize_id is optional, and when it is absent the previous value
                            // is kept.
                            if (data.has("deneralize_id")){
                                deneralizeId = data.get("deneralize_id").getAsInt();
                            }

                            // Reached only when the audit status is not 0, 1 or 3 and "states" is
                            // not 1.
                            mView.loadPromotionInfo();
                            mView.closeLoadV();

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onFail(ApiException exception) {
                        // Error code 210 is handled the same way as audit status 0, by opening the
                        // protocol dialog instead of showing an error.
                        if (exception.getErrorCode() == 210){//没有成为推广者

                            mView.showProtocolDialog();
                            mView.closeLoadV();
                        }else{
                            mView.closeLoadV();
                            mView.showToastMsg(exception.getMessage());
                            mView.failLoad();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void becomePromoter() {
        mView.showLoadV("");
        HttpManager.newInstance().commonRequest(mModel.becomePromoter(),
                new BaseObserver<Result<JsonObject>>() {

                    @Override
                    public void onSuccess(Result<JsonObject> result) {
                        JsonObject data = result.getData();
                        // The new promoter record's id is read from "id".
                        if (data != null && data.has("id")){
                            deneralizeId = data.get("id").getAsInt();
                        }
                        mView.closeLoadV();
                        // Promotion info loads right after applying, without re-checking the audit
                        // status.
                        mView.loadPromotionInfo();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onFail(ApiException exception) {
                        mView.closeLoadV();
                        mView.showToastMsg(exception.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
