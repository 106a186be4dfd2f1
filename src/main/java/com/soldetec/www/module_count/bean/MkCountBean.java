package com.soldetec.www.module_count.bean;

/** A mock exam's report: a report with its score. */
public class MkCountBean extends CountBean {
    private String score;
    private String total_score;

    public String getScore() {
        return score;
    }

    public String getTotal_score() {
        return total_score;
    }
}
