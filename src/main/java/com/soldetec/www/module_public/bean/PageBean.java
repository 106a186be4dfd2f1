/*
 * Holds one page of message results (a total, the current page number and a list of MessageBean
 * items) and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the three fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.soldetec.www.module_public.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.wb.baselib.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class PageBean implements Parcelable {
    private int total;
    private int current_page;
    private List<MessageBean> list;

    public PageBean() {

    }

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
        dest.writeInt(this.total);
        dest.writeInt(this.current_page);
        // The order total, current_page, list must stay in step with the Parcel constructor, which
        // reads values by position only.
        dest.writeList(this.list);
    }

    protected PageBean(Parcel in) {
        this.total = in.readInt();
        this.current_page = in.readInt();
        // A fresh list is made first because readList appends into an existing list rather than
        // creating one, and the MessageBean class loader lets the elements be unmarshalled.
        this.list = new ArrayList<MessageBean>();
        in.readList(this.list, MessageBean.class.getClassLoader());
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
        return "PageBean{" +
                "total=" + total +
                ", current_page=" + current_page +
                ", beanList=" + list +
                '}';
    }
}
