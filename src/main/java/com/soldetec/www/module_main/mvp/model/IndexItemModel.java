/*
 * Supplies a home tab's two requests from MainApiService: the whole page for a classify id, and
 * one course page whose query map the presenter builds.
 */
package com.soldetec.www.module_main.mvp.model;

import com.soldetec.www.module_main.api.MainApiService;
import com.soldetec.www.module_main.bean.CourseItemBean;
import com.soldetec.www.module_main.bean.IndexBean;
import com.soldetec.www.module_main.mvp.contranct.IndexItemContranct;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.Map;

public class IndexItemModel implements IndexItemContranct.IndexItemModel {
    /** The classify id goes as grade_id; site_type is left to the server. */
    @Override
    public Observable<Result<IndexBean>> getIndexData(String clsId) {
        return HttpManager.newInstance().getService(MainApiService.class).getIndexData(null, clsId);
    }

    @Override
    public Observable<Result<CourseItemBean>> getIndexItem(Map<String, String> map) {
        // The map is sent unchanged. Its keys classify_id, grade_id, title, page and limit are set
        // by IndexItemPresenter.
        return HttpManager.newInstance().getService(MainApiService.class).getIndexItemData(map);
    }
}
