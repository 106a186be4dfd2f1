/*
 * Wraps a list of PromotionClassifyData categories and makes it Parcelable, handing each element's
 * marshalling to PromotionClassifyData.CREATOR.
 */
package com.soldetec.www.module_public.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PromotionClassifyBean implements Parcelable {

    private List<PromotionClassifyData> list;

    /**
     * Creates and stores an empty list on first access when none is set, so callers get a non-null
     * list they can add to and later calls see the same object.
     */
    public List<PromotionClassifyData> getList() {
        if(list==null){
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<PromotionClassifyData> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public PromotionClassifyBean() {
    }

    /**
     * createTypedArrayList returns null when a null list was written, and getList then swaps in an
     * empty one.
     */
    protected PromotionClassifyBean(Parcel in) {
        this.list = in.createTypedArrayList(PromotionClassifyData.CREATOR);
    }

    public static final Parcelable.Creator<PromotionClassifyBean> CREATOR = new Parcelable.Creator<PromotionClassifyBean>() {
        @Override
        public PromotionClassifyBean createFromParcel(Parcel source) {
            return new PromotionClassifyBean(source);
        }

        @Override
        public PromotionClassifyBean[] newArray(int size) {
            return new PromotionClassifyBean[size];
        }
    };

    @Override
    public String toString() {
        return "PromotionClassifyBean{" +
                "list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
