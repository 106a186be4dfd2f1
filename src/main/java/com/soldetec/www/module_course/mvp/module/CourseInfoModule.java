/*
 * Implements the course detail model by forwarding each call to a CourseApiService taken from
 * HttpManager, adding only fixed arguments. It does no mapping or status checks of its own, so
 * each answer reaches the presenter as the service returns it.
 */
package com.soldetec.www.module_course.mvp.module;

import com.google.gson.JsonObject;
import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.bean.CourseInfoBean;
import com.soldetec.www.module_course.bean.PersonalBean;
import com.soldetec.www.module_course.mvp.contranct.CourseInfoContranct;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.InfoResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class CourseInfoModule implements CourseInfoContranct.CourseInfoModel {
    /**
     * Asks HttpManager for the service on every call instead of keeping it in a field.
     */
    private CourseApiService api() {
        return HttpManager.newInstance().getService(CourseApiService.class);
    }

    @Override
    public Observable<Result<CourseInfoBean>> getCourseInfo(String courseId, String st) {
        return api().getCourseInfo(courseId, st);
    }

    @Override
    public Observable<Result<PersonalBean>> getPersonalData(String uid) {
        return api().getPersonalData(uid);
    }

    @Override
    public Observable<Result> postComment(int courseId, String content, String grade) {
        return api().postComment(courseId, content, grade);
    }

    /** The course's own coupons (dis_type 0). */
    @Override
    public Observable<InfoResult<CouponBean>> getCouponList(String courseId, String uid) {
        // Only the fixed "0" third argument is added; courseId and uid pass through unchanged.
        return api().getCouponList(courseId, uid, "0");
    }

    @Override
    public Observable<Result<JsonObject>> collectCoupon(int couponId) {
        return api().collectCoupon(couponId);
    }

    /** states 1 likes the comment, 2 dislikes it. */
    public Observable<Result> submitClick(String commentId, int states) {
        // Not declared in CourseInfoModel, so a caller needs a CourseInfoModule reference, not the
        // interface type, to use it.
        return api().submitClick(commentId, states);
    }
}
