package com.soldetec.www.module_course.bean;

/**
 * A class to come in a list row: play_type 1 not started, 2 live, 3 replay, 4 stopped.
 */
public class MyForClassListBean {
    private int play_type;
    private String title;
    private String month_day;
    private String times;

    public int getPlay_type() {
        return play_type;
    }

    public String getTitle() {
        return title;
    }

    public String getMonth_day() {
        return month_day;
    }

    public String getTimes() {
        return times;
    }
}
