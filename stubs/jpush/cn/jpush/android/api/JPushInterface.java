/* Stand-in for JPush (cn.jpush.android.api): no push channel here; alias calls are only logged. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
        Log.i("JPushInterface", "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.i("JPushInterface", "init: no push channel here");
    }

    /**
     * Only logs; the real SDK registers the alias with its server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPushInterface", "setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i("JPushInterface", "deleteAlias " + sequence);
    }
}
