package com.soldetec.www.module_clazz.bean;

/**
 * One class as its details page shows it; is_homework is 1 while homework waits to be handed in.
 * The class list sends id, course_title and teacher_name.
 */
public class MyClazzDetailsBean {
    private int id;
    private String course_title;
    private String teacher_name;
    private String teacher_phone;
    private String teacher_code;
    private int student_number;
    private String description;
    private int is_homework;

    public int getId() {
        return id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_phone() {
        return teacher_phone;
    }

    public String getTeacher_code() {
        return teacher_code;
    }

    public int getStudent_number() {
        return student_number;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_homework() {
        return is_homework;
    }
}
