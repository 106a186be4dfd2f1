package com.soldetec.www.module_course.bean;

/**
 * The user's profile as the buy button fetches it; the screen reads none of its fields.
 */
public class PersonalBean {
}
