package com.soldetec.www.module_main.bean;

/**
 * The answer of the setting index_grade; nothing in the app reads it yet.
 */
public class isShowGrade {
}
