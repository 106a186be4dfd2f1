/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): checks for an update over HTTP and offers it in a dialog, written from this app's calls. */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

/** The app-wide check settings. Its first use also starts tracking the activity in front, which shows the dialog. */
public class UpdateConfig {
    private static UpdateConfig config;
    static Activity topActivity;
    private static Application trackedApp;
    CheckEntity checkEntity;
    UpdateChecker updateChecker;
    UpdateParser jsonParser;

    public static synchronized UpdateConfig getConfig() {
        if (config == null) {
            config = new UpdateConfig();
        }
        trackActivities();
        return config;
    }

    public UpdateConfig checkEntity(CheckEntity entity) {
        checkEntity = entity;
        return this;
    }

    public UpdateConfig updateChecker(UpdateChecker checker) {
        updateChecker = checker;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser parser) {
        jsonParser = parser;
        return this;
    }

    private static void trackActivities() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return;
        }
        if (app == null || app == trackedApp) return;
        trackedApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) topActivity = null;
            }
        });
    }
}
