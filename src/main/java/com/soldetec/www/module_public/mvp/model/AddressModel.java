/*
 * Implements the address model by forwarding every call to the HttpApiService obtained from
 * HttpManager, with no caching or state of its own.
 */
package com.soldetec.www.module_public.mvp.model;

import com.google.gson.JsonObject;
import com.soldetec.www.module_public.config.HttpApiService;
import com.soldetec.www.module_public.mvp.controller.AddressController;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.Map;

public class AddressModel implements AddressController.AddressModel {
    /**
     * Fetches the service on each call instead of holding it in a field.
     */
    private HttpApiService api() {
        return HttpManager.newInstance().getService(HttpApiService.class);
    }

    @Override
    public Observable<ListResult<AddressBean>> getAddressList() {
        return api().getAddressList();
    }

    @Override
    public Observable<Result<JsonObject>> submit(Map<String, String> map) {
        return api().submit(map);
    }

    @Override
    public Observable<Result<JsonObject>> edit(int id, Map<String, String> map) {
        // The API takes the address id as a string, so 12 is sent as "12"; deleteAddress and
        // setDefault pass the int as is.
        return api().edit(String.valueOf(id), map);
    }

    @Override
    public Observable<Result> deleteAddress(int id) {
        return api().deleteAddress(id);
    }

    @Override
    public Observable<Result> setDefault(int id) {
        return api().setDefault(id);
    }
}
