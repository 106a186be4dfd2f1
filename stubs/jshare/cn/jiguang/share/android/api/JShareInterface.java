/* Stand-in for JShare (cn.jiguang.share.android.api): no share or sign-in platform is reachable here, so every share and
   every authorisation reports an error, on the main thread, and nothing is shared or signed in. */
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

public class JShareInterface {
    public static void share(String platName, ShareParams params, PlatActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(null, 0, -1,
                new IllegalStateException(platName + " is not available: nothing was shared")));
    }

    public static void authorize(String platName, PlatActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(null, 0, -1,
                new IllegalStateException(platName + " is not available: nobody signed in")));
    }
}
