/*
 * Wraps one order's detail payload: the nested OrderInfoData plus the WeChat and Alipay
 * native-or-third flags, which stay 0 when the JSON omits them. Parceling writes the nested object
 * first and then the two flags, and the Parcel constructor reads them back in the same order.
 */
package com.soldetec.www.moduel_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 订单详情信息
 */
public class OrderInfoBean implements Parcelable
{
    /**
     * If the reply has no info object, Gson leaves this null, and callers then get null from
     * getInfo.
     */
    private OrderInfoData info;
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

    public OrderInfoBean() {
    }

    /**
     * The nested info is read with OrderInfoData's class loader so its CREATOR can be found. A
     * null info written by writeParcelable reads back as null.
     */
    protected OrderInfoBean(Parcel in) {
        info = in.readParcelable(OrderInfoData.class.getClassLoader());
        wxNativeOrThird = in.readInt();
        aliNativeOrThird = in.readInt();
    }

    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel in) {
            return new OrderInfoBean(in);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };

    public OrderInfoData getInfo() {
        return info;
    }

    public void setInfo(OrderInfoData info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are passed on to the nested parcelable. Changing the order of these three writes
     * requires the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(info, flags);
        dest.writeInt(wxNativeOrThird);
        dest.writeInt(aliNativeOrThird);
    }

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

    /**
     * Includes the nested info through OrderInfoData's own toString.
     */
    @Override
    public String toString() {
        return "OrderInfoBean{" +
                "info=" + info +
                ", wxNativeOrThird=" + wxNativeOrThird +
                ", aliNativeOrThird=" + aliNativeOrThird +
                '}';
    }
}
