/*
 * Holds one learning item parsed by Gson and can be passed between Android components as a
 * Parcelable. Teacher names arrive as one comma-separated string and avatars as a list. getTeacher
 * pairs them by index into ITheacherInfo objects. The Parcel constructor must read fields in the
 * same order that writeToParcel writes them.
 */
package com.soldetec.www.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.wb.baselib.view.ITheacherInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyLearnItem implements Parcelable {
    /**
     * Goes through a Parcel as one byte, 1 for true.
     */
    private boolean isCourse =true;

    @SerializedName("course_classify_id")
    private String clssifyId;

    /**
     * Each read must match the order of writeToParcel. A shift would make every later field read
     * the wrong data.
     */
    protected MyLearnItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        salesNum = in.readInt();
        teacherName = in.readString();
        // A list written as null is read back as null, so the cached names survive unset.
        names = in.createStringArrayList();
        teacherAvatar = in.createStringArrayList();
        courseClassify = in.readString();
        clssifyId = in.readString();
        isCourse = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild items from a Parcel.
     */
    public static final Creator<MyLearnItem> CREATOR = new Creator<MyLearnItem>() {
        @Override
        public MyLearnItem createFromParcel(Parcel in) {
            return new MyLearnItem(in);
        }

        @Override
        public MyLearnItem[] newArray(int size) {
            return new MyLearnItem[size];
        }
    };

    public boolean isCourse() {
        return isCourse;
    }

    public void setCourse(boolean course) {
        isCourse = course;
    }

    private int id;
    private String title;
    @SerializedName("order_count")
    private int salesNum;
    @SerializedName(value = "classify_title")
    private String courseClassify;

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

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public String getCourseClassify() {
        return courseClassify;
    }

    public void setCourseClassify(String courseClassify) {
        this.courseClassify = courseClassify;
    }

    @SerializedName("teacher_name")
    private String teacherName;
    /**
     * Caches the split teacher names and can also be replaced through setTeacherName.
     */
    private List<String> names;
    @SerializedName("teacher_avatar")
    private List<String> teacherAvatar;

    /**
     * For example, "A,B" gives ["A","B"], which is cached and fixed-size, so add throws. A null or
     * empty teacherName gives a new empty list, even if names was set.
     */
    public List<String> getTeacherName() {
        if (teacherName == null||teacherName.isEmpty())
            return new ArrayList<>();
        if (names == null)
            names = Arrays.asList(teacherName.split(","));
        return names;
    }

    public String getClssifyId() {
        return clssifyId;
    }

    public void setClssifyId(String clssifyId) {
        this.clssifyId = clssifyId;
    }

    /**
     * Only the cached list changes, and it is returned only while teacherName is non-empty.
     */
    public void setTeacherName(List<String> teacherNames) {
        names = teacherNames;
    }

    public List<String> getTeacherAvatar() {
        // Avatars are returned only when teacherName is non-empty, and an absent "teacher_avatar"
        // gives an empty list.
        return teacherName == null || teacherName.isEmpty() || teacherAvatar == null ? new ArrayList<>() : teacherAvatar;
    }

    public void setTeacherAvatar(List<String> teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }


    /**
     * The avatar count drives the loop, pairing name i with avatar i. For example, names "A,B"
     * with two avatars give two entries. Extra names are dropped, and the method needs at least as
     * many names as avatars.
     */
    public List<? extends ITheacherInfo> getTeacher() {
        ArrayList<TeacherInfo> teacherInfos = new ArrayList<>();
        for (int i = 0; i < getTeacherAvatar().size(); i++) {
            teacherInfos.add(new TeacherInfo(getTeacherName().get(i), getTeacherAvatar().get(i)));
        }
        return teacherInfos;
    }

    /**
     * Holds only a name and an avatar, so getTeacher_id has no value to return.
     */
    private class TeacherInfo implements ITheacherInfo{
        private final String name;
        private final String avatar;

        public TeacherInfo(String name, String avatar) {
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getTeacher_name() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getTeacher_id() {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes both the raw teacher string and the cached list, so names keeps any value set through
     * setTeacherName.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(salesNum);
        dest.writeString(teacherName);
        dest.writeStringList(names);
        dest.writeStringList(teacherAvatar);
        dest.writeString(courseClassify);
        dest.writeString(clssifyId);
        dest.writeByte((byte) (isCourse ? 1 : 0));
    }
}
