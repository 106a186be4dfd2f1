/*
 * Holds the server's reply to buying a replay course: order number, price and pay state as
 * strings, plus two int flags mapped from wx_native_or_third and ali_native_or_third that are 0
 * when the JSON omits them. The bean is Parcelable so it can pass between Android components,
 * writing and reading its five fields in one fixed order.
 */
package com.soldetec.www.moduel_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 购买回播课程
 */
public class BuyBackBean implements Parcelable
{
    /*订单号*/
    private String order_number;
    /*金额*/
    private String order_price;
    /*状态*/
    private String pay_states;


    /**
     * 微信Native下单
     */
    @SerializedName("wx_native_or_third")
    private int wxNativeOrThird = 0;

    /**
     * 支付宝Native下单
     */
    @SerializedName("ali_native_or_third")
    private int aliNativeOrThird = 0;

    /**
     * Rebuilds the bean from a parcel. The reads must keep the same order and types as
     * writeToParcel, three strings and then two ints, or every later field would be read from the
     * wrong bytes.
     */
    protected BuyBackBean(Parcel in) {
        order_number = in.readString();
        order_price = in.readString();
        pay_states = in.readString();
        wxNativeOrThird = in.readInt();
        aliNativeOrThird = in.readInt();
    }

    /**
     * Android uses this to recreate instances, and arrays of them, from a parcel.
     */
    public static final Creator<BuyBackBean> CREATOR = new Creator<BuyBackBean>() {
        @Override
        public BuyBackBean createFromParcel(Parcel in) {
            return new BuyBackBean(in);
        }

        @Override
        public BuyBackBean[] newArray(int size) {
            return new BuyBackBean[size];
        }
    };

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getPay_states() {
        return pay_states;
    }

    public void setPay_states(String pay_states) {
        this.pay_states = pay_states;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the exact order the Parcel constructor reads. Any field added here must be added
     * at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_number);
        dest.writeString(order_price);
        dest.writeString(pay_states);
        dest.writeInt(wxNativeOrThird);
        dest.writeInt(aliNativeOrThird);
    }

    /**
     * Returns the WeChat flag as received. This class gives its values no meaning beyond the
     * default 0.
     */
    public int getWxNativeOrThird() {
        return wxNativeOrThird;
    }

    public void setWxNativeOrThird(int wxNativeOrThird) {
        this.wxNativeOrThird = wxNativeOrThird;
    }

    public int getAliNativeOrThird() {
        return aliNativeOrThird;
    }

    public void setAliNativeOrThird(int aliNativeOrThird) {
        this.aliNativeOrThird = aliNativeOrThird;
    }
}
