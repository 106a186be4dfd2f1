/*
 * Read-only data for one course row in the home and classify course lists, as returned inside
 * IndexBean and CourseItemBean. The class has getters only, with no setters.
 */
package com.soldetec.www.module_main.bean;

/**
 * A course in a home list; price in fen.
 */
public class IndexCourseListData {
    private int id;
    private String title;
    private String cover;
    private int price;
    private int order_count;
    private String teacher_name;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getPrice() {
        return price;
    }

    public int getOrder_count() {
        return order_count;
    }

    public String getTeacher_name() {
        return teacher_name;
    }
}
