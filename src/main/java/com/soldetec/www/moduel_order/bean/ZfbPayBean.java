/*
 * Holds the Alipay payment reply: a response string, pay data and its type, the merchant order
 * number, the pay order id and an order state. All fields may be null. orderState is an Integer,
 * so a missing state stays null rather than becoming 0. Parceling writes the six fields in a fixed
 * order and the Parcel constructor reads them back in that same order.
 */
package com.soldetec.www.moduel_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ZfbPayBean implements Parcelable {

    private String response;
    @SerializedName("payData")
    private String payData;
    @SerializedName("mchOrderNo")
    private String mchOrderNo;
    @SerializedName("orderState")
    private Integer orderState;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    public String getMchOrderNo() {
        return mchOrderNo;
    }

    public void setMchOrderNo(String mchOrderNo) {
        this.mchOrderNo = mchOrderNo;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public String getPayDataType() {
        return payDataType;
    }

    public void setPayDataType(String payDataType) {
        this.payDataType = payDataType;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    /**
     * Declared after the accessors but parceled fifth and sixth, after orderState. Parcel order
     * follows writeToParcel, not declaration order.
     */
    @SerializedName("payDataType")
    private String payDataType;
    @SerializedName("payOrderId")
    private String payOrderId;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.response);
        dest.writeString(this.payData);
        dest.writeString(this.mchOrderNo);
        // orderState is written as a value, so a null one stays null.
        dest.writeValue(this.orderState);
        dest.writeString(this.payDataType);
        dest.writeString(this.payOrderId);
    }

    /**
     * No-argument constructor that Gson can use to create instances.
     */
    public ZfbPayBean() {
    }

    protected ZfbPayBean(Parcel in) {
        this.response = in.readString();
        this.payData = in.readString();
        this.mchOrderNo = in.readString();
        // readValue returns Object, so the result is cast back to Integer; this read pairs with
        // writeValue in writeToParcel.
        this.orderState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.payDataType =in.readString();
        this.payOrderId = in.readString();
    }

    public static final Parcelable.Creator<ZfbPayBean> CREATOR = new Parcelable.Creator<ZfbPayBean>() {
        @Override
        public ZfbPayBean createFromParcel(Parcel source) {
            return new ZfbPayBean(source);
        }

        @Override
        public ZfbPayBean[] newArray(int size) {
            return new ZfbPayBean[size];
        }
    };

    @Override
    public String toString() {
        return "ZfbPayBean{" +
                "response='" + response + '\'' +
                ", payData='" + payData + '\'' +
                ", mchOrderNo='" + mchOrderNo + '\'' +
                ", orderState=" + orderState +
                ", payDataType='" + payDataType + '\'' +
                ", payOrderId='" + payOrderId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
