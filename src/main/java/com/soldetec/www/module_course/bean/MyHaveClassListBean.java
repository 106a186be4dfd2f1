/*
 * Carries one of the user's class rows as a Parcelable so it can be passed between Android
 * components, keeping the chapter id next to the display fields. The Parcel constructor reads the
 * five fields in exactly the order writeToParcel writes them.
 */
package com.soldetec.www.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class of the user's in a list row, with the chapter whose room it opens.
 */
public class MyHaveClassListBean implements Parcelable {
    private int chapter_id;
    private int play_type;
    private String title;
    private String month_day;
    private String times;

    public int getChapter_id() {
        return chapter_id;
    }

    public int getPlay_type() {
        return play_type;
    }

    public String getTitle() {
        return title;
    }

    public String getMonth_day() {
        return month_day;
    }

    public String getTimes() {
        return times;
    }

    /**
     * Reordering these reads without the same change in writeToParcel would misread every field
     * after the change, for example putting play_type into chapter_id.
     */
    protected MyHaveClassListBean(Parcel in) {
        chapter_id = in.readInt();
        play_type = in.readInt();
        title = in.readString();
        month_day = in.readString();
        times = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chapter_id);
        dest.writeInt(play_type);
        dest.writeString(title);
        dest.writeString(month_day);
        dest.writeString(times);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<MyHaveClassListBean> CREATOR = new Creator<MyHaveClassListBean>() {
        @Override
        public MyHaveClassListBean createFromParcel(Parcel in) {
            return new MyHaveClassListBean(in);
        }

        @Override
        public MyHaveClassListBean[] newArray(int size) {
            return new MyHaveClassListBean[size];
        }
    };
}
