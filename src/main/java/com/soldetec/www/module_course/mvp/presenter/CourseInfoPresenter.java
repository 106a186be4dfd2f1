/*
 * Presents the course detail screen. Each request runs through HttpManager.commonRequest with an
 * Answer observer, which registers the subscription with the presenter and, by default, closes the
 * loading dialog and shows the error as a toast. The loaded course is kept in a field: submitWork
 * reads it, and getCourseInfo's failure handler checks it to decide whether the whole page shows
 * an error or only a toast. The coupon list is requested only after the course has loaded.
 */
package com.soldetec.www.module_course.mvp.presenter;

import com.google.gson.JsonObject;
import com.soldetec.www.module_course.bean.CourseInfoBean;
import com.soldetec.www.module_course.bean.PersonalBean;
import com.soldetec.www.module_course.mvp.contranct.CourseInfoContranct;
import com.soldetec.www.module_course.mvp.module.CourseInfoModule;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.InfoResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Loads a course (then its coupons), the buyer's profile, posts a comment and claims coupons.
 * isBuy false loads with the page's loading state; true (a refresh or a reload) keeps the page.
 */
public class CourseInfoPresenter extends CourseInfoContranct.CourseInfoPresenter {
    /**
     * Set on each successful course load and never cleared; after one success, later failures keep
     * the page and only show a toast.
     */
    private CourseInfoBean course;

    public CourseInfoPresenter(CourseInfoContranct.CourseInfoView mView) {
        this.mView = mView;
        mModel = new CourseInfoModule();
    }

    @Override
    public void getCourseInfo(final String courseId, final boolean isBuy) {
        if (!isBuy) {
            mView.showLoading();
        }
        // isBuy is sent as st: "1" when true, "0" when false.
        request(mModel.getCourseInfo(courseId, isBuy ? "1" : "0"), new Answer<Result<CourseInfoBean>>() {
            @Override
            public void onSuccess(Result<CourseInfoBean> result) {
                // The course is stored before SuccessData, so submitWork and later failures can
                // see it.
                course = result.getData();
                mView.SuccessData(course);
                UserLoginBean user = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
                // Runs only after the course has arrived. With no logged-in user, the uid is sent
                // as "0".
                request(mModel.getCouponList(courseId, user == null ? "0" : user.getUid()), new Answer<InfoResult<CouponBean>>() {
                    @Override
                    public void onSuccess(InfoResult<CouponBean> coupons) {
                        // A coupon failure falls back to Answer's default handling: the dialog
                        // closes and a toast appears, and the loaded course stays on screen.
                        mView.showCouponLayout(coupons.getList());
                    }
                });
            }

            @Override
            public void onFail(ApiException e) {
                // This onFail replaces Answer's, so it closes the dialog and shows the toast
                // itself. Only a first load, with no course yet, switches the page to the
                // no-network or error state.
                mView.closeLoadV();
                if (course == null) {
                    // NETWORK_ERROR picks the no-network view; any other code, such as a server
                    // status, shows the generic error view.
                    if (e.getErrorCode() == ApiException.NETWORK_ERROR) {
                        mView.NoNetWork();
                    } else {
                        mView.showErrorData();
                    }
                }
                mView.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void getPersonalData() {
        mView.showLoadV("请稍后...");
        // Requires a logged-in user, because getUid is called directly on the login info.
        request(mModel.getPersonalData(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid()), new Answer<Result<PersonalBean>>() {
            @Override
            public void onSuccess(Result<PersonalBean> result) {
                mView.closeLoadV();
                mView.setPersonalData(result.getData());
            }
        });
    }

    /** The homework of the course's class. */
    @Override
    public void submitWork() {
        // Requires getCourseInfo to have succeeded first, because course is read directly here.
        mView.submitWork(course.getInfo().getClass_id(), String.valueOf(course.getInfo().getId()));
    }

    @Override
    public void postComment(int courseId, String content, String grade) {
        mView.showLoadV("提交中...");
        request(mModel.postComment(courseId, content, grade), new Answer<Result>() {
            @Override
            public void onSuccess(Result result) {
                mView.closeLoadV();
                // On failure, Answer closes the dialog and shows a toast instead, and
                // finishComment is not called.
                mView.finishComment();
            }
        });
    }

    /** The answer's is_continue_get (whether the coupon can be claimed again) goes back with the position. */
    @Override
    public void collectCoupon(final int position, int couponId) {
        request(mModel.collectCoupon(couponId), new Answer<Result<JsonObject>>() {
            @Override
            public void onSuccess(Result<JsonObject> result) {
                JsonObject data = result.getData();
                // A missing data object or key gives 0; for example, data {"is_continue_get": 1}
                // passes 1 along with the position.
                mView.handleCouponCollect(position, data != null && data.has("is_continue_get") ? data.get("is_continue_get").getAsInt() : 0);
            }
        });
    }

    /**
     * Every request goes through this helper, so each subscription reaches the presenter through
     * Answer.onSubscribe.
     */
    private <T> void request(Observable<T> observable, Answer<T> answer) {
        HttpManager.newInstance().commonRequest(observable, answer);
    }

    /** A failure closes the loading dialog and shows the server's message. */
    private abstract class Answer<T> extends BaseObserver<T> {
        @Override
        public void onFail(ApiException e) {
            mView.closeLoadV();
            mView.showToastMsg(e.getMessage());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Each request's Disposable goes to addSubscribe; this is the one point where the
            // presenter hands over its subscriptions.
            addSubscribe(d);
        }

        /**
         * Nothing is done on completion; every result is handled in onSuccess.
         */
        @Override
        public void onComplete() {
        }
    }
}
