package com.wb.baselib.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The application context for code that has none, set by BaseApplication.
 */
public class AppUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isAppDebug() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
