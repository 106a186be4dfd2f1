/*
 * Supplies the chapter screen's two requests through the shared HTTP manager: the category's
 * chapter list, fetched per user, and its unfinished chapter practice, fetched by category.
 */
package com.soldetec.www.module_testing.mvp.model;

import com.soldetec.www.module_testing.api.TestApiService;
import com.soldetec.www.module_testing.bean.AgainBean;
import com.soldetec.www.module_testing.bean.NodeBean;
import com.soldetec.www.module_testing.mvp.contranct.SectionItemContranct;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class SectionItemModel implements SectionItemContranct.SectionItemModel {
    @Override
    public Observable<ListResult<NodeBean>> getSectionItemData(String uid, String classId) {
        return HttpManager.newInstance().getService(TestApiService.class).getChapterList(uid, classId);
    }

    @Override
    public Observable<Result<AgainBean>> getAgainData(String classId) {
        // Sends only the category id, while the chapter list request also sends the user id.
        return HttpManager.newInstance().getService(TestApiService.class).getChapterAgain(classId);
    }
}
