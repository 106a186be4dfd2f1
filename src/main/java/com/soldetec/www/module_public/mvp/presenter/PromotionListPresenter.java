/*
 * Drives the promotion course list screen. checkIsBecome and becomePromoter confirm promoter
 * status before the view loads promotion info. getCourseClassify builds the category list with a
 * leading "全部" entry. getCourseList pages through courses 10 at a time, filtered by type and by
 * the category ids set through setCurrentSearchId. getShareInfo fetches share data for one course.
 * mPage, mType and the two category ids are shared between these calls, so setCurrentSearchId must
 * run before the list request it should affect. Every request's Disposable is passed to
 * addSubscribe.
 */
package com.soldetec.www.module_public.mvp.presenter;

import com.google.gson.JsonObject;
import com.soldetec.www.module_public.bean.PromotionBean;
import com.soldetec.www.module_public.bean.PromotionClassifyBean;
import com.soldetec.www.module_public.bean.PromotionClassifyData;
import com.soldetec.www.module_public.bean.ShareInfo;
import com.soldetec.www.module_public.mvp.controller.PromotionListContact;
import com.soldetec.www.module_public.mvp.model.PromotionListModel;
import com.wb.baselib.bean.ListItemResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PromotionListPresenter extends PromotionListContact.APromotionListPresenter {

    /**
     * Filled from "deneralize_id" by checkIsBecome, or from "id" by becomePromoter.
     */
    private int deneralizeId;

    /**
     * Rebuilt in place by getCourseClassify and returned by reference from
     * getPromotionClassifyData, so the view sees later refills.
     */
    private List<PromotionClassifyData> promotionClassifyDataList = new ArrayList<>();

    /**
     * Number of the last page loaded with items. Zero means none, and the next request asks for
     * mPage + 1.
     */
    private int mPage;
    /**
     * Type from the last getCourseList(int), reused by the boolean overload for refresh and
     * load-more.
     */
    private int mType;
    /**
     * Category filter sent with every list request. Both ids fall back to 0 when parsing fails.
     */
    private int parentClassifyId = 0,classifyId = 0;

    public PromotionListPresenter(PromotionListContact.IPromotionListView mView) {
        this.mView = mView;
        mModel = new PromotionListModel();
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
                            // A missing data body or "states" key counts as allowed. states == 1
                            // is routed through onFail with code 201, so it shares the toast and
                            // failLoad path.
                            if (data == null || !data.has("states") || data.get("states").getAsInt() != 1 ){
                                // deneralize_id is optional, and when it is absent the previous
                                // value is kept.
                                if (data != null && data.has("deneralize_id")){
                                    deneralizeId = data.get("deneralize_id").getAsInt();
                                }
                                mView.loadPromotionInfo();
                                mView.closeLoadV();
                            }else{
                                // Invokes this observer's own onFail. Code 201 is not 210, so the
                                // result is a toast plus failLoad.
                                onFail(new ApiException(201,"您的推广权限已被禁用"));
                            }

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onFail(ApiException exception) {
                        // Code 210 is not shown as an error. The protocol dialog opens, and
                        // neither a toast nor failLoad is triggered.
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
                        // The id of the newly created promoter record comes from the "id" key, not
                        // "deneralize_id".
                        JsonObject data = result.getData();
                        if (data != null && data.has("id")){
                            deneralizeId = data.get("id").getAsInt();
                        }
                        mView.closeLoadV();
                        // After applying, promotion info is loaded directly and checkIsBecome is
                        // not run again.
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

    @Override
    public void getShareInfo(PromotionBean item) {

        mView.showLoadV("");
        // The course's basis id keys the request, and the same item is handed back to the view
        // with the share data.
        HttpManager.newInstance().commonRequest(mModel.getShareInfo(item.getCourse_basis_id()),
                new BaseObserver<Result<ShareInfo>>() {
                    @Override
                    public void onSuccess(Result<ShareInfo> result) {
                        mView.share(result.getData(),item);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onFail(ApiException exception) {
                        mView.showToastMsg(exception.getMessage());
                        mView.closeLoadV();
                    }

                    @Override
                    public void onComplete() {
                        // On success the loading view closes here in onComplete. On failure onFail
                        // closes it.
                        mView.closeLoadV();
                    }
                });
    }

    @Override
    public void getCourseClassify() {
        HttpManager.newInstance().commonRequest(mModel.getCourseClassify(),
                new BaseObserver<Result<PromotionClassifyBean>>() {

                    @Override
                    public void onSuccess(Result<PromotionClassifyBean> result) {
                        // The list is cleared and the "全部" entry with id "-1" goes first, so even
                        // a null or empty response leaves one entry. A failed request leaves the
                        // previous list untouched.
                        promotionClassifyDataList.clear();
                        PromotionClassifyData data = new PromotionClassifyData();
                        data.setId("-1");
                        data.setTitle("全部");
                        promotionClassifyDataList.add(0,data);
                        if (result.getData() != null && result.getData().getList() != null) {
                            promotionClassifyDataList.addAll(result.getData().getList());
                        }
                    }

                    @Override
                    public void onFail(ApiException exception) {
                        mView.showToastMsg(exception.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        // Closes a loading view that this method did not open.
                        mView.closeLoadV();
                    }
                });
    }

    /**
     * Opens the protocol dialog only when the returned text is non-empty. An empty response
     * changes nothing on the view.
     */
    private void getPromotionProtocol(){
        HttpManager.newInstance().commonRequest(mModel.getPromotionProtocol(), new BaseObserver<String>() {
            @Override
            public void onSuccess(String s) {
                if (!StringUtils.isEmpty(s)){
                    mView.showProtocolDialog();
                    mView.closeLoadV();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onFail(ApiException exception) {
                mView.closeLoadV();
                mView.showToastMsg(exception.getMessage());
                mView.failLoad();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getCourseList(int type) {
        // Starts a fresh list: it stores the type, resets paging and shows the full loading view.
        mType = type;
        getCourseList(true,true,type);
    }

    @Override
    public void getCourseList(boolean isRefresh) {
        // Refresh or load-more using the stored type and the current filter, without the full
        // loading view.
        getCourseList(false,isRefresh,mType);
    }

    private void getCourseList(boolean isNew,boolean isRefresh,int type){

        // A refresh resets to page 0, so the request asks for page 1. After two successful loads
        // mPage is 2, and load-more asks for page 3.
        if (isRefresh){
            mPage = 0;
        }

        if (isNew){
            mView.showLoadView();
        }

        HttpManager.newInstance().commonRequest(getListObservable(mPage + 1,type,parentClassifyId, classifyId),
                new BaseObserver<ListItemResult<PromotionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onFail(ApiException exception) {
                        mView.loadFinish(false);
                        // The error screen appears only for a new list. Otherwise
                        // loadFinish(false) alone ends the pull-to-refresh or load-more state.
                        if (isNew){
                            mView.showErrorData();
                        }
                    }

                    @Override
                    public void onSuccess(ListItemResult<PromotionBean> result) {

                        List<PromotionBean> list = result.getList();

                        // An empty page shows the no-data view on refresh. A new list, which is
                        // always also a refresh, then gets a toast but no loadFinish call. Any
                        // other empty load ends with loadFinish(false).
                        if (list == null || list.size() == 0){
                            if (isRefresh){
                                mView.showNoData();
                            }
                            if (isNew){
                                mView.showNoMoreToast();
                            }else {
                                mView.loadFinish(false);
                            }
                        }else {

                            // mPage advances only on a non-empty page, so an empty or failed page
                            // is requested again next time.
                            mPage++;
                            // A full page of 10 means more may follow. For example, 7 items give
                            // loadFinish(false) and end paging.
                            mView.dataSuccess(list,isRefresh);
                            //查询完成
                            mView.loadFinish(list.size() == 10);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Observable<ListItemResult<PromotionBean>> getListObservable(int page, int type,int parentId,int classifyId){
        // Page size is fixed at 10, which matches the size == 10 check. The arguments go to the
        // model in the order type, page, size, parentId, classifyId.
        return mModel.getPromotionList(type,page,10,parentId, classifyId);
    }

    @Override
    public List<PromotionClassifyData> getPromotionClassifyData() {
        // Returns the live list, which getCourseClassify may later clear and refill.
        return promotionClassifyDataList;
    }

    /**
     * 设置选择的id
     * @param parentId
     * @param id
     */
    @Override
    public void setCurrentSearchId(String parentId,String id) {
        // If either id fails to parse, including a null string, both are reset to 0. The "全部"
        // entry's "-1" parses to -1.
        try{
            parentClassifyId = Integer.parseInt(parentId);
            classifyId = Integer.parseInt(id);
        }catch (NumberFormatException e){
            e.printStackTrace();
            parentClassifyId = 0;
            classifyId = 0;
        }
    }

    /**
     * Course type 4 becomes 3 and every other value is returned unchanged. detailstype does not
     * affect the result.
     */
    private int getShareType(int coursetype ,int detailstype){
        if (coursetype == 4) coursetype = 3;
        return coursetype;
    }
}
