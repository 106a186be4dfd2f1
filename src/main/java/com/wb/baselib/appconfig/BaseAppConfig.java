package com.wb.baselib.appconfig;

import com.wb.baselib.BuildConfig;

/**
 * Server addresses and third-party keys. The system properties api.base.url and h5.base.url
 * point the app at another server, such as the stand-in on this machine.
 */
public class BaseAppConfig {
    public static String BASE_URL = System.getProperty("api.base.url", BuildConfig.BASE_API_URL);
    public static String H5URL = System.getProperty("h5.base.url", BuildConfig.BASE_H5_URL);
    public static String KEY_QQ_APP_ID = "";
    public static String KEY_QQ_APP_KEY = "";
    public static String KEY_WECHAT_APP_ID = "";
    public static String KEY_WECHAT_APP_SECRET = "";
}
