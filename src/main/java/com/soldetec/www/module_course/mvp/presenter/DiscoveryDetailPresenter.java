/*
 * Loads a discovery item's detail page and handles the page's actions. getDiscoveryDetail zips the
 * detail and its comments into one result, stores the detail in data, shows it, then loads coupons
 * for the same course id. downOrder reads data, so it needs a successful detail load first. The
 * other methods each send one request and report back through the view: ordering a period, posting
 * a comment, fetching a live token and collecting a coupon. Each subscription is registered with
 * addSubscribe.
 */
package com.soldetec.www.module_course.mvp.presenter;

import com.google.gson.JsonObject;
import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.bean.CommentsBean;
import com.soldetec.www.module_course.bean.DiscoveryDetailBean;
import com.soldetec.www.module_course.bean.DiscoveryPeriodsBean;
import com.soldetec.www.module_course.bean.DownOrderBean;
import com.soldetec.www.module_course.bean.response.DiscoveryDetailBeanRes;
import com.soldetec.www.module_course.mvp.contranct.DiscoveryDetailContranct;
import com.soldetec.www.module_course.mvp.module.CourseOutTokenModel;
import com.soldetec.www.module_course.mvp.module.DiscoveryDetailModel;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.InfoResult;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.http.observer.BjyBaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryDetailPresenter extends DiscoveryDetailContranct.DiscoveryDetailPresenter {

    /**
     * Detail from the last successful load; null before it, and downOrder dereferences it.
     */
    private DiscoveryDetailBean data;
    private CourseOutTokenModel mCommonModel;

    public DiscoveryDetailPresenter(DiscoveryDetailContranct.DiscoveryDetailView mView) {
        this.mView = mView;
        mModel = new DiscoveryDetailModel();
        mCommonModel = new CourseOutTokenModel();
    }

    @Override
    public void getDiscoveryDetail(String course_id) {
        // zip emits only once both the detail and the comment list have arrived, and it copies the
        // comments into the detail so the view receives one bean; if either request errors, the
        // whole load errors.
        Observable observable =
                Observable.zip(mModel.getDiscoveryDetail(course_id),mModel.getComments(course_id), new BiFunction<DiscoveryDetailBeanRes, ListResult<CommentsBean>, DiscoveryDetailBeanRes>() {
                    @Override
                    public DiscoveryDetailBeanRes apply(DiscoveryDetailBeanRes discoveryDetailBeanRes, ListResult<CommentsBean> commentsBeanListResult) throws Exception {
                        discoveryDetailBeanRes.getData().setComments(commentsBeanListResult.getList());
                        return discoveryDetailBeanRes;
                    }
                });
        HttpManager.newInstance().commonRequest(observable, new BjyBaseObserver<DiscoveryDetailBeanRes>() {
            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(DiscoveryDetailBeanRes data) {
                // Qualified with the outer class because the callback's parameter is also named
                // data.
                DiscoveryDetailPresenter.this.data = data.getData();
                mView.showContent(DiscoveryDetailPresenter.this.data);

                // Coupons are requested only after the detail has been shown, so a failed detail
                // load shows no coupons.
                getCouponList(course_id);
            }

            @Override
            public void onFail(ApiException e) {
                // The error state is always shown; code 206 also closes the page with a fixed
                // delisted message, and any other code shows the server's message.
                mView.showErrorData();
                if(e.getErrorCode() == 206){
                    mView.finishWithNoData();
                    mView.showToastMsg("资料已被下架");
                }else{
                    mView.showToastMsg(e.getMessage());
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

    private void getCouponList(String course_id) {
        UserLoginBean userLoginInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        // Guests fall back to uid "0", so coupons load without a login.
        String uid = "0";
        if(userLoginInfo != null){
            uid = userLoginInfo.getUid();
        }
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(CourseApiService.class).getCouponList(course_id, uid, "1"), new BaseObserver<InfoResult<CouponBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(InfoResult<CouponBean> result) {
                mView.showCouponLayout(result.getList());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void downOrder(DiscoveryPeriodsBean item) {
        Map<String, String> map = new HashMap<>(5);
        // Needs a logged-in user, because the login info is dereferenced here without the null
        // check getCouponList makes.
        map.put("user_id",AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
        map.put("tag_type", "1");
        // shop_id comes from the loaded detail, so getDiscoveryDetail must have succeeded before
        // this call.
        map.put("shop_id",String.valueOf(data.getCourseInfo().getId()));
        map.put("order_type","1");
        map.put("chapter_id", String.valueOf(item.getId()));
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(CourseApiService.class).downOrder(map), new BjyBaseObserver<Result<DownOrderBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV("加载中...");
            }

            @Override
            public void onSuccess(Result<DownOrderBean> data) {
                // For a free period the order completes the purchase and the item goes back to the
                // view; otherwise the returned order data goes to againOrder.
                if(item.isFree()){
                    mView.buySuccess(item);
                }else{
                    mView.againOrder(data.getData());
                }
                mView.closeLoadV();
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

    @Override
    public void postComment(int course_id, DiscoveryPeriodsBean item, String comment, int score) {
        Map<String ,String> map = new HashMap<>(4);
        map.put("course_id",String.valueOf(course_id));
        // Uses the period's course chapter id, not getId as downOrder and getBjyToken do.
        map.put("course_chapter_id",String.valueOf(item.getCourseChapterId()));
        map.put("content",comment);
        map.put("grade",String.valueOf(score));
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(CourseApiService.class).postDiscoveryComment(map), new BjyBaseObserver<Result>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV("加载中...");
            }

            @Override
            public void onSuccess(Result data) {
                mView.closeLoadV();
                // The same item is handed back to the view once the comment is accepted.
                mView.postCommentSuccess(item);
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

    @Override
    public void getBjyToken(DiscoveryPeriodsBean bean) {
        UserLoginBean userInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        String roomId = String.valueOf(bean.getId());
        // Pairs the period's room video id with the period's own id, which is sent as the room id.
        HttpManager.newInstance().commonRequest(mModel.getBjyToken(bean.getRoomVideoId(), roomId), new BjyBaseObserver<Result<BjyTokenData>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV("加载中");
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Result<BjyTokenData> data) {
                //成功获取token
                mView.closeLoadV();
                mView.successToken(data.getData());
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void collectCoupon(final int position, int id) {
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(CourseApiService.class).collectCoupon(id), new BaseObserver<Result<JsonObject>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<JsonObject> result) {
                // Only status 200 updates the view; any other status that reaches onSuccess is
                // ignored without a message.
                if(result.getStatus() == 200){
                    JsonObject data = result.getData();
                    // Type defaults to 0 when is_continue_get is absent; e.g.
                    // {"is_continue_get":1} gives handleCouponCollect(position, 1).
                    int type = 0;
                    if(data.has("is_continue_get")){
                        type = data.get("is_continue_get").getAsInt();
                    }
                    mView.handleCouponCollect(position, type);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
