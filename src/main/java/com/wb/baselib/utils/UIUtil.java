/*
 * Multiplies by display density and rounds: 10 dp at density 2.75 gives 27.5, then 28.
 */
package com.wb.baselib.utils;

import android.content.Context;

public class UIUtil {
    /** dp in pixels, rounded. */
    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
