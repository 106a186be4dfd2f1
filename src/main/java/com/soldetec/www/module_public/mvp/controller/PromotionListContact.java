/*
 * Declares the contract between the promotion list screen, its presenter and its model. The
 * presenter calls model methods that each return an RxJava Observable of a server result, and
 * reports back through the view callbacks: paged course data, end of list, failure, the protocol
 * dialog and the share action. The model's list query takes a page, a page size and a parent and a
 * child classify id, so the presenter has to keep the current paging and filter state between
 * calls.
 */
package com.soldetec.www.module_public.mvp.controller;

import com.google.gson.JsonObject;
import com.soldetec.www.module_public.bean.PromotionBean;
import com.soldetec.www.module_public.bean.PromotionClassifyBean;
import com.soldetec.www.module_public.bean.PromotionClassifyData;
import com.soldetec.www.module_public.bean.ShareInfo;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.ListItemResult;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * The courses a promoter can share: paged, filtered by classify, shared by QR link.
 */
public interface PromotionListContact {
    interface IPromotionListView extends MvpView {
        void failLoad();

        void showProtocolDialog();

        void loadPromotionInfo();

        /**
         * Receives the share data fetched for one course together with the course item it was
         * fetched for.
         */
        void share(ShareInfo data, PromotionBean item);

        void showNoMoreToast();

        void loadFinish(boolean isMore);

        void dataSuccess(List<PromotionBean> data, boolean isMore);
    }

    interface IPromotionListModel extends BaseModel {
        Observable<Result<JsonObject>> checkIsBecome();

        Observable<Result<JsonObject>> becomePromoter();

        Observable<Result<ShareInfo>> getShareInfo(int basisId);

        Observable<Result<PromotionClassifyBean>> getCourseClassify();

        Observable<String> getPromotionProtocol();

        /**
         * Callers pass disType, page, limit, parentClassifyId, classifyId in this order;
         * PromotionListModel reorders them for its backend call.
         */
        Observable<ListItemResult<PromotionBean>> getPromotionList(int disType, int page, int limit, int parentClassifyId, int classifyId);
    }

    abstract class APromotionListPresenter extends BasePreaenter<IPromotionListView, IPromotionListModel> {
        public abstract void checkIsBecome();

        public abstract void becomePromoter();

        public abstract void getShareInfo(PromotionBean item);

        public abstract void getCourseClassify();

        public abstract void getCourseList(int type);

        public abstract void getCourseList(boolean isRefresh);

        public abstract List<PromotionClassifyData> getPromotionClassifyData();

        public abstract void setCurrentSearchId(String parentId, String id);
    }
}
