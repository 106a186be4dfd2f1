package com.soldetec.www.module_course.bean;

/**
 * A discovery series: type 1 is a video series, 2 a file series.
 */
public class DiscoveryItemBean {
    private int id;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCourse() {
        return type == 1;
    }
}
