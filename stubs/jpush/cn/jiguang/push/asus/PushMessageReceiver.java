/* Stand-in for JPush's Asus channel receiver (cn.jiguang.push.asus): a receiver class that does nothing with what it gets. */
package cn.jiguang.push.asus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
