/* Stand-in for Umeng push (com.umeng.message): the message handler the app overrides; the base shows nothing itself. */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
