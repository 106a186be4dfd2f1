/*
 * Represents one node in a category tree: an id, a title, a parent_id and a child list of the same
 * type, all Parcelable so a whole tree can be passed between Android components. writeToParcel and
 * the Parcel constructor recurse through CREATOR for every child, so nested levels are written and
 * rebuilt depth first.
 */
package com.soldetec.www.module_public.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PromotionClassifyData implements Parcelable {

    public PromotionClassifyData() {

    }

    /**
     * Copies the fields by reference, so the copy and data share one child list, and adding to it
     * through either object changes both.
     */
    public PromotionClassifyData(PromotionClassifyData data) {
        this.id = data.id;
        this.title = data.title;
        this.parent_id = data.parent_id;
        this.child = data.child;

    }

    private List<PromotionClassifyData> child;
    private String id;
    private String title;
    private String parent_id;

    /**
     * The child list comes first, then id, title and parent_id, matching the write order; a null
     * child list round-trips as null.
     */
    protected PromotionClassifyData(Parcel in) {
        this.child = in.createTypedArrayList(PromotionClassifyData.CREATOR);
        this.id = in.readString();
        this.title = in.readString();
        this.parent_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.child);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.parent_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PromotionClassifyData> CREATOR = new Parcelable.Creator<PromotionClassifyData>() {
        @Override
        public PromotionClassifyData createFromParcel(Parcel source) {
            return new PromotionClassifyData(source);
        }

        @Override
        public PromotionClassifyData[] newArray(int size) {
            return new PromotionClassifyData[size];
        }
    };

    public List<PromotionClassifyData> getChild() {
        return child;
    }

    public void setChild(List<PromotionClassifyData> child) {
        this.child = child;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public String toString() {
        return "PromotionClassifyData{" +
                "child=" + child +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", parent_id='" + parent_id + '\'' +
                '}';
    }
}
