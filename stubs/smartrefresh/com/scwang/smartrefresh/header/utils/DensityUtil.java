/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small working refresh layout, written from this app's calls. */
package com.scwang.smartrefresh.header.utils;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
