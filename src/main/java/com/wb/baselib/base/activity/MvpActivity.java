/*
 * Base for screens with a presenter: onCreate builds the presenter first so that initView,
 * setListener and processLogic can use it. onDestroy detaches the presenter's view, when the
 * presenter is a BasePreaenter, before the base class tears down.
 */
package com.wb.baselib.base.activity;

import android.os.Bundle;

import com.wb.baselib.base.mvp.BasePreaenter;

/**
 * A screen with a presenter: onCreate creates the presenter, then calls initView, setListener and
 * processLogic.
 */
public abstract class MvpActivity<P> extends BaseActivity {
    protected P mPresenter;

    protected abstract P onCreatePresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter();
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter instanceof BasePreaenter) {
            ((BasePreaenter<?, ?>) mPresenter).detachView();
        }
        super.onDestroy();
    }
}
