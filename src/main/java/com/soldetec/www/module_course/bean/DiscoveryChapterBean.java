/*
 * A Parcelable chapter that DiscoveryOutlineAdapter.addItems flattens into a title row followed by
 * its periods.
 */
package com.soldetec.www.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter of a discovery series with its periods.
 */
public class DiscoveryChapterBean implements Parcelable {
    private String title;
    /**
     * May be null; addItems then shows only the title.
     */
    private ArrayList<DiscoveryPeriodsBean> periods;

    public String getTitle() {
        return title;
    }

    public List<DiscoveryPeriodsBean> getPeriods() {
        return periods;
    }

    protected DiscoveryChapterBean(Parcel in) {
        title = in.readString();
        // Read in the same order writeToParcel writes. createTypedArrayList uses
        // DiscoveryPeriodsBean.CREATOR for each period, and a null list comes back as null.
        periods = in.createTypedArrayList(DiscoveryPeriodsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(periods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR.
     */
    public static final Creator<DiscoveryChapterBean> CREATOR = new Creator<DiscoveryChapterBean>() {
        @Override
        public DiscoveryChapterBean createFromParcel(Parcel in) {
            return new DiscoveryChapterBean(in);
        }

        @Override
        public DiscoveryChapterBean[] newArray(int size) {
            return new DiscoveryChapterBean[size];
        }
    };
}
