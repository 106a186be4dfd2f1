/*
 * Wraps the keyword in a one-entry query map and requests the learned-course list from
 * MainApiService.
 */
package com.soldetec.www.module_main.mvp.model;

import com.soldetec.www.module_main.api.MainApiService;
import com.soldetec.www.module_main.bean.MyLearBean;
import com.soldetec.www.module_main.mvp.contranct.MyLearnCourseContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MyLearModel implements MyLearnCourseContranct.MyLearnCourseModel {
    @Override
    public Observable<Result<MyLearBean>> getLearList(String keyword) {
        Map<String, String> map = new HashMap<>();
        // The key is put even for an empty keyword, so any filtering is left to the server.
        map.put("keyword", keyword);
        return HttpManager.newInstance().getService(MainApiService.class).getMyLearList(map);
    }
}
