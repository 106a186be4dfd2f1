package com.soldetec.www.module_testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** For a test only: a screen that the program lacks (the test screen, the analysis screen) at its route, so the intent the router sends there can be read. */
public final class RouteProbe {
    public static void watch(String... paths) {
        Application app = RuntimeEnvironment.getApplication();
        for (String path : paths) {
            ActivityInfo info = new ActivityInfo();
            info.packageName = app.getPackageName();
            info.name = "probe" + path.replace('/', '.');
            info.metaData = new Bundle();
            info.metaData.putString("route", path);
            shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        }
        forget();
    }

    /** Makes the router read the manifest's routes again. */
    public static void forget() {
        try {
            Field routes = ARouter.class.getDeclaredField("routes");
            routes.setAccessible(true);
            routes.set(ARouter.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen started: it must be the one at path. */
    public static Intent next(String path) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("probe" + path.replace('/', '.'), intent.getComponent().getClassName());
        return intent;
    }
}
