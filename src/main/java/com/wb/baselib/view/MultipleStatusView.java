/*
 * FrameLayout that stacks four state views over its content children and shows either one state
 * view or the content. ensureStateViews creates them once, after XML inflation or on the first
 * public call, whichever comes first. Every switch goes through showStates, which walks all
 * children and treats any child that is not a state view as content. The shown field keeps the
 * current state so content added later starts with matching visibility.
 */
package com.wb.baselib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

/**
 * Shows one of its states over the page: the content (its child views, or the layout given to
 * setContentViewResId), loading, empty, error or no network. Error and no network retry on a tap.
 */
public class MultipleStatusView extends FrameLayout {
    private View loadingView;
    private TextView emptyView;
    private TextView errorView;
    private TextView noNetworkView;
    /**
     * The state view on display; null means the content is showing.
     */
    private View shown;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureStateViews();
    }

    private void ensureStateViews() {
        // All four views are created together, so checking one is enough to know they exist.
        if (loadingView != null) {
            return;
        }
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = stateText("暂无数据");
        errorView = stateText("加载失败，点击重试");
        noNetworkView = stateText("网络异常，点击重试");
        // Starts on the content: state views GONE, content children VISIBLE.
        showStates(null);
    }

    private TextView stateText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        // Fills the whole frame, so the centered text sits in the middle of the page.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private boolean isStateView(View child) {
        return child == loadingView || child == emptyView || child == errorView || child == noNetworkView;
    }

    /** Shows the given state view, or the content when it is null. */
    private void showStates(View shown) {
        ensureStateViews();
        this.shown = shown;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A state view is visible only if it is the chosen one, and content only when none is
            // chosen. For showLoading the spinner becomes VISIBLE and every other child GONE.
            boolean visible = isStateView(child) ? child == shown : shown == null;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setContentViewResId(@LayoutRes int layoutResId) {
        ensureStateViews();
        View content = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        // Index 0 puts the content under the state views in drawing order.
        addView(content, 0);
        // Set by hand because showStates is not run again for the new child.
        content.setVisibility(shown == null ? VISIBLE : GONE);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        ensureStateViews();
        // One listener serves both retry views; the empty and loading views get none.
        errorView.setOnClickListener(listener);
        noNetworkView.setOnClickListener(listener);
    }

    public void showContent() {
        showStates(null);
    }

    public void showLoading() {
        showStates(loadingView);
    }

    public void showEmpty() {
        showStates(emptyView);
    }

    public void showError() {
        showStates(errorView);
    }

    public void showNoNetwork() {
        showStates(noNetworkView);
    }
}
