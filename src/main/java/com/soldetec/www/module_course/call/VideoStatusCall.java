package com.soldetec.www.module_course.call;

import com.soldetec.www.module_course.bean.CourseInfoChildData;

/**
 * A lesson of the outline asked for (the download path).
 */
public interface VideoStatusCall {
    void getVideoCall(CourseInfoChildData childData);
}
