/* Stand-in for the BaiJiaYun live SDK's theme helper (com.baijiayun.livebase.utils): reads colours from the activity's theme. */
package com.baijiayun.livebase.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class ThemeDataUtil {
    /** The colour the theme gives the attribute; transparent when the theme has none. */
    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attrId, value, true) ? value.data : 0;
    }

    /** The dimmed cover of full-window panels. */
    public static Drawable getCommonWindowBg(Context context) {
        return new ColorDrawable(0xE6000000);
    }
}
