/*
 * Implements the model for placing a discovery order again. It fetches the coupons that can be
 * used for a shop item and tag type, and it submits the order map. Only the submission checks the
 * status, turning anything but 200 into an ApiException with the server's status and message.
 */
package com.soldetec.www.module_course.mvp.module;

import com.google.gson.JsonObject;
import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.mvp.contranct.DiscoveryAgainOrderContranct;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.Map;

public class DiscoveryAgainOrderModel implements DiscoveryAgainOrderContranct.DiscoveryAgainOrderModule {
    @Override
    public Observable<Result<CouponInfoBean>> getCouponList(int shopId, String tagType) {
        // Passes the coupon answer through as it comes, with no status check.
        return HttpManager.newInstance().getService(CourseApiService.class).getOrderCouponList(shopId, tagType);
    }

    /** A refused order fails as an ApiException with the server's message, as it is zipped before any status is read. */
    @Override
    public Observable<Result<JsonObject>> setIsBuyBack(Map<String, String> map) {
        // Throwing inside map ends the stream with onError, so subscribers never get a non-200
        // answer as a result.
        return HttpManager.newInstance().getService(CourseApiService.class).setIsBuyBack(map).map(res -> {
            if (res.getStatus() != 200) {
                throw new ApiException(res.getStatus(), res.getMsg());
            }
            return res;
        });
    }
}
