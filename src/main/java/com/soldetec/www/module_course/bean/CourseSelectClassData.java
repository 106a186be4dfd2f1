/*
 * Id and title of one classify, both Strings and read-only through getters.
 */
package com.soldetec.www.module_course.bean;

/**
 * One course classify.
 */
public class CourseSelectClassData {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
