/*
 * Serializable so it can travel in an Intent extra or Bundle. The price stays a String until
 * CourseItemAdapter formats it.
 */
package com.soldetec.www.module_course.bean;

import java.io.Serializable;

/**
 * One course of a classify's list; price in fen.
 */
public class CourseItemListBean implements Serializable {
    /**
     * CourseItemAdapter sends this int as a String under "course_id".
     */
    private int id;
    private String title;
    private String course_cover;
    private String price;
    private int chapter_count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public String getPrice() {
        return price;
    }

    public int getChapter_count() {
        return chapter_count;
    }
}
