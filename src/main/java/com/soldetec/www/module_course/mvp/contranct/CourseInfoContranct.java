/*
 * Declares the view, model and presenter sides of the course detail screen as one MVP contract.
 * The presenter, built on BasePreaenter with this view and model, turns user actions into model
 * calls that return RxJava Observables. It reports each result back through the view's callbacks.
 */
package com.soldetec.www.module_course.mvp.contranct;

import com.google.gson.JsonObject;
import com.soldetec.www.module_course.bean.BuyBean;
import com.soldetec.www.module_course.bean.CourseInfoBean;
import com.soldetec.www.module_course.bean.PersonalBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.InfoResult;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * The course detail: the course and its coupons, the buyer's profile, comments and coupon claims.
 */
public interface CourseInfoContranct {
    interface CourseInfoView extends MvpView {
        void SuccessData(CourseInfoBean bean);

        void initCoorLayout(CourseInfoBean bean);

        void SuccessBuy(BuyBean buyBean);

        void setPersonalData(PersonalBean bean);

        void closePerfectInfoView();

        void submitWork(String workId, String courseId);

        void finishComment();

        void showLoading();

        void showCouponLayout(List<CouponBean> list);

        /**
         * count carries the claim answer's is_continue_get value, or 0 when that value is absent,
         * as CourseInfoPresenter passes it.
         */
        void handleCouponCollect(int position, int count);
    }

    interface CourseInfoModel extends BaseModel {
        /**
         * In CourseInfoPresenter, st is "1" or "0" and comes from its isBuy flag.
         */
        Observable<Result<CourseInfoBean>> getCourseInfo(String courseId, String st);

        Observable<Result<PersonalBean>> getPersonalData(String uid);

        Observable<Result> postComment(int courseId, String content, String grade);

        /**
         * CourseInfoPresenter sends uid "0" when no user is logged in.
         */
        Observable<InfoResult<CouponBean>> getCouponList(String courseId, String uid);

        Observable<Result<JsonObject>> collectCoupon(int couponId);
    }

    abstract class CourseInfoPresenter extends BasePreaenter<CourseInfoView, CourseInfoModel> {
        /**
         * isBuy decides both the st value that is sent and whether the loading state is shown
         * first.
         */
        public abstract void getCourseInfo(String courseId, boolean isBuy);

        public abstract void getPersonalData();

        /**
         * A course must have been loaded first, because the class id and course id handed to the
         * view are read from it.
         */
        public abstract void submitWork();

        public abstract void postComment(int courseId, String content, String grade);

        public abstract void collectCoupon(int position, int couponId);
    }
}
