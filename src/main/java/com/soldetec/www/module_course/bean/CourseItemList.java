/*
 * Wraps the list of course items returned by the course-list endpoint, and lets it be passed
 * between Android components as a Parcelable. writeList stores the whole list, and the Parcel
 * constructor reads it back into a new ArrayList.
 */
package com.soldetec.www.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CourseItemList implements Parcelable {
    private List<CourseItemListBean> list;

    public List<CourseItemListBean> getList() {
        return list;
    }

    public void setList(List<CourseItemListBean> list) {
        this.list = list;
    }

    public CourseItemList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with its type so that readList can rebuild it later.
        dest.writeList(this.list);
    }

    protected CourseItemList(Parcel in) {
        // readList appends into the list it is given, so a new ArrayList is created first, and
        // CourseItemListBean's class loader is used to resolve the parcelled elements.
        this.list = new ArrayList<CourseItemListBean>();
        in.readList(this.list, CourseItemListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CourseItemList> CREATOR = new Parcelable.Creator<CourseItemList>() {
        @Override
        public CourseItemList createFromParcel(Parcel source) {
            return new CourseItemList(source);
        }

        @Override
        public CourseItemList[] newArray(int size) {
            return new CourseItemList[size];
        }
    };
}
