/*
 * Builds the page and limit query for the learned series list and picks the endpoint by type.
 */
package com.soldetec.www.module_main.mvp.model;

import com.soldetec.www.module_main.api.MainApiService;
import com.soldetec.www.module_main.bean.DiscoveryLearnItem;
import com.soldetec.www.module_main.mvp.contranct.MyLearnDiscoveryContranct;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MyLearnDiscoveryModel implements MyLearnDiscoveryContranct.MyLearnDiscoveryModel {
    @Override
    public Observable<ListResult<DiscoveryLearnItem>> getLearList(int type, int page, int limit) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        MainApiService service = HttpManager.newInstance().getService(MainApiService.class);
        // Only type 1 selects the video list; every other value, not just 2, gets the file list.
        return type == 1 ? service.getMyLearnDiscoveryList(map) : service.getMyLearnFileList(map);
    }
}
