/* Stand-in for the BaiJiaYun utils' toast helper (com.baijiayun.bjyutils.toast): shows a Toast. */
package com.baijiayun.bjyutils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastCompat {
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
