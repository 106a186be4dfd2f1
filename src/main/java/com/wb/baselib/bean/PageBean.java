/*
 * Carries one page of MessageBean results, with the total count and the current page number, and
 * passes it between components as a Parcelable. writeToParcel and the Parcel constructor use the
 * same order: total, then current_page, then the list.
 */
package com.wb.baselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PageBean implements Parcelable {

    private int total;

    private int current_page;

    private List<MessageBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<MessageBean> getList() {
        return list;
    }

    public void setList(List<MessageBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(total);
        dest.writeInt(current_page);
        // writeList writes each element through Parcel's generic value writing, so every
        // MessageBean in the list must be of a type Parcel can write.
        dest.writeList(list);
    }

    public PageBean() {
    }

    protected PageBean(Parcel in) {

        total = in.readInt();
        current_page = in.readInt();
        // A fresh ArrayList is assigned before reading, so list is non-null after unparceling.
        // MessageBean's class loader lets Parcel recreate the elements.
        in.readList(list = new ArrayList<MessageBean>(), MessageBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PageBean> CREATOR = new Parcelable.Creator<PageBean>() {
        @Override
        public PageBean createFromParcel(Parcel source) {
            return new PageBean(source);
        }

        @Override
        public PageBean[] newArray(int size) {
            return new PageBean[size];
        }
    };

    @Override
    public String toString() {

        // The list appears under the label beanList in this text.
        return "PageBean{" +
                "total=" + total +
                ", current_page=" + current_page +
                ", beanList=" + list +
                "}";
    }
}
