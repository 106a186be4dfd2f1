/*
 * On application start, logs a marker and registers a new LiveMainFragment with ViewManager at
 * index 0. The memory and termination callbacks do nothing.
 */
package com.soldetec.www.module_course.delegate;

import android.util.Log;

import com.soldetec.www.module_course.fragment.LiveMainFragment;
import com.wb.baselib.interfaces.IApplicationDelegate;
import com.wb.baselib.view.ViewManager;

public class CourseLiveMainDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        Log.e("添加了","******");
        // Uses index 0, while CourseMainDelegate passes 1, so the two modules register under
        // different indexes.
        ViewManager.getInstance().addFragment(0,LiveMainFragment.newInstance());
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onTerminate() {

    }
}
