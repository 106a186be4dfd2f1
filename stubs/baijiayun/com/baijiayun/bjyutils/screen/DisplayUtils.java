/* Stand-in for the BaiJiaYun utils' screen helper (com.baijiayun.bjyutils.screen). */
package com.baijiayun.bjyutils.screen;

import android.content.Context;

public class DisplayUtils {
    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
