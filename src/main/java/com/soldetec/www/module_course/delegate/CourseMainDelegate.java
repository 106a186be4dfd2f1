/*
 * On application start, registers a new CourseMainFragment with ViewManager at index 1. The memory
 * and termination callbacks do nothing.
 */
package com.soldetec.www.module_course.delegate;

import com.soldetec.www.module_course.fragment.CourseMainFragment;
import com.wb.baselib.interfaces.IApplicationDelegate;
import com.wb.baselib.view.ViewManager;

public class CourseMainDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        // Uses index 1, while CourseLiveMainDelegate passes 0, so the two modules register under
        // different indexes.
        ViewManager.getInstance().addFragment(1,CourseMainFragment.newInstance());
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
