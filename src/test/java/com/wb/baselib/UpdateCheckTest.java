/*
 * Each test edits the server's version record of type 2, starts MainActivity and waits up to three
 * seconds for an alert dialog offering the update. The force flag decides whether the dialog can
 * be cancelled and whether its negative button shows. A version equal to the installed one brings
 * no dialog, so that test runs out the full wait and gets null. The checks rely on Robolectric
 * clearing the latest dialog between tests.
 */
package com.wb.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_main.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update check that the main screen runs with mApp's parser and checker, against the server's version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /**
     * version_code and version_name both get the same string, so the dialog title shows the dotted
     * form.
     */
    private static AlertDialog offerFor(String versionCode, String force) {
        JsonObject version = TestServer.get().store().find("versions", "type", "2");
        version.addProperty("version_code", versionCode);
        version.addProperty("version_name", versionCode);
        version.addProperty("is_force_update", force);
        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 3000;
        // Idles the main looper on each pass so the handler for the check's reply can run; after
        // 3000 ms the method returns whatever dialog exists, possibly null.
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerDottedVersionIsOfferedAndForced() {
        // "2.0.10" reads as 2010, above the installed 206
        AlertDialog dialog = offerFor("2.0.10", "1");
        assertEquals("发现新版本 2.0.10", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void optionalUpdateCanBePutOff() {
        // Read the same way as 2.0.10, "2.0.7" gives 207, one above the installed 206, and force
        // "0" makes the offer optional.
        AlertDialog dialog = offerFor("2.0.7", "0");
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void installedVersionIsNotOffered() {
        // "2.0.6" gives 206, equal to the installed version, so no dialog appears.
        assertNull(offerFor("2.0.6", "0"));
    }
}
