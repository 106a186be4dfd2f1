package com.wb.baselib.interfaces;

/**
 * A module's part of the application life cycle. BaseApplication creates the delegates that the
 * manifest names and forwards these calls to them.
 */
public interface IApplicationDelegate {
    void onCreate();

    void onLowMemory();

    void onTrimMemory(int level);

    void onTerminate();
}
