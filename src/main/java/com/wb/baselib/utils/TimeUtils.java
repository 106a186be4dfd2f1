/*
 * Seconds are multiplied by 1000 for Date and formatted with a new SimpleDateFormat on each call,
 * in the device's default time zone.
 */
package com.wb.baselib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times (seconds since 1970) as text.
 */
public class TimeUtils {
    private static final TimeUtils INSTANCE = new TimeUtils();

    public static TimeUtils newInsantce() {
        return INSTANCE;
    }

    public String getFormatTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
