package com.wb.baselib.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A fragment that builds its view in onCreateViewLazy. A lazy one (isLazyFragment) waits until it
 * is first visible to the user, such as a pager page being selected; until then it shows an empty
 * frame.
 */
public class LazyFragment extends BaseFragment {
    /** Whether onCreateViewLazy has run for the current view. */
    protected boolean isInit = false;
    private Bundle savedInstanceState;
    private FrameLayout lazyLayout;

    public boolean isLazyFragment() {
        return true;
    }

    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (!isLazyFragment() || getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        } else {
            lazyLayout = new FrameLayout(getContext());
            super.setContentView(lazyLayout);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isInit && getContentView() != null) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            if (isResumed()) {
                onFragmentStartLazy();
                onResumeLazy();
            }
        }
    }

    @Override
    protected void setContentView(int layoutResID) {
        if (lazyLayout != null) {
            setContentView(inflater.inflate(layoutResID, lazyLayout, false));
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    protected void setContentView(View view) {
        if (lazyLayout != null) {
            lazyLayout.removeAllViews();
            lazyLayout.addView(view);
            // Lookups go to the page's own view from now on.
            super.setContentView(lazyLayout);
        } else {
            super.setContentView(view);
        }
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onResumeLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void initView() {
    }

    protected void setListener() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInit) {
            onFragmentStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        lazyLayout = null;
        super.onDestroyView();
    }
}
