package com.soldetec.www.module_course.bean;

/**
 * A teacher of a course, shown in the detail's header.
 */
public class TeacherBean {
    private String name;

    public String getName() {
        return name;
    }
}
