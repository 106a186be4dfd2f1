/*
 * Carries the summary of one course as parsed from JSON: titles, cover, category, price text,
 * state, chapter count, teacher ids, details, purchase flag, class id, homework flag and a back
 * time value. Accessors expose the fields, two helpers read the purchase flag, and getPrice
 * formats the stored price instead of returning it raw. Instances move between Android components
 * as a Parcelable: writeToParcel writes int, string and long fields in one fixed mixed order, and
 * the protected Parcel constructor reads them back in that same order when CREATOR is called.
 */
package com.soldetec.www.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.wb.baselib.utils.PriceUtils;

/**
 * Unlike CourseInfoChildData, several identifiers and flags here are ints, so JSON values for them
 * must be numeric for Gson to fill them.
 */
public class CourseInfoData implements Parcelable {
    private int id;
    private String title;
    private String subtitle;
    private int course_type;
    private String course_cover;
    private int course_classify_id;
    private String price;
    private int states;
    private String created_at;
    private int chapter_count;
    private String teacher_ids;
    private String course_details;
    /**
     * Interpreted by isBuy and isRefund: 1 makes isBuy true, 2 makes isRefund true, and any other
     * value, including the default 0, leaves both false.
     */
    private int is_buy;
    private String class_id;
    private int is_homework;
    private String classify_title;
    /**
     * The only long field. It is written last in writeToParcel and read last in the Parcel
     * constructor.
     */
    private long apply_backtime;

    public long getApply_backtime() {
        return apply_backtime;
    }

    public void setApply_backtime(long apply_backtime) {
        this.apply_backtime = apply_backtime;
    }

    public int getIs_homework() {
        return is_homework;
    }

    public void setIs_homework(int is_homework) {
        this.is_homework = is_homework;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public int getCourse_classify_id() {
        return course_classify_id;
    }

    public void setCourse_classify_id(int course_classify_id) {
        this.course_classify_id = course_classify_id;
    }

    /**
     * Passes the stored text through PriceUtils before returning it, so the result can differ from
     * what setPrice stored. Code that needs the raw value cannot get it from this getter.
     */
    public String getPrice() {
        return PriceUtils.getInstance().getStringPrice(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public String getTeacher_ids() {
        return teacher_ids;
    }

    public void setTeacher_ids(String teacher_ids) {
        this.teacher_ids = teacher_ids;
    }

    public String getCourse_details() {
        return course_details;
    }

    public void setCourse_details(String course_details) {
        this.course_details = course_details;
    }

    public boolean isBuy() {
        return is_buy == 1;
    }

    public boolean isRefund() {
        return is_buy == 2;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * Empty constructor for Gson or for filling the object through setters.
     */
    public CourseInfoData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClassify_title() {
        return classify_title;
    }

    public void setClassify_title(String classify_title) {
        this.classify_title = classify_title;
    }

    /**
     * Reads in exactly the order writeToParcel writes, and the int and string reads are
     * interleaved. Adding a field means inserting the same typed call at the same position in both
     * methods, or every later field is read with the wrong type or value.
     */
    protected CourseInfoData(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.course_type = in.readInt();
        this.course_cover = in.readString();
        this.course_classify_id = in.readInt();
        this.price = in.readString();
        this.states = in.readInt();
        this.created_at = in.readString();
        this.chapter_count = in.readInt();
        this.teacher_ids = in.readString();
        this.course_details = in.readString();
        this.is_buy = in.readInt();
        this.class_id = in.readString();
        this.is_homework = in.readInt();
        this.classify_title = in.readString();
        this.apply_backtime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.course_type);
        dest.writeString(this.course_cover);
        dest.writeInt(this.course_classify_id);
        // Writes the raw price field, not getPrice, so the value rebuilt from the Parcel has not
        // been formatted. It is formatted once more only when getPrice is called.
        dest.writeString(this.price);
        dest.writeInt(this.states);
        dest.writeString(this.created_at);
        dest.writeInt(this.chapter_count);
        dest.writeString(this.teacher_ids);
        dest.writeString(this.course_details);
        dest.writeInt(this.is_buy);
        dest.writeString(this.class_id);
        dest.writeInt(this.is_homework);
        dest.writeString(this.classify_title);
        dest.writeLong(this.apply_backtime);
    }

    /**
     * Required static field that Android uses to rebuild CourseInfoData from a Parcel and to
     * allocate typed arrays of it.
     */
    public static final Parcelable.Creator<CourseInfoData> CREATOR = new Parcelable.Creator<CourseInfoData>() {
        @Override
        public CourseInfoData createFromParcel(Parcel source) {
            return new CourseInfoData(source);
        }

        @Override
        public CourseInfoData[] newArray(int size) {
            return new CourseInfoData[size];
        }
    };
}
