package com.soldetec.www.module_public.bean;

/**
 * A course that a promoter can share.
 */
public class PromotionBean {
    private int course_basis_id;
    private String title;
    private String course_cover;

    public int getCourse_basis_id() {
        return course_basis_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_cover() {
        return course_cover;
    }
}
