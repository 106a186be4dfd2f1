package com.soldetec.www.module_course.bean;

/**
 * The answer of getMyCourse, which nothing calls.
 */
public class MyCourseBean {
}
