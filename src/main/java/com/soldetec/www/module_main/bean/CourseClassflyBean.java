/*
 * Wraps the course classifies that IndexMainFragment turns into tabs.
 */
package com.soldetec.www.module_main.bean;

import java.util.List;

/**
 * The course classifies.
 */
public class CourseClassflyBean {
    private List<ClassifyData> list;

    public List<ClassifyData> getList() {
        return list;
    }
}
