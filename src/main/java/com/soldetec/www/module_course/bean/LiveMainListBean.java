package com.soldetec.www.module_course.bean;

/**
 * One live lesson of the day: its course, times and state (play_type 1 not started, 2 live, 3
 * replay, 4 stopped).
 */
public class LiveMainListBean {
    private String chapter_id;
    private String basis_title;
    private String periods_title;
    private String start_play;
    private String end_play;
    private int play_type;

    public String getChapter_id() {
        return chapter_id;
    }

    public String getBasis_title() {
        return basis_title;
    }

    public String getPeriods_title() {
        return periods_title;
    }

    public String getStart_play() {
        return start_play;
    }

    public String getEnd_play() {
        return end_play;
    }

    public int getPlay_type() {
        return play_type;
    }
}
