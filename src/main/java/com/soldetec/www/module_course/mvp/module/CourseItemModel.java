/*
 * Implements the course list model with a single call that fetches one classify's page from
 * CourseApiService. The page number is sent as a decimal string, so page 2 is sent as "2".
 */
package com.soldetec.www.module_course.mvp.module;

import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.bean.CourseItemList;
import com.soldetec.www.module_course.mvp.contranct.CourseItemContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class CourseItemModel implements CourseItemContranct.CourseItemModel {
    @Override
    public Observable<Result<CourseItemList>> getCourseList(String type, int page) {
        return HttpManager.newInstance().getService(CourseApiService.class).getCourseList(type, String.valueOf(page));
    }
}
