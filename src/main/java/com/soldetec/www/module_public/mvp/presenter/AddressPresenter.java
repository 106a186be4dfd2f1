/*
 * Drives the address screen. One method loads the list and chooses between the data, empty and
 * error states. The three changing actions, save, delete and set default, share a single request
 * routine: it shows a blocking loader, closes it on either outcome and, on success, passes the
 * server's message to addressChanged. Every subscription goes to addSubscribe as soon as it
 * starts.
 */
package com.soldetec.www.module_public.mvp.presenter;

import com.soldetec.www.module_public.mvp.controller.AddressController;
import com.soldetec.www.module_public.mvp.model.AddressModel;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AddressPresenter extends AddressController.AddressPresenter {

    public AddressPresenter(AddressController.AddressView view) {
        this.mView = view;
        mModel = new AddressModel();
    }

    @Override
    public void getAddressList() {
        HttpManager.newInstance().commonRequest(mModel.getAddressList(), new BaseObserver<ListResult<AddressBean>>() {
            @Override
            public void onSuccess(ListResult<AddressBean> result) {
                // A null list and an empty one both count as no data, so setData never receives an
                // empty list.
                if (result.getData() == null || result.getData().isEmpty()) {
                    mView.showNoData();
                } else {
                    mView.setData(result.getData());
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A failed load switches to the error state without a toast, unlike change, which
                // toasts.
                mView.showErrorData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void save(int id, Map<String, String> map) {
        // An id of 0 marks a new address and goes to submit; any other id edits that address.
        // AddressActivity passes 0 when its form was opened without an item.
        change(id == 0 ? mModel.submit(map) : mModel.edit(id, map));
    }

    @Override
    public void deleteAddress(int id) {
        change(mModel.deleteAddress(id));
    }

    @Override
    public void setDefault(int id) {
        change(mModel.setDefault(id));
    }

    /**
     * Bounding T by Result lets onSuccess read getMsg whatever the payload type, so JsonObject
     * results and raw ones share this path.
     */
    private <T extends Result> void change(Observable<T> observable) {
        mView.showLoadV("");
        HttpManager.newInstance().commonRequest(observable, new BaseObserver<T>() {
            @Override
            public void onSuccess(T result) {
                mView.closeLoadV();
                mView.addressChanged(result.getMsg());
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
