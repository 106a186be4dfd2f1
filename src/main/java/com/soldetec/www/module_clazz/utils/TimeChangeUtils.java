package com.soldetec.www.module_clazz.utils;

import com.wb.baselib.utils.TimeUtils;

/**
 * Homework times (seconds since 1970) as text.
 */
public class TimeChangeUtils {
    private static final TimeChangeUtils INSTANCE = new TimeChangeUtils();

    public static TimeChangeUtils newInstance() {
        return INSTANCE;
    }

    /** As "yyyy-MM-dd HH:mm" in the device's time zone. */
    public String getIntTime(int seconds) {
        return TimeUtils.newInsantce().getFormatTime(seconds, "yyyy-MM-dd HH:mm");
    }
}
