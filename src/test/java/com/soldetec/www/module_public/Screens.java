/*
 * Helpers the module's tests share for opening screens the way callers do and for reading them
 * back. A screen is reached by building a router Postcard, navigating it from a fresh MainActivity
 * host, checking that the recorded intent targets the expected class, and building that activity
 * from it. The other helpers read text, simulate a pull-up, lay out a RecyclerView until a row is
 * bound, look up rows in TestServer's store and create a logged-in user.
 */
package com.soldetec.www.module_public;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_main.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opening module_public's screens as their callers do, and reading them back. */
final class Screens {
    static Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    /** Navigates the card from the main screen (for a result when requestCode >= 0) and opens the screen it leads to. */
    static <T extends Activity> T open(Postcard card, Class<T> expected, int requestCode) {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A negative requestCode navigates plainly. Tests pass -1 for that and 0 or 0x10 when the
        // screen is opened for a result.
        if (requestCode >= 0) card.navigation(host, requestCode); else card.navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Checks that the route resolved to the expected activity before building it from the
        // intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // With a null intent, an explicit intent for type is built, so screens with no route can
        // be opened directly.
        T screen = Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
        TestServer.waitFor(() -> true);
        return screen;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // Looks up the view through the decor view so the two-argument lookup works for any
        // activity.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void awaitToast(String text) {
        TestServer.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A pull up at the end of the list: load more. */
    static void pullUp(SmartRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // A down at y 600 and an up at y 100, 50 ms later, make a 500-pixel upward drag. The
        // layout treats that as a load-more when the list is at its end.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The row view at position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        TestServer.waitFor(() -> {
            // Each try measures and lays out the list at 1080 by 4000 so it binds the row. Until
            // it has done so, findViewHolderForAdapterPosition returns null for that position.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static JsonObject row(String table, String field, String value) {
        return TestServer.get().store().find(table, field, value);
    }

    /** A logged-in user of no seed file's data; returns the id. */
    static int newUser(String mobile) {
        // Only mobile and nickname are set; the store assigns the id that is returned.
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("user_nickname", "测试用户");
        int id = TestServer.get().store().insert("users", u).get("id").getAsInt();
        TestServer.login(mobile);
        return id;
    }
}
