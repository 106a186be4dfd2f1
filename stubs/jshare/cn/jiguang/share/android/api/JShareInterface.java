/* Stand-in for JShare (cn.jiguang.share.android.api): no share platform is reachable here, so every share reports an error,
   on the main thread, and nothing is shared. */
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

public class JShareInterface {
    public static void share(String platName, ShareParams params, PlatActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(null, 0, -1,
                new IllegalStateException(platName + " is not available: nothing was shared")));
    }
}
