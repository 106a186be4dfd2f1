/*
 * Static helpers that drive screens as a user would, for the module_usering tests. Each tap or
 * button press is followed by idling the main looper, so work it posts has run before the next
 * step. Dialogs and toasts are read from Robolectric's record of the latest one shown, so a helper
 * always acts on the most recent dialog. started drains the queue of started activities, which
 * open builds on.
 */
package com.soldetec.www.module_usering;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.huomiao.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Moving through the screens as a user does, for the module_usering tests. */
final class Screens {
    private Screens() {
    }

    /** Waits for the next started activity of this class (others started before it are passed over). */
    static Intent started(Class<?> cls) {
        // A one-element array, so the lambda can set the found intent.
        Intent[] found = {null};
        TestServer.waitFor(() -> {
            // Takes intents off the queue until the first match; any non-matching ones taken are
            // lost for later callers, while those started after the match stay queued.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Activity> T open(Class<T> cls) {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** Lays every row of the list out, then taps one. */
    static View row(RecyclerView list, int position) {
        // RecyclerView makes view holders only for rows within its laid-out size, so the position
        // must lie within 8000 pixels or the lookup gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(ListView list, int position) {
        // Builds a new row view for the position and passes the position as the item id too, so
        // the list's click listener sees both as the same number.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapDialog(int button) {
        // Presses a button of the most recently shown alert dialog; a dialog must already have
        // been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean toasted(String text) {
        // String.valueOf turns "no toast yet" (null) into "null", so the check is simply false
        // instead of throwing.
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
