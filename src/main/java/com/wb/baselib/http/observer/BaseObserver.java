/*
 * Base RxJava observer that routes each answer through failureOf. A Result, InfoResult or
 * ListItemResult whose status is not 200, or a ListResult whose code is not 200, goes to onFail
 * with that code and msg; anything else goes to onSuccess. onError also ends in onFail, so
 * subclasses handle both outcomes in two methods, while onSubscribe and onComplete are left to
 * them.
 */
package com.wb.baselib.http.observer;

import android.content.Context;

import com.wb.baselib.bean.InfoResult;
import com.wb.baselib.bean.ListItemResult;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.exception.ApiException;

import io.reactivex.Observer;

/**
 * Turns an answer into onSuccess, or onFail with an ApiException when the server's status is not
 * 200 or the request failed.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public static final int OK = 200;

    public BaseObserver() {
    }

    /**
     * The context is ignored; this overload only lets callers pass one.
     */
    public BaseObserver(Context context) {
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(ApiException e);

    @Override
    public void onNext(T t) {
        ApiException failure = failureOf(t);
        if (failure == null) {
            onSuccess(t);
        } else {
            onFail(failure);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An ApiException passes through unchanged. Any other throwable, such as a timeout or a
        // parse failure, becomes code NETWORK_ERROR (-1) with a fixed message, and its original
        // cause is not kept.
        onFail(e instanceof ApiException ? (ApiException) e
                : new ApiException(ApiException.NETWORK_ERROR, "网络异常，请稍后重试"));
    }

    /**
     * For example, a Result with status 401 and msg "expired" yields ApiException(401, "expired"),
     * while status 200 or a String body yields null. ListResult is checked by its code field, not
     * by status.
     */
    static ApiException failureOf(Object answer) {
        if (answer instanceof Result && ((Result<?>) answer).getStatus() != OK) {
            return new ApiException(((Result<?>) answer).getStatus(), ((Result<?>) answer).getMsg());
        }
        if (answer instanceof ListResult && ((ListResult<?>) answer).getCode() != OK) {
            return new ApiException(((ListResult<?>) answer).getCode(), ((ListResult<?>) answer).getMsg());
        }
        if (answer instanceof InfoResult && ((InfoResult<?>) answer).getStatus() != OK) {
            return new ApiException(((InfoResult<?>) answer).getStatus(), ((InfoResult<?>) answer).getMsg());
        }
        if (answer instanceof ListItemResult && ((ListItemResult<?>) answer).getStatus() != OK) {
            return new ApiException(((ListItemResult<?>) answer).getStatus(), ((ListItemResult<?>) answer).getMsg());
        }
        return null;
    }
}
