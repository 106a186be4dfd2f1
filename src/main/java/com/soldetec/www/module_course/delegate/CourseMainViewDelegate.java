/*
 * Provides the course main page when asked. getFragment logs the given data and returns a new
 * CourseMainFragment on every call, and getView offers no plain view by returning null.
 */
package com.soldetec.www.module_course.delegate;

import android.util.Log;
import android.view.View;

import com.soldetec.www.module_course.fragment.CourseMainFragment;
import com.wb.baselib.base.fragment.BaseFragment;
import com.wb.baselib.interfaces.IViewDelegate;

public class CourseMainViewDelegate implements IViewDelegate {

    @Override
    public BaseFragment getFragment(String data) {
        Log.e("获取到的getFragment",data);
        return CourseMainFragment.newInstance();
    }

    @Override
    public View getView(String data) {
        return null;
    }
}
