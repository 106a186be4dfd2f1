/* Stand-in for ARouter (com.alibaba.android.arouter), written from this app's calls: the route table is the manifest, where each
   routed <activity> (or <activity-alias>, for a second path to the same screen) carries <meta-data android:name="route" android:value="/group/path" />. */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;
    private static boolean log;
    private Map<String, ComponentName> routes;

    public static void init(Application application) {
        appContext = application;
    }

    public static void openDebug() {
        // the real router's instant-run checks: nothing to switch on here
    }

    public static void openLog() {
        log = true;
    }

    public static ARouter getInstance() {
        // Throws IllegalStateException here, where the real ARouter throws its own InitException
        // with this message.
        if (appContext == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    public Postcard build(String path) {
        // No path check here: the real ARouter rejects an empty path with an exception.
        return new Postcard(path);
    }

    /** Starts the activity routed at the postcard's path; a requestCode of -1 means no result is wanted. */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        // No interceptors run here and only activities are routed, so this always returns null,
        // unlike the real router, which hands back a routed fragment or provider.
        ComponentName target = find(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return null;
        }
        Context from = context == null ? appContext : context;
        Intent intent = new Intent().setComponent(target).putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (log) Log.i(TAG, "navigation " + postcard.getPath() + " -> " + target.getClassName());
        Runnable start = () -> {
            if (requestCode >= 0 && from instanceof Activity) ((Activity) from).startActivityForResult(intent, requestCode);
            else from.startActivity(intent);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else new Handler(Looper.getMainLooper()).post(start);
        return null;
    }

    private synchronized ComponentName find(String path) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA).activities;
                if (activities != null) {
                    for (ActivityInfo info : activities) {
                        String route = info.metaData == null ? null : info.metaData.getString("route");
                        if (route != null) routes.put(route, new ComponentName(info.packageName, info.targetActivity != null ? info.targetActivity : info.name));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "cannot read the manifest's routes", e);
            }
        }
        return routes.get(path);
    }
}
