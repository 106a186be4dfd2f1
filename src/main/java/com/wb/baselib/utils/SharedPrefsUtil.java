/*
 * Each call opens the MODE_PRIVATE preference file called name and reads or writes one key there.
 * Writes use commit, which blocks the calling thread until the value is on disk.
 */
package com.wb.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in named preference files.
 */
public class SharedPrefsUtil {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getValue(Context context, String name, String key, boolean defValue) {
        return prefs(context, name).getBoolean(key, defValue);
    }

    public static String getValue(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }

    public static void putValue(Context context, String name, String key, boolean value) {
        // The boolean from commit, which reports success, is not used.
        prefs(context, name).edit().putBoolean(key, value).commit();
    }

    public static void putValue(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).commit();
    }

    /**
     * Removes every key in this one file; other named files keep theirs.
     */
    public static void clearName(Context context, String name) {
        prefs(context, name).edit().clear().commit();
    }
}
