/*
 * Builds an explicit Intent for the target class, copies any extras and starts it from the caller.
 */
package com.wb.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen, with string or int extras given as key and value pairs.
 */
public class ToActivityUtil {
    private static final ToActivityUtil INSTANCE = new ToActivityUtil();

    public static ToActivityUtil newInsance() {
        return INSTANCE;
    }

    public void toNextActivity(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        // An activity started from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Each pair is {key, value}. */
    public void toNextActivity(Activity activity, Class<?> next, String[][] keyValues) {
        Intent intent = new Intent(activity, next);
        // Only pair[0] and pair[1] are read; a later pair with the same key overwrites the earlier
        // extra.
        for (String[] pair : keyValues) {
            intent.putExtra(pair[0], pair[1]);
        }
        activity.startActivity(intent);
    }

    public void toNextActivity(Activity activity, Class<?> next, String[] keys, int[] values) {
        Intent intent = new Intent(activity, next);
        // The loop runs over keys.length, so values needs at least as many entries as keys.
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        activity.startActivity(intent);
    }
}
