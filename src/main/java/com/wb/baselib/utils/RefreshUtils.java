package com.wb.baselib.utils;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The common set-up of a pull-to-refresh layout, and its state after a page has loaded.
 */
public class RefreshUtils {
    private final SmartRefreshLayout layout;

    private RefreshUtils(SmartRefreshLayout layout) {
        this.layout = layout;
    }

    public static RefreshUtils getInstance(SmartRefreshLayout layout, Context context) {
        return new RefreshUtils(layout);
    }

    /** Pull to refresh and load more both on. */
    public void defaultRefreSh() {
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
    }

    /** Ends the refresh or load under way; more pages can load only when hasMore. */
    public void isLoadData(boolean hasMore) {
        layout.finishRefresh();
        layout.finishLoadMore();
        layout.setEnableLoadMore(hasMore);
    }
}
