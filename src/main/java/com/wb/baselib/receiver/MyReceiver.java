/*
 * Receives push-service broadcasts and relays each one to the app's RxBus as an RxMessageBean
 * holding the message text, the extra JSON and an action code: 1 for registration, 3 for an
 * arrived notification and 4 for an opened one. Custom messages go to PushHelper with code 2
 * instead. When a notification is opened, its extra JSON also picks a screen to open, unless the
 * live room is the top activity. The whole dispatch runs in one try, so a failure in any branch is
 * logged rather than thrown out of onReceive.
 */
package com.wb.baselib.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.logger.log.Logger;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.PushHelper;
import com.wb.baselib.utils.URLJumpHelper;
import com.wb.rxbus.taskBean.RxMessageBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * 直播间路径
     */
    public static final String LIVE_ROOM = "com.soldetec.www.model_liveplay.activity.LiveRoomActivity";
    private static final String TAG = "JIGUANG-MyReceiver";

    private NotificationManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG + "[MyReceiver] action: " + intent.getAction());
        try {
            // getExtras() returns null for an intent without extras; the bundle calls below would
            // then throw, and the catch at the end logs it.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.e(TAG + "[MyReceiver] 接收Registration Id: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle, 1);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.e( TAG + "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Custom messages take code 2 but go through PushHelper rather than
                // processCustomMessage.
                PushHelper.processPushMessage(context, bundle, 2);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.e( TAG + "[MyReceiver] 接收到推送下来的通知: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle, 3);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // The open event is posted before navigation, so subscribers receive code 4 even
                // when handlePushExtra returns early or fails to parse the extra.
                processCustomMessage(context, bundle, 4);
                //打开自定义的Activity
                handlePushExtra(context, bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.e("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Bundle.getString yields null for a missing key, so message or extras may be null in the
     * posted bean; subscribers tell events apart by the type code chosen in onReceive.
     */
    private void processCustomMessage(Context context, Bundle bundle, int type) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        RxBus.getIntanceBus().post(new RxMessageBean(type,message,extras));
    }

    private NotificationManager getManager() {
        return manager;
    }

    private void handlePushExtra(Context context, String extra) {
        Logger.d(getTopActivity(context));
        if (LIVE_ROOM.equals(getTopActivity(context))) {
            return;
        }
        try {
            JSONObject pushJson = new JSONObject(extra);
            // A missing type_id or a type that is not a number makes the getters throw
            // JSONException, which skips navigation just as malformed JSON does.
            if (pushJson.has("type")) {
                URLJumpHelper.jpushJumpInfo(pushJson.getInt("type"),
                        pushJson.getString("type_id"));
            }else {
                // Without a type field, the main screen opens with page set to 3.
                ARouter.getInstance().build("/main/mainlayout").withInt("page",3).navigation();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTopActivity(Context context) {
        String topActivityClassName;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        // Asks for at most one task, the most recent first; on current Android versions only the
        // caller's own tasks are reported.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        } else {
            // Null when no task is reported; LIVE_ROOM.equals(null) is false, so navigation then
            // goes ahead.
            topActivityClassName = null;
        }
        return topActivityClassName;
    }
}
