/*
 * Carries one user message between screens as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order. setIs_read is the only setter, so the read flag is
 * the one field a holder can change on its copy.
 */
package com.wb.baselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message to the user: is_read 1 once read; message_classify its kind.
 */
public class MessageBean implements Parcelable {
    private int id;
    private String title;
    private String content;
    private String create_time;
    /**
     * Can be changed through setIs_read, the only field with a setter.
     */
    private int is_read;
    private int message_classify;

    /**
     * The only constructor. Its read order must mirror writeToParcel: id, title, content,
     * create_time, is_read, message_classify.
     */
    protected MessageBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        create_time = in.readString();
        is_read = in.readInt();
        message_classify = in.readInt();
    }

    /**
     * The platform uses this to rebuild messages from a Parcel; newArray only sizes an empty
     * array.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getMessage_classify() {
        return message_classify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads, so a read flag changed with
        // setIs_read travels with the parcel.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(create_time);
        dest.writeInt(is_read);
        dest.writeInt(message_classify);
    }
}
