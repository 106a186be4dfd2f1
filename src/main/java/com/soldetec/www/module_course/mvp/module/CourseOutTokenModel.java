/*
 * Implements the room token model by asking CourseApiService for the video token of a chapter id.
 * It returns the Observable unchanged, with no status check of its own.
 */
package com.soldetec.www.module_course.mvp.module;

import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.bean.BjyTokenBean;
import com.soldetec.www.module_course.mvp.contranct.CourseOutContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class CourseOutTokenModel implements CourseOutContranct.CourseOutTokenModel {
    @Override
    public Observable<Result<BjyTokenBean>> getBjyToken(String chapterId) {
        return HttpManager.newInstance().getService(CourseApiService.class).getBjyVideoToken(chapterId);
    }
}
