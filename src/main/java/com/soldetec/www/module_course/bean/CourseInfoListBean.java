/*
 * A Parcelable outline group with a title and its lessons, written and read as a typed list so it
 * can be passed in an Intent or Bundle.
 */
package com.soldetec.www.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter group of a course's outline with its lessons.
 */
public class CourseInfoListBean implements Parcelable {
    private String title;
    private ArrayList<CourseInfoChildData> child;

    public String getTitle() {
        return title;
    }

    public List<CourseInfoChildData> getChild() {
        return child;
    }

    protected CourseInfoListBean(Parcel in) {
        title = in.readString();
        // Read in the same order writeToParcel writes. createTypedArrayList uses the child's
        // CREATOR to rebuild each lesson; a null list written by writeTypedList comes back as
        // null.
        child = in.createTypedArrayList(CourseInfoChildData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(child);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR.
     */
    public static final Creator<CourseInfoListBean> CREATOR = new Creator<CourseInfoListBean>() {
        @Override
        public CourseInfoListBean createFromParcel(Parcel in) {
            return new CourseInfoListBean(in);
        }

        @Override
        public CourseInfoListBean[] newArray(int size) {
            return new CourseInfoListBean[size];
        }
    };
}
