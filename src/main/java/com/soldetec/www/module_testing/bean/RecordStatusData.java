/*
 * One practice-record row parsed from the record list. Its status decides what RecordStatusAdapter
 * shows: the score string when status is 1, and done_num out of ques_num otherwise.
 */
package com.soldetec.www.module_testing.bean;

/** One practice record: a paper or chapter the user started (status 0) or handed in (status 1). */
public class RecordStatusData {
    private String paper_name;
    private String classify_name;
    private String created_at;
    private int status;
    private int done_num;
    private int ques_num;
    /**
     * Kept as a string and shown exactly as it arrives.
     */
    private String score;

    public String getPaper_name() {
        return paper_name;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getStatus() {
        return status;
    }

    public int getDone_num() {
        return done_num;
    }

    public int getQues_num() {
        return ques_num;
    }

    public String getScore() {
        return score;
    }
}
