/*
 * Holds one home page reply: its banner pictures and its course list. IndexMainFragment also
 * builds these beans in code through the two setters. Each classify tab gets its own bean, but all
 * of them point at the same banner list, and each gets an empty course list.
 */
package com.soldetec.www.module_main.bean;

import java.util.List;

/**
 * The home page: its banner and its courses.
 */
public class IndexBean {
    private List<BannerBean> banner;
    private List<IndexCourseListData> course_list;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<IndexCourseListData> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<IndexCourseListData> course_list) {
        this.course_list = course_list;
    }

    /** A banner picture that leads to a course. */
    public static class BannerBean {
        private String title;
        private String img;
        private int course_id;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getCourse_id() {
            return course_id;
        }
    }
}
