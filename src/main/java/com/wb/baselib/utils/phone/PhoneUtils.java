package com.wb.baselib.utils.phone;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id, sent with a registration.
 */
public class PhoneUtils {
    private static final PhoneUtils INSTANCE = new PhoneUtils();

    public static PhoneUtils newInstance() {
        return INSTANCE;
    }

    /** ANDROID_ID, which the app may read without a permission; "" when the device has none. */
    public String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
