/*
 * Declares the MVP contract of the discovery series detail screen. The model fetches the detail,
 * its comments and a video token. Ordering, commenting and coupon claims appear only on the
 * presenter, and each outcome comes back through a view callback.
 */
package com.soldetec.www.module_course.mvp.contranct;

import com.soldetec.www.module_course.bean.CommentsBean;
import com.soldetec.www.module_course.bean.DiscoveryDetailBean;
import com.soldetec.www.module_course.bean.DiscoveryPeriodsBean;
import com.soldetec.www.module_course.bean.DownOrderBean;
import com.soldetec.www.module_course.bean.response.DiscoveryDetailBeanRes;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * A discovery series: its chapters and comments, its periods' orders, comments and video tokens,
 * and its coupons.
 */
public interface DiscoveryDetailContranct {
    interface DiscoveryDetailView extends MvpView {
        void showContent(DiscoveryDetailBean detailBean);

        void buySuccess(DiscoveryPeriodsBean bean);

        void postCommentSuccess(DiscoveryPeriodsBean bean);

        void againOrder(DownOrderBean bean);

        void showCouponLayout(List<CouponBean> list);

        void handleCouponCollect(int couponIndex, int couponStatus);

        void finishWithNoData();

        void successToken(BjyTokenData data);
    }

    interface DiscoveryDetailModel extends BaseModel {
        /**
         * DiscoveryDetailModel turns any status other than 200 into an ApiException, so
         * subscribers only see successful answers as results.
         */
        Observable<DiscoveryDetailBeanRes> getDiscoveryDetail(String id);

        /**
         * Fails the same way for any code other than 200, but the status is read with getCode, not
         * getStatus.
         */
        Observable<ListResult<CommentsBean>> getComments(String id);

        /**
         * Takes a video id and a room id as separate strings; a period carries its own
         * roomVideoId.
         */
        Observable<Result<BjyTokenData>> getBjyToken(String videoId, String roomId);
    }

    abstract class DiscoveryDetailPresenter extends BasePreaenter<DiscoveryDetailView, DiscoveryDetailModel> {
        public abstract void getDiscoveryDetail(String courseId);

        public abstract void downOrder(DiscoveryPeriodsBean item);

        public abstract void postComment(int courseId, DiscoveryPeriodsBean item, String comment, int score);

        /**
         * Takes the whole period rather than ids, so the presenter can read the ids it needs from
         * it.
         */
        public abstract void getBjyToken(DiscoveryPeriodsBean bean);

        public abstract void collectCoupon(int position, int id);
    }
}
