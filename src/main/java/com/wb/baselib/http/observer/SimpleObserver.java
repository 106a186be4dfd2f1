package com.wb.baselib.http.observer;

import com.wb.baselib.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * An observer for requests whose answer matters little: failures are only logged.
 */
public class SimpleObserver extends BaseObserver<Object> {

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onFail(ApiException e) {
        android.util.Log.w("SimpleObserver", e.getErrorCode() + " " + e.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
