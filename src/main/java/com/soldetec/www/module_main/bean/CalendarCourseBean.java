/*
 * Holds one live calendar entry, the type that getCalendarCourse emits as a list. Gson fills the
 * private fields straight from the JSON keys named in @SerializedName, and Java names that differ
 * from their keys come from those annotations. The other code reads values through the getters.
 * The only derived value is isCanVideo, which turns the 0/1 viewing flag into a boolean.
 */
package com.soldetec.www.module_main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 学习直播日历
 */
public class CalendarCourseBean {
    /**
     * This value is read as a String, while the other ids are read as ints.
     */
    @SerializedName("course_chapter_id")
    private String courseChapterId;
    @SerializedName("course_basis_id")
    private int courseBasisId;
    @SerializedName("periods_id")
    private int periodsId;
    @SerializedName("room_video_id")
    private String roomVideoId;
    @SerializedName("title")
    private String title;
    @SerializedName("course_title")
    private String courseTitle;
    @SerializedName("course_type")
    private int courseType;

    /**
     * 0不可看
     * 1可看
     */
    @SerializedName("is_can_video")
    private int isCanLook;

    /**
     * This value is read as an int from "classify_id".
     */
    @SerializedName("classify_id")
    private int classifyId;

    @SerializedName("is_playback")
    private int isPlayback;

    @SerializedName("classify_title")
    private String classifyTitle;

    @SerializedName("parent_classify_id")
    private int parentClassifyId;

    @SerializedName("parent_classify_title")
    private String parentClassifyTitle;

    /**
     * The value is kept as the raw server string and is not parsed here.
     */
    @SerializedName("live_time")
    private String liveTime;

    /**
     * Read as a long, so numbers above the int range still parse.
     */
    @SerializedName("apply_backtime")
    private long apply_backtime;

    /**
     * Keeps the JSON key name as its field name, as do the valid_* fields.
     */
    @SerializedName("is_buy")
    private int is_buy;

    public long getApply_backtime() {
        return apply_backtime;
    }

    public void setApply_backtime(long apply_backtime) {
        this.apply_backtime = apply_backtime;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }
    @SerializedName("valid_type")
    private int valid_type;

    /**
     * Read as a long, like apply_backtime and start_play.
     */
    @SerializedName("valid_time")
    private long valid_time;

    /**
     * Read as a long, while end_play is read as an int.
     */
    @SerializedName("start_play")
    private long startPlay;
    @SerializedName("end_play")
    private int endPlay;
    @SerializedName("live_status")
    private int liveStatus;

    /**
     * Returns the raw "is_can_video" number, unlike isCanVideo.
     */
    public int getIsCanLook() {
        return isCanLook;
    }

    public long getStartPlay() {
        return startPlay;
    }

    /**
     * The int argument widens to the long field.
     */
    public void setStartPlay(int startPlay) {
        this.startPlay = startPlay;
    }

    public int getEndPlay() {
        return endPlay;
    }

    public void setEndPlay(int endPlay) {
        this.endPlay = endPlay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getIsPlayback() {
        return isPlayback;
    }

    public void setIsPlayback(int isPlayback) {
        this.isPlayback = isPlayback;
    }

    public String getClassifyTitle() {
        return classifyTitle;
    }

    public void setClassifyTitle(String classifyTitle) {
        this.classifyTitle = classifyTitle;
    }

    public int getParentClassifyId() {
        return parentClassifyId;
    }

    public void setParentClassifyId(int parentClassifyId) {
        this.parentClassifyId = parentClassifyId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getParentClassifyTitle() {
        return parentClassifyTitle;
    }

    public void setParentClassifyTitle(String parentClassifyTitle) {
        this.parentClassifyTitle = parentClassifyTitle;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public int getValid_type() {
        return valid_type;
    }

    public void setValid_type(int valid_type) {
        this.valid_type = valid_type;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }


    public int getCourseBasisId() {
        return courseBasisId;
    }

    /**
     * Only exactly 1 gives true. A 0, a missing key, which Gson leaves at 0, or any other number
     * gives false.
     */
    public boolean isCanVideo() {
        return isCanLook == 1 ? true : false;
    }

    public void setIsCanLook(int isCanLook) {
        this.isCanLook = isCanLook;
    }

    public void setCourseBasisId(int courseBasisId) {
        this.courseBasisId = courseBasisId;
    }

    public int getPeriodsId() {
        return periodsId;
    }

    public void setPeriodsId(int periodsId) {
        this.periodsId = periodsId;
    }

    public String getRoomVideoId() {
        return roomVideoId;
    }

    public void setRoomVideoId(String roomVideoId) {
        this.roomVideoId = roomVideoId;
    }

    public String getCourseChapterId() {
        return courseChapterId;
    }

    public void setCourseChapterId(String courseChapterId) {
        this.courseChapterId = courseChapterId;
    }
}
