package com.soldetec.www.module_clazz.bean;

/**
 * One homework row; is_correct is -1 not handed in, 1 handed in, 2 corrected.
 */
public class HomeWorkListBean {
    private int id;
    private String homework_name;
    private int deadline_at;
    private int is_correct;

    public int getId() {
        return id;
    }

    public String getHomework_name() {
        return homework_name;
    }

    public int getDeadline_at() {
        return deadline_at;
    }

    public int getIs_correct() {
        return is_correct;
    }
}
