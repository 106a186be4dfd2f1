package com.soldetec.www.module_usering.bean;

/**
 * A question the user asked: when (data), the text, its course and where it was asked (fxkoala).
 */
public class UnSolveBean {
    private String data;
    private String question;
    private String course;
    private String fxkoala;

    public String getData() {
        return data;
    }

    public String getQuestion() {
        return question;
    }

    public String getCourse() {
        return course;
    }

    public String getFxkoala() {
        return fxkoala;
    }
}
