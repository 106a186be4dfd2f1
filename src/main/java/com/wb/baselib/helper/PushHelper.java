/*
 * Wires up Umeng and JPush delivery and turns incoming pass-through messages into local
 * notifications. preInit and then init configure Umeng, register the device and store its token.
 * setAlias and deleteAlias pair the JPush alias with uploading that token to the server or
 * removing it. Messages from either SDK go through makePushItem and checkToShowNotification, which
 * records each id in Realm and shows a notification only for ids not already stored. Static fields
 * hold the token, the agent, an upload flag and the application context, so init must run before
 * anything that relies on them.
 */
package com.wb.baselib.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import com.nj.baijiayun.logger.log.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.wb.baselib.BaseApplication;
import com.wb.baselib.R;
import com.wb.baselib.appconfig.IPushInterface;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.db.PushItem;
import com.wb.baselib.db.RealmManager;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.SimpleObserver;
import com.wb.baselib.receiver.MyReceiver;

import io.reactivex.Observable;
import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();
    /**
     * Set only by the register success callback, so it stays null until registration completes,
     * and saveDeviceToken skips the upload until then.
     */
    private static String sDeviceToken;
    private static PushAgent pushAgent;
    /**
     * True once an upload is sent and until a removal is sent. It is flipped before each request
     * and restored if that request fails.
     */
    private static boolean isSetDeviceToken;
    /**
     * Assigned only in init. createNotificationChannel reads it, so on Android O or later init
     * must have run before any notification is shown.
     */
    private static Context appContext;

    /**
     * 设置别名
     */
    public static void setAlias(String uId) {
        // Uploads the token first, which does nothing if the token is missing or already sent,
        // then binds the user id as the JPush alias.
        saveDeviceToken();
        JPushInterface.setAlias(BaseApplication.getIns(), 996, uId);
    }

    /**
     * 删除别名
     */
    public static void deleteAlias() {
        // Removing the token needs a previous upload and a logged-in user, but the alias is
        // deleted either way.
        removeDeviceToken();
        JPushInterface.deleteAlias(BaseApplication.getIns(), 996);
    }


    public static void preInit(final Context context) {
        PushAgent.setup(context, PushConstants.APP_KEY, PushConstants.MESSAGE_SECRET);
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL);

    }


    public static void init(final Context context) {
        UMConfigure.init(context, PushConstants.APP_KEY, PushConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
        appContext = context.getApplicationContext();
        // pushAgent must be assigned before pushSetting runs, since pushSetting returns early when
        // it is null.
        pushAgent = PushAgent.getInstance(context);

        pushAgent.setResourcePackageName("com.renvivo.huomiao");
        pushSetting();// 设置友盟推送
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
                sDeviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });

    }


    private static void pushSetting() {
        if (pushAgent == null) {
            return;
        }
        pushAgent.setDisplayNotificationNumber(0);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {

                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
                // 以下为三方推送透传消息，可用以自定义精细操作
                JSONObject jsonObject = msg.getRaw();
                Logger.d(jsonObject.toString());
                // Only messages with a body object are handled. Its title and text, plus the
                // top-level extra string, become the PushItem, and a missing key or malformed JSON
                // is logged and the message dropped.
                if (jsonObject.has("body")) {
                    try {
                        JSONObject body = jsonObject.getJSONObject("body");
                        PushItem pushItem = makePushItem(body.getString("title"), body.getString("text"), jsonObject.getString("extra"));
                        Logger.d("prepare to show" + pushItem.toString());
                        checkToShowNotification(context, pushItem);
                    } catch (JSONException e) {
                        Log.e(TAG, "custom message failure：--> " + e.getMessage());
                    }
                }
            }
        };
        pushAgent.setMessageHandler(messageHandler);


        UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());

            }
        };
        pushAgent.setNotificationClickHandler(clickHandler);
    }

    /**
     * extra must be a JSON object string with a salt field, whose value becomes the item id used
     * to detect repeats. A missing salt or invalid JSON throws JSONException. createAt is the
     * local receive time.
     */
    private static PushItem makePushItem(String title, String text, String extra) throws JSONException {
        PushItem pushItem = new PushItem();
        JSONObject extraJson = new JSONObject(extra);
        pushItem.setMsg(text);
        pushItem.setTitle(title);
        pushItem.setId(extraJson.getString("salt"));
        pushItem.setExtra(extra);
        pushItem.setCreateAt(System.currentTimeMillis());
        return pushItem;
    }

    /**
     * Reads JPush's message, title and extra bundle keys and sends them through the same path as
     * Umeng custom messages.
     */
    public static void processPushMessage(Context context, Bundle bundle, int notificationId) {
        String content = bundle.getString("cn.jpush.android.MESSAGE");
        String title = bundle.getString("cn.jpush.android.TITLE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        try {
            PushItem pushItem = makePushItem(title, content, extras);
            checkToShowNotification(context, pushItem);
        } catch (JSONException e) {
            Log.e(TAG, "push message failure：--> " + e.getMessage());
        }
    }


    /**
     * Same as the Bundle version, but takes the fields from a JPush CustomMessage.
     */
    public static void processPushMessage(Context context, CustomMessage customMessage, int notificationId) {
        String content = customMessage.message;
        String title = customMessage.title;
        String extras = customMessage.extra;
        try {
            PushItem pushItem = makePushItem(title, content, extras);
            checkToShowNotification(context, pushItem);
        } catch (JSONException e) {
            Log.e(TAG, "push message failure：--> " + e.getMessage());
        }
    }

    public static void saveDeviceToken() {
        // Skips the upload when one is already done or pending, or when no token has arrived yet.
        if (isSetDeviceToken || TextUtils.isEmpty(sDeviceToken)) {
            return;
        }
        // Set before the request so a second call while it is pending sends nothing, and cleared
        // in onFail so a later call can retry.
        isSetDeviceToken = true;

        Observable observable = HttpManager.newInstance().getService(IPushInterface.class).setDeviceId(sDeviceToken);
        HttpManager.newInstance().commonRequest(observable, new SimpleObserver() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                isSetDeviceToken = false;
            }

            @Override
            public void onSuccess(Object data) {
                isSetDeviceToken = true;
            }

        });

    }

    public static void removeDeviceToken() {
        if (!isSetDeviceToken) {
            return;
        }
        UserLoginBean userInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        if (userInfo == null) {
            return;
        }
        // Cleared before the request, and set back to true on failure so a later logout can retry
        // the removal.
        isSetDeviceToken = false;
        Observable observable = HttpManager.newInstance().getService(IPushInterface.class).outDeviceId(sDeviceToken, userInfo.getUid());
        HttpManager.newInstance().commonRequest(observable, new SimpleObserver() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                isSetDeviceToken = true;
            }

            @Override
            public void onSuccess(Object data) {
                isSetDeviceToken = false;
            }
        });
    }


    /**
     * synchronized stops two messages with the same id from both passing the lookup before either
     * is stored. An id that is already stored toggles off: its record is deleted and nothing is
     * shown. Example for id a: the first arrival is inserted and shown, the second is deleted
     * silently, and the third is inserted and shown again.
     */
    public synchronized static void checkToShowNotification(Context context, PushItem pushItem) {
        Realm realm = RealmManager.getRealmInstance();
        PushItem isExist = realm.where(PushItem.class).equalTo("id", pushItem.getId()).findFirst();
        realm.beginTransaction();
        if (isExist != null) {
            Logger.d("deleteReam");
            isExist.deleteFromRealm();
        } else {
            realm.insert(pushItem);
            showNotification(context, pushItem);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void showNotification(Context context, PushItem pushItem) {
        Logger.d("showNotification" + pushItem.toString());
        // A tap broadcasts to MyReceiver, using the action and extra key JPush uses for an opened
        // notification.
        Intent intent = new Intent(context, MyReceiver.class);
        intent.putExtra("cn.jpush.android.EXTRA", pushItem.getExtra());
        intent.setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // Request code 0 plus FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose extra is replaced by the latest item.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "push";
        // Channels exist only from Android O on. Creating an existing channel id again leaves it
        // in place, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 必须要名字
            createNotificationChannel(channelId, "聊天消息", NotificationManager.IMPORTANCE_HIGH);
        }
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(pushItem.getTitle())
                .setContentText(pushItem.getMsg())
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        if (notificationManager != null) {
            // A fixed id of 1 makes each new notification replace the previous one.
            notificationManager.notify(1, notification);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }


}
