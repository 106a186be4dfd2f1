package com.soldetec.www.module_clazz.bean;

import java.util.List;

/**
 * One homework with the student's hand-in: homework_file holds the homework's own files,
 * student_file the student's uploads and correct_file the teacher's corrected files. remark is the
 * teacher's, homework_remark the student's.
 */
public class HomeWorkInfoBean {
    private int id;
    private String homework_name;
    private int deadline_at;
    private String remark;
    private String homework_remark;
    private List<HomeworkFileBean> homework_file;
    private List<HomeworkFileBean> student_file;
    private List<HomeworkFileBean> correct_file;

    public int getId() {
        return id;
    }

    public String getHomework_name() {
        return homework_name;
    }

    public int getDeadline_at() {
        return deadline_at;
    }

    public String getRemark() {
        return remark;
    }

    public String getHomework_remark() {
        return homework_remark;
    }

    public List<HomeworkFileBean> getHomework_file() {
        return homework_file;
    }

    public List<HomeworkFileBean> getStudent_file() {
        return student_file;
    }

    public List<HomeworkFileBean> getCorrect_file() {
        return correct_file;
    }
}
