/*
 * Describes one material file and can be passed between Android components as a Parcelable. It
 * also travels inside DiscoveryPeriodsBean, which writes and reads it with writeParcelable and
 * readParcelable.
 */
package com.soldetec.www.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A material file: its title (also its local file name), its address and its suffix, such as "pdf".
 */
public class MyMaterialBean implements Parcelable {
    private String title;
    private String fileUrl;
    private String genre;

    public String getTitle() {
        return title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getGenre() {
        return genre;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; a null string written with
     * writeString comes back as null.
     */
    protected MyMaterialBean(Parcel in) {
        title = in.readString();
        fileUrl = in.readString();
        genre = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(fileUrl);
        dest.writeString(genre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * DiscoveryPeriodsBean's Parcel constructor uses this through readParcelable to rebuild its
     * nested file.
     */
    public static final Creator<MyMaterialBean> CREATOR = new Creator<MyMaterialBean>() {
        @Override
        public MyMaterialBean createFromParcel(Parcel in) {
            return new MyMaterialBean(in);
        }

        @Override
        public MyMaterialBean[] newArray(int size) {
            return new MyMaterialBean[size];
        }
    };
}
