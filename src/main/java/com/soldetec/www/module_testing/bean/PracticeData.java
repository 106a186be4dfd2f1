/*
 * One paper from the paper list: its id, its title in classify_name, and the question count shown
 * in the grid.
 */
package com.soldetec.www.module_testing.bean;

/** A paper: classify_name is its title. */
public class PracticeData {
    private String id;
    private String classify_name;
    private int ques_num;

    public String getId() {
        return id;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public int getQues_num() {
        return ques_num;
    }
}
