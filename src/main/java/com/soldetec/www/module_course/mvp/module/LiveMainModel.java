/*
 * Builds the daily live list model. It sends the day and classify filter to CourseApiService,
 * checks the answer's status, and regroups the flat lesson list by course title into a
 * LinkedHashMap wrapped in LiveMianListData. Token requests go straight to the chapter video token
 * call.
 */
package com.soldetec.www.module_course.mvp.module;

import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.bean.BjyTokenBean;
import com.soldetec.www.module_course.bean.LiveMainListBean;
import com.soldetec.www.module_course.bean.LiveMianListData;
import com.soldetec.www.module_course.mvp.contranct.LiveMainContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveMainModel implements LiveMainContranct.LiveMainModel {

    /** The day's lessons grouped by course title; a failed answer becomes an ApiException. */
    @Override
    public Observable<LiveMianListData> getCurrentListMain(String day, String classFilter) {
        Map<String, String> map = new HashMap<>();
        map.put("day", day);
        map.put("classify_id", classFilter);
        return HttpManager.newInstance().getService(CourseApiService.class).getLiveMainData(map).map(result -> {
            if (result.getStatus() != 200) {
                throw new ApiException(result.getStatus(), result.getMsg());
            }
            // LinkedHashMap keeps the groups in the order each title is first met; for titles A,
            // B, A the result is group A with two lessons, then group B with one.
            LinkedHashMap<String, List<LiveMainListBean>> groups = new LinkedHashMap<>();
            // A missing data object or list gives an empty map rather than an error.
            if (result.getData() != null && result.getData().getList() != null) {
                for (LiveMainListBean bean : result.getData().getList()) {
                    // A null basis_title is a valid key here, so all lessons without a title share
                    // one null-keyed group.
                    List<LiveMainListBean> group = groups.get(bean.getBasis_title());
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(bean.getBasis_title(), group);
                    }
                    group.add(bean);
                }
            }
            return new LiveMianListData(groups);
        });
    }

    @Override
    public Observable<Result<BjyTokenBean>> getBjyToken(String chapterId, boolean isDownLoad) {
        // isDownLoad is not sent; the request depends only on chapterId.
        return HttpManager.newInstance().getService(CourseApiService.class).getBjyVideoToken(chapterId);
    }
}
