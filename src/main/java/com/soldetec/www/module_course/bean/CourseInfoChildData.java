/*
 * Holds one chapter or period entry of a course as Gson fills it from JSON, with string flags and
 * titles, two play timestamps and validity fields. Getters and setters expose every field.
 * isCanVideo turns the mapped is_can_video number into a boolean. The object can be passed between
 * Android components as a Parcelable: writeToParcel flattens the fields, and CREATOR rebuilds them
 * through the protected Parcel constructor, which must read them back in the same order.
 */
package com.soldetec.www.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Most flags, such as is_free or is_playback, stay as the raw strings from JSON and are not
 * converted here. Only is_can_video has a boolean helper.
 */
public class CourseInfoChildData implements Parcelable {
    private String id;
    private String classify_title;
    private String basis_title;
    private String parent_id;
    private String serial_num;
    private String start_play;
    /**
     * Numeric counterpart of the start_play string. It is parcelled as a long after valid_time,
     * and end_play_stamp follows it.
     */
    private long start_play_stamp;
    private String end_play;
    private long end_play_stamp;
    private String is_playback;
    private String is_free;
    private String is_try_see;
    private String try_see_time;
    private String is_vip_class;
    private String chapter_title;
    private String periods_title;
    private String type;
    private String play_type;
    private String video_id;
    /**
     * Gson reads the JSON key is_can_video into this field, so renaming the Java field does not
     * change parsing, but changing the annotation does.
     */
    @SerializedName("is_can_video")
    private int isCanLook;
    /**
     * This is a long, so writeToParcel writes it with writeLong and the Parcel constructor reads
     * it with readLong, before the two play stamps.
     */
    private long valid_time;

    public long getStart_play_stamp() {
        return start_play_stamp;
    }

    public void setStart_play_stamp(long start_play_stamp) {
        this.start_play_stamp = start_play_stamp;
    }

    public long getEnd_play_stamp() {
        return end_play_stamp;
    }

    public void setEnd_play_stamp(long end_play_stamp) {
        this.end_play_stamp = end_play_stamp;
    }

    /**
     * Static accessor for the same CREATOR instance the Parcel machinery uses.
     */
    public static Creator<CourseInfoChildData> getCREATOR() {
        return CREATOR;
    }

    /**
     * Declared after the methods but parcelled as the second int, right after isCanLook. Its
     * position in writeToParcel, not in the source, sets the wire order.
     */
    private int valid_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassify_title() {
        return classify_title;
    }

    public void setClassify_title(String classify_title) {
        this.classify_title = classify_title;
    }

    public String getBasis_title() {
        return basis_title;
    }

    public void setBasis_title(String basis_title) {
        this.basis_title = basis_title;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public String getStart_play() {
        return start_play;
    }

    public void setStart_play(String start_play) {
        this.start_play = start_play;
    }

    public String getEnd_play() {
        return end_play;
    }

    public void setEnd_play(String end_play) {
        this.end_play = end_play;
    }

    public String getIs_playback() {
        return is_playback;
    }

    public void setIs_playback(String is_playback) {
        this.is_playback = is_playback;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getIs_try_see() {
        return is_try_see;
    }

    public void setIs_try_see(String is_try_see) {
        this.is_try_see = is_try_see;
    }

    public String getTry_see_time() {
        return try_see_time;
    }

    public void setTry_see_time(String try_see_time) {
        this.try_see_time = try_see_time;
    }

    public String getIs_vip_class() {
        return is_vip_class;
    }

    public void setIs_vip_class(String is_vip_class) {
        this.is_vip_class = is_vip_class;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getPeriods_title() {
        return periods_title;
    }

    public void setPeriods_title(String periods_title) {
        this.periods_title = periods_title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public int getIsCanLook() {
        return isCanLook;
    }

    public void setIsCanLook(int isCanLook) {
        this.isCanLook = isCanLook;
    }

    /**
     * True only when the value is exactly 1. A missing JSON key leaves the int at 0, and 0, 2 or
     * any other value all give false.
     */
    public boolean isCanVideo() {
        return isCanLook == 1;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Strings are written first, then two ints, then three longs. The Parcel constructor must read the
     * same types in exactly this order; any mismatch shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.classify_title);
        dest.writeString(this.basis_title);
        dest.writeString(this.parent_id);
        dest.writeString(this.serial_num);
        dest.writeString(this.start_play);
        dest.writeString(this.end_play);
        dest.writeString(this.is_playback);
        dest.writeString(this.is_free);
        dest.writeString(this.is_try_see);
        dest.writeString(this.try_see_time);
        dest.writeString(this.is_vip_class);
        dest.writeString(this.chapter_title);
        dest.writeString(this.periods_title);
        dest.writeString(this.type);
        dest.writeString(this.play_type);
        dest.writeString(this.video_id);
        // isCanLook goes out before valid_type. Swapping these two lines without also swapping the
        // reads would silently exchange their values, because both are ints.
        dest.writeInt(this.isCanLook);
        dest.writeInt(this.valid_type);
        dest.writeLong(this.valid_time);
        // Start stamp before end stamp. Both are longs, so an order mismatch would not fail; it
        // would swap the two times.
        dest.writeLong(this.start_play_stamp);
        dest.writeLong(this.end_play_stamp);

    }

    /**
     * Empty constructor, which Gson can use to create the instance before assigning fields.
     */
    public CourseInfoChildData() {
    }

    /**
     * Reached only through CREATOR. A null string written by writeString comes back as null from
     * readString, so unset text fields survive the round trip.
     */
    protected CourseInfoChildData(Parcel in) {
        this.id = in.readString();
        this.classify_title = in.readString();
        this.basis_title = in.readString();
        this.parent_id = in.readString();
        this.serial_num = in.readString();
        this.start_play = in.readString();
        this.end_play = in.readString();
        this.is_playback = in.readString();
        this.is_free = in.readString();
        this.is_try_see = in.readString();
        this.try_see_time = in.readString();
        this.is_vip_class = in.readString();
        this.chapter_title = in.readString();
        this.periods_title = in.readString();
        this.type = in.readString();
        this.play_type = in.readString();
        this.video_id = in.readString();
        this.isCanLook = in.readInt();
        this.valid_type = in.readInt();
        this.valid_time = in.readLong();
        this.start_play_stamp = in.readLong();
        this.end_play_stamp = in.readLong();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, so its name
     * and modifiers cannot change.
     */
    public static final Parcelable.Creator<CourseInfoChildData> CREATOR = new Parcelable.Creator<CourseInfoChildData>() {
        @Override
        public CourseInfoChildData createFromParcel(Parcel source) {
            return new CourseInfoChildData(source);
        }

        @Override
        public CourseInfoChildData[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new CourseInfoChildData[size];
        }
    };
}
