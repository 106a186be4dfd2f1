package com.wb.baselib.http.observer;

/**
 * A BaseObserver told when its request is about to start: HttpManager.commonRequest calls
 * onPreRequest on the caller's thread before it subscribes.
 */
public abstract class BjyBaseObserver<T> extends BaseObserver<T> {

    public void onPreRequest() {
    }
}
