/* Stand-in for the BaiJiaYun utils' logger (com.baijiayun.bjyutils.log): writes to android.util.Log. */
package com.baijiayun.bjyutils.log;

import android.util.Log;

public class LPLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e("LPLogger", msg);
    }
}
