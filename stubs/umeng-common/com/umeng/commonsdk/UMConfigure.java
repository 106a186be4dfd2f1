/* Stand-in for Umeng common 9.x (com.umeng.commonsdk): the served AAR fails bytecode verification under Robolectric; this one only logs, it sends no statistics. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        if (logEnabled) Log.i("UMConfigure", "preInit " + appKey + " channel " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) Log.i("UMConfigure", "init " + appKey + " channel " + channel + " device type " + deviceType);
    }
}
