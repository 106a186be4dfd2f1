/*
 * One row of the wrong-question or saved-question lists: its id, title, type name, and how many
 * times it was answered wrong.
 */
package com.soldetec.www.module_testing.bean;

/** A wrong or saved question. */
public class QuestionData {
    private String id;
    private String title;
    private String type_name;
    private int error_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType_name() {
        return type_name;
    }

    public int getError_num() {
        return error_num;
    }
}
