/*
 * Implements the discovery detail model over CourseApiService. The detail and comment calls are
 * mapped so that a non-200 answer ends the stream with an error. The token call passes its answer
 * through unchecked.
 */
package com.soldetec.www.module_course.mvp.module;

import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.bean.CommentsBean;
import com.soldetec.www.module_course.bean.response.DiscoveryDetailBeanRes;
import com.soldetec.www.module_course.mvp.contranct.DiscoveryDetailContranct;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;

import io.reactivex.Observable;

/**
 * The detail and the comments fail as an ApiException with the server's status (206: withdrawn), as
 * the two are zipped before any status is read.
 */
public class DiscoveryDetailModel implements DiscoveryDetailContranct.DiscoveryDetailModel {
    private CourseApiService api() {
        return HttpManager.newInstance().getService(CourseApiService.class);
    }

    @Override
    public Observable<DiscoveryDetailBeanRes> getDiscoveryDetail(String id) {
        // The detail is always requested with "1" as the second argument, whatever the caller
        // passes.
        return api().getDiscoveryDetail(id, "1").map(res -> {
            if (res.getStatus() != 200) {
                throw new ApiException(res.getStatus(), res.getMsg());
            }
            return res;
        });
    }

    @Override
    public Observable<ListResult<CommentsBean>> getComments(String id) {
        return api().getComments(id).map(res -> {
            // The comments answer is a ListResult, so its status is read with getCode; the detail
            // answer uses getStatus.
            if (res.getCode() != 200) {
                throw new ApiException(res.getCode(), res.getMsg());
            }
            return res;
        });
    }

    @Override
    public Observable<Result<BjyTokenData>> getBjyToken(String videoId, String roomId) {
        // Returned without a status check, so a failing token answer arrives as a normal result
        // and the caller must inspect it.
        return api().getBjyToken(videoId, roomId);
    }
}
