/*
 * Application base that stores itself as a static instance and initialises the context helper and
 * the dialog library. It then builds the module delegates from the manifest's application
 * meta-data. It forwards onCreate and the low-memory, trim-memory and terminate callbacks to each
 * delegate, in the order the meta-data keys were read.
 */
package com.wb.baselib;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hss01248.dialog.StyledDialog;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.interfaces.IApplicationDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The application base: keeps the instance and the app context, and runs the module delegates.
 * A delegate is named in the manifest's application meta-data, its class as the name and
 * "IApplicationDelegate" as the value.
 */
public class BaseApplication extends Application {
    private static BaseApplication ins;
    private final List<IApplicationDelegate> delegates = new ArrayList<>();

    public static BaseApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        AppUtils.init(this);
        StyledDialog.init(this);
        try {
            // Each meta-data entry whose value is the string IApplicationDelegate is taken as a
            // delegate. Its key must name a class with an accessible no-argument constructor that
            // implements IApplicationDelegate.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    if ("IApplicationDelegate".equals(meta.get(key))) {
                        delegates.add((IApplicationDelegate) Class.forName(key).newInstance());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here stops app start with an IllegalStateException that carries the
            // cause, such as a missing class, a class that cannot be built or one of the wrong
            // type.
            throw new IllegalStateException("module delegate", e);
        }
        // Delegates' onCreate runs only after every delegate is built and after ins and AppUtils
        // are set, so a delegate can already use getIns and AppUtils.getContext.
        for (IApplicationDelegate delegate : delegates) {
            delegate.onCreate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationDelegate delegate : delegates) {
            delegate.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationDelegate delegate : delegates) {
            delegate.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationDelegate delegate : delegates) {
            delegate.onTerminate();
        }
    }
}
