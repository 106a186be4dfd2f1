package com.soldetec.www.module_public.bean;

/**
 * A learning card of the user: what it opens and until when.
 */
public class LearningCardBean {
    private int id;
    private String title;
    private String card_num;
    private String end_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getEnd_time() {
        return end_time;
    }
}
