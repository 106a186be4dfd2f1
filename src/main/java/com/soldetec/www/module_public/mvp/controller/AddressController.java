package com.soldetec.www.module_public.mvp.controller;

import com.google.gson.JsonObject;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * The user's delivery addresses: list, add, edit, delete and the default one.
 */
public interface AddressController {
    interface AddressView extends MvpView {
        void setData(List<AddressBean> list);

        /** An address was added, changed or deleted: msg is the server's word. */
        void addressChanged(String msg);
    }

    interface AddressModel extends BaseModel {
        Observable<ListResult<AddressBean>> getAddressList();

        Observable<Result<JsonObject>> submit(Map<String, String> map);

        Observable<Result<JsonObject>> edit(int id, Map<String, String> map);

        Observable<Result> deleteAddress(int id);

        Observable<Result> setDefault(int id);
    }

    abstract class AddressPresenter extends BasePreaenter<AddressView, AddressModel> {
        public abstract void getAddressList();

        /** id 0 adds a new address. */
        public abstract void save(int id, Map<String, String> map);

        public abstract void deleteAddress(int id);

        public abstract void setDefault(int id);
    }
}
