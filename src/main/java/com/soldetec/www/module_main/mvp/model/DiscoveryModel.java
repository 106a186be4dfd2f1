/*
 * Supplies the discovery presenter's three requests by handing each one straight to the
 * MainApiService from HttpManager, without changing arguments or results.
 */
package com.soldetec.www.module_main.mvp.model;

import com.soldetec.www.module_main.api.MainApiService;
import com.soldetec.www.module_main.bean.DiscoveryItem;
import com.soldetec.www.module_main.bean.response.DiscoveryClassifyRes;
import com.soldetec.www.module_main.mvp.contranct.DiscoveryContranct;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class DiscoveryModel implements DiscoveryContranct.DiscoveryModel {
    /**
     * Gets the service on every call and keeps no reference to it, so the model holds no state.
     */
    private MainApiService service() {
        return HttpManager.newInstance().getService(MainApiService.class);
    }

    @Override
    public Observable<DiscoveryClassifyRes> getDiscoveryClassifyList() {
        return service().getDicoveryClassifyList();
    }

    @Override
    public Observable<ListResult<DiscoveryItem>> getDiscoveryVideo(String subjectId) {
        return service().getDiscoveryVideo(subjectId);
    }

    @Override
    public Observable<ListResult<DiscoveryItem>> getDiscoveryFile(String subjectId) {
        return service().getDiscoveryFile(subjectId);
    }
}
