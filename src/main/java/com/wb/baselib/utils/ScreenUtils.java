package com.wb.baselib.utils;

import android.content.res.Resources;

/**
 * Sizes of the device screen.
 */
public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
