/*
 * Starts the app the way a user does, from the manifest's launcher intent, under Robolectric. On a
 * first run, when app_config has no reminder_key, the splash shows a ReminderDialog. Agreeing
 * stores the key and starts MainActivity, and refusing finishes the splash. When the key is
 * already set, a countdown on the main looper opens MainActivity. nextStarted consumes each
 * recorded start, so a second call returning null shows that main opened exactly once.
 */
package com.soldetec.www.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.baijiayun.livecore.LiveSDK;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_main.ui.MainActivity;
import com.soldetec.www.module_main.view.ReminderDialog;
import com.wb.baselib.utils.SharedPrefsUtil;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start as a user meets it: the launcher intent, the consent on a first run, the countdown after. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent rather than being named here.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunAsksConsentThenOpensMain() throws Exception {
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReminderDialog);
        assertTrue(dialog.isShowing());
        // Nothing starts until the user answers the dialog.
        assertNull(nextStarted(splash));

        dialog.findViewById(R.id.tv_reminder_agree).performClick();
        assertTrue(SharedPrefsUtil.getValue(app, "app_config", "reminder_key", false));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        // Consent also sets LiveSDK.customEnvironmentPrefix to "hqsedu". The wait allows that to
        // happen after the click returns.
        TestServer.waitFor(() -> "hqsedu".equals(LiveSDK.customEnvironmentPrefix));
    }

    @Test
    public void refusingConsentClosesTheApp() throws Exception {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reminder_refuse).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
        // Refusing stores no consent, so the next launch asks again.
        assertFalse(SharedPrefsUtil.getValue(app, "app_config", "reminder_key", false));
    }

    @Test
    public void laterRunCountsDownToMainOnce() throws Exception {
        // With consent already stored, the dialog is skipped.
        SharedPrefsUtil.putValue(app, "app_config", "reminder_key", true);
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(splash));

        // Four seconds of main looper time let the countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertNull(nextStarted(splash));
    }

    @Test
    public void tapAndCountdownTogetherOpenMainOnce() throws Exception {
        SharedPrefsUtil.putValue(app, "app_config", "reminder_key", true);
        Activity splash = launch();
        // Tapping the countdown view while its timer still runs must not start main a second time
        // when the timer ends.
        splash.findViewById(R.id.cdv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertNull(nextStarted(splash));
    }
}
