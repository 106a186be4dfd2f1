/* Stand-in for Toaster (com.hjq.toast): shows an android.widget.Toast, written from this app's calls. */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /** Shows the text at once on the main thread, or posts it there from any other thread. */
    public static void show(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
        }
    }
}
