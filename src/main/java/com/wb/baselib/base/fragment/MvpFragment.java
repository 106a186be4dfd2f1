/*
 * Gives a fragment one presenter of type P, from onCreatePresenter, for its whole lifetime, and
 * cancels that presenter's kept requests when the fragment is destroyed if it is a BasePreaenter.
 */
package com.wb.baselib.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.wb.baselib.base.mvp.BasePreaenter;

/**
 * A lazy fragment with a presenter, created before any view is.
 */
public abstract class MvpFragment<P> extends LazyFragment {
    /**
     * Null until onCreate runs.
     */
    protected P mPresenter;

    protected abstract P onCreatePresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter();
    }

    @Override
    public void onDestroy() {
        // Presenters of other types get no cleanup here. Detaching before super.onDestroy cancels
        // the requests while the fragment is still in place.
        if (mPresenter instanceof BasePreaenter) {
            ((BasePreaenter<?, ?>) mPresenter).detachView();
        }
        super.onDestroy();
    }
}
