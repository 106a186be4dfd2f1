/*
 * Supplies the promotion list screen's network calls: promoter status and sign-up, share info for
 * a course, the classify tree for filtering, the protocol text and the paged course list. Each
 * method only maps its arguments onto HttpApiService; the protocol call also reads the current
 * user's token at the moment it runs.
 */
package com.soldetec.www.module_public.mvp.model;

import com.google.gson.JsonObject;
import com.soldetec.www.module_public.bean.PromotionBean;
import com.soldetec.www.module_public.bean.PromotionClassifyBean;
import com.soldetec.www.module_public.bean.ShareInfo;
import com.soldetec.www.module_public.config.HttpApiService;
import com.soldetec.www.module_public.mvp.controller.PromotionListContact;
import com.wb.baselib.bean.ListItemResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class PromotionListModel implements PromotionListContact.IPromotionListModel {
    /** The share link's type: a course. */
    private static final int DIS_TYPE = 0;

    private HttpApiService api() {
        return HttpManager.newInstance().getService(HttpApiService.class);
    }

    @Override
    public Observable<Result<JsonObject>> checkIsBecome() {
        return api().checkIsBecome();
    }

    @Override
    public Observable<Result<JsonObject>> becomePromoter() {
        return api().becomePromoter();
    }

    @Override
    public Observable<Result<ShareInfo>> getShareInfo(int basisId) {
        // Always sends DIS_TYPE as the share type, whatever course is asked for, while
        // getPromotionList takes its type from the caller.
        return api().getShareInfo(basisId, DIS_TYPE);
    }

    @Override
    public Observable<Result<PromotionClassifyBean>> getCourseClassify() {
        return api().getPromotionSelectClass();
    }

    @Override
    public Observable<String> getPromotionProtocol() {
        // The token is read from the login info singleton on each call, so it belongs to whoever
        // is logged in when the request is built.
        return api().getPromotionProtocol(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserToken());
    }

    @Override
    public Observable<ListItemResult<PromotionBean>> getPromotionList(int disType, int page, int limit, int parentClassifyId, int classifyId) {
        // Limit moves from third to last place: the service expects disType, page,
        // parentClassifyId, classifyId, limit, unlike the interface order.
        return api().getPromotionList(disType, page, parentClassifyId, classifyId, limit);
    }
}
