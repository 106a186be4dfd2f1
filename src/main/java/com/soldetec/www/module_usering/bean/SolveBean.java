package com.soldetec.www.module_usering.bean;

/**
 * An answered question: the question and the teacher's answer to it.
 */
public class SolveBean extends UnSolveBean {
    private String teacherName;
    private String date;
    private String content;

    public String getTeacherName() {
        return teacherName;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
