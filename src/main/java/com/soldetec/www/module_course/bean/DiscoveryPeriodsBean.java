/*
 * Carries one period of a discovery chapter between Android components as a Parcelable, with its
 * nested material file. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, or every later field is read from the wrong bytes.
 */
package com.soldetec.www.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A period of a discovery chapter: a video (roomVideoId) or a file, free or priced (fen), bought
 * when isBuy is 1.
 */
public class DiscoveryPeriodsBean implements Parcelable {
    private int id;
    private String title;
    private int courseChapterId;
    private String roomVideoId;
    private boolean isFree;
    /**
     * Kept as an int, not a boolean; setIsBuy is the only setter, so this is the one field a
     * holder can change after the object is built.
     */
    private int isBuy;
    private int price;
    private MyMaterialBean file;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseChapterId() {
        return courseChapterId;
    }

    public String getRoomVideoId() {
        return roomVideoId;
    }

    public boolean isFree() {
        return isFree;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getPrice() {
        return price;
    }

    public MyMaterialBean getFile() {
        return file;
    }

    protected DiscoveryPeriodsBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        courseChapterId = in.readInt();
        roomVideoId = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isFree = in.readByte() != 0;
        isBuy = in.readInt();
        price = in.readInt();
        // The file is read with MyMaterialBean's class loader so its CREATOR can be found; a null
        // file written by writeParcelable reads back as null.
        file = in.readParcelable(MyMaterialBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(courseChapterId);
        dest.writeString(roomVideoId);
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeInt(isBuy);
        dest.writeInt(price);
        dest.writeParcelable(file, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this CREATOR field to rebuild the type, for example when readParcelable or
     * an intent extra meets it.
     */
    public static final Creator<DiscoveryPeriodsBean> CREATOR = new Creator<DiscoveryPeriodsBean>() {
        @Override
        public DiscoveryPeriodsBean createFromParcel(Parcel in) {
            return new DiscoveryPeriodsBean(in);
        }

        @Override
        public DiscoveryPeriodsBean[] newArray(int size) {
            return new DiscoveryPeriodsBean[size];
        }
    };
}
