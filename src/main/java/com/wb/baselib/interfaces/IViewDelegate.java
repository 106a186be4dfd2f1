package com.wb.baselib.interfaces;

import android.view.View;

import com.wb.baselib.base.fragment.BaseFragment;

/**
 * Hands out a module's fragment or view to a screen of another module.
 */
public interface IViewDelegate {
    BaseFragment getFragment(String data);

    View getView(String data);
}
