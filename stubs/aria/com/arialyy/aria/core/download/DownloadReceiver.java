/* Stand-in for Aria 3.x (com.arialyy.aria.core.download): register() finds the object's generated
   <ClassName>$$DownloadListenerProxy by name; every registered proxy hears of every download, as with the real scheduler. */
package com.arialyy.aria.core.download;

import android.app.Activity;
import android.util.Log;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DownloadReceiver {
    private static final Map<Object, AbsSchedulerListener<DownloadTask, ?>> LISTENERS = new IdentityHashMap<>();
    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        String name = obj.getClass().getName() + "$$DownloadListenerProxy";
        try {
            AbsSchedulerListener<DownloadTask, ?> proxy = (AbsSchedulerListener<DownloadTask, ?>) Class.forName(name).getDeclaredConstructor().newInstance();
            proxy.setListener(obj);
            synchronized (LISTENERS) {
                LISTENERS.put(obj, proxy);
            }
        } catch (ReflectiveOperationException e) {
            Log.w("Aria", "no download listener proxy " + name + ": " + e);
        }
    }

    public void unRegister() {
        synchronized (LISTENERS) {
            LISTENERS.remove(obj);
        }
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url);
    }

    /** A destroyed activity hears no more downloads, as if it had unregistered. */
    static List<AbsSchedulerListener<DownloadTask, ?>> listeners() {
        synchronized (LISTENERS) {
            LISTENERS.keySet().removeIf(o -> o instanceof Activity && ((Activity) o).isDestroyed());
            return new ArrayList<>(LISTENERS.values());
        }
    }
}
