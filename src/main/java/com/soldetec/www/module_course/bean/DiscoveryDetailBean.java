/*
 * Holds a discovery series as the detail answer gives it: the series info, its chapters and its
 * comments. The comments have the only setter, so they can be filled in after the detail is read.
 */
package com.soldetec.www.module_course.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A discovery series with its chapters, and the comments loaded alongside.
 */
public class DiscoveryDetailBean {
    private DiscoveryItemBean courseInfo;
    private ArrayList<DiscoveryChapterBean> chapterList;
    private List<CommentsBean> comments;

    public DiscoveryItemBean getCourseInfo() {
        return courseInfo;
    }

    public ArrayList<DiscoveryChapterBean> getChapterList() {
        return chapterList;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * The only setter on this bean, so the comment list is the one part a holder can replace after
     * it is built.
     */
    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }
}
