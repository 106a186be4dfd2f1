package com.soldetec.www.module_main.bean;

import java.util.List;

/**
 * One page of courses and how many there are in all.
 */
public class CourseItemBean {
    private int total;
    private List<IndexCourseListData> list;

    public int getTotal() {
        return total;
    }

    public List<IndexCourseListData> getList() {
        return list;
    }
}
