/*
 * Holds one comment. Only the like counts and click_states can be set, which is what
 * CommentAdapter.updateClick uses when the user likes or dislikes. Being Parcelable, it can be put
 * in an Intent or Bundle. The Parcel constructor and writeToParcel must handle the fields in the
 * same order.
 */
package com.soldetec.www.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment with its rating and the like counts; click_states is the user's own click (1 like, 2
 * dislike, 0 none).
 */
public class CommentsBean implements Parcelable {
    /**
     * The id is kept as a String.
     */
    private String id;
    private String user_nickname;
    private String content;
    private int grade;
    private String created_at;
    private int like_num;
    private int unlike_num;
    /**
     * The codes are 1 like, 2 dislike and 0 none.
     */
    private int click_states;

    public String getId() {
        return id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getContent() {
        return content;
    }

    public int getGrade() {
        return grade;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getUnlike_num() {
        return unlike_num;
    }

    public void setUnlike_num(int unlike_num) {
        this.unlike_num = unlike_num;
    }

    public int getClick_states() {
        return click_states;
    }

    public void setClick_states(int click_states) {
        this.click_states = click_states;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; a new field must be added at
     * the same place in both. With only this constructor declared, Java provides no no-argument
     * constructor.
     */
    protected CommentsBean(Parcel in) {
        id = in.readString();
        user_nickname = in.readString();
        content = in.readString();
        grade = in.readInt();
        created_at = in.readString();
        like_num = in.readInt();
        unlike_num = in.readInt();
        click_states = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_nickname);
        dest.writeString(content);
        dest.writeInt(grade);
        dest.writeString(created_at);
        dest.writeInt(like_num);
        dest.writeInt(unlike_num);
        dest.writeInt(click_states);
    }

    /**
     * 0 means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR to rebuild instances.
     */
    public static final Creator<CommentsBean> CREATOR = new Creator<CommentsBean>() {
        @Override
        public CommentsBean createFromParcel(Parcel in) {
            return new CommentsBean(in);
        }

        @Override
        public CommentsBean[] newArray(int size) {
            return new CommentsBean[size];
        }
    };
}
