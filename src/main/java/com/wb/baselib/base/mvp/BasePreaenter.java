package com.wb.baselib.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: the view and model they work with, and the requests they keep running.
 * The screen detaches it when it goes away, which cancels the requests that it keeps; the view
 * stays set, as not every callback checks for it.
 */
public abstract class BasePreaenter<V, M> {
    protected V mView;
    protected M mModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void detachView() {
        disposables.clear();
    }
}
