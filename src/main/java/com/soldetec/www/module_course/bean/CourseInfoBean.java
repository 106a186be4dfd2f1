/*
 * Holds a course detail answer. The getters return the held lists themselves, so changes made
 * through them change this bean.
 */
package com.soldetec.www.module_course.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's detail: its header, chapter groups, comments, teachers and materials.
 */
public class CourseInfoBean {
    private CourseInfoData info;
    /**
     * Each entry is a chapter group holding its lessons.
     */
    private ArrayList<CourseInfoListBean> list;
    private ArrayList<CommentsBean> comments;
    private List<TeacherBean> teachers;
    private ArrayList<MyMaterialBean> materials;

    public CourseInfoData getInfo() {
        return info;
    }

    public List<CourseInfoListBean> getList() {
        return list;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public List<TeacherBean> getTeachers() {
        return teachers;
    }

    public List<MyMaterialBean> getMaterials() {
        return materials;
    }
}
