package com.wb.baselib.utils;

/**
 * String checks and masking.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 13800000001 becomes 138****0001; anything shorter than 11 characters is left as it is. */
    public static String getEncryptPhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
