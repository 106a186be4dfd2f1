/* Stand-in for the nj.baijiayun logger (com.nj.baijiayun.logger.log): writes to android.util.Log, written from this app's calls. */
package com.nj.baijiayun.logger.log;

import android.content.Context;
import android.util.Log;

public class Logger {
    private static boolean enable = true;
    private static int priority = Log.VERBOSE;
    private static String tag = "Logger";

    public static void setEnable(boolean enabled) {
        enable = enabled;
    }

    /** The lowest android.util.Log priority that is written. */
    public static void setPriority(int lowest) {
        priority = lowest;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    /** Nothing to set up: the settings above are all the state there is. */
    public static void init(Context context) {
    }

    public static void d(String msg) {
        if (enable && priority <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void e(String msg) {
        if (enable && priority <= Log.ERROR) Log.e(tag, msg);
    }

    public static void e(Throwable t) {
        if (enable && priority <= Log.ERROR) Log.e(tag, Log.getStackTraceString(t));
    }

    public static void e(String msg, Throwable t) {
        if (enable && priority <= Log.ERROR) Log.e(tag, msg, t);
    }
}
