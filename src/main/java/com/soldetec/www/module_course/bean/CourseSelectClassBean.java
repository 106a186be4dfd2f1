package com.soldetec.www.module_course.bean;

import java.util.List;

/**
 * The course classifies: one tab each on the course page.
 */
public class CourseSelectClassBean {
    private List<CourseSelectClassData> list;

    public List<CourseSelectClassData> getList() {
        return list;
    }
}
