/* Stand-in for Umeng push (com.umeng.message): the notification click handler the app overrides; launchApp opens the app's launcher screen. */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void openActivity(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void dismissNotification(Context context, UMessage msg) {
    }
}
