/*
 * Holds the app key, channel and message secret that PushHelper passes to the Umeng setup calls,
 * plus id and key fields for several phone vendors.
 */
package com.wb.baselib.helper;

public class PushConstants {

    public final static String APP_KEY = "YOUR_UMENG_APP_KEY";
    public final static String CHANNEL = "hqs_Umeng";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String MI_ID = "";
    public static final String MI_KEY = "";
    public static final String OPPO_KEY = "";
    public static final String OPPO_SECRET = "";
    public static final String MEI_ZU_ID = "";
    public static final String MEI_ZU_KEY = "";
}
