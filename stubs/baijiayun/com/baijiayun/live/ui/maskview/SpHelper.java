/* Stand-in for the BaiJiaYun live UI's mask preferences (com.baijiayun.live.ui.maskview): the eye-protection switch. */
package com.baijiayun.live.ui.maskview;

import android.content.Context;

public class SpHelper {
    private static final String PREFS = "bjy_mask_view";
    private static final String KEY_PROTECT_EYES = "protect_eyes";

    public static boolean isOpenProtectEyes(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PROTECT_EYES, false);
    }

    public static void setProtectEyes(Context context, boolean open) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PROTECT_EYES, open).apply();
    }
}
