/*
 * Holds the mini-program configuration returned by the payWeChat call: an app id, an app secret
 * and an original id, each mapped from its snake_case JSON key. The bean is Parcelable, writing
 * the three strings in declaration order and reading them back in that same order.
 */
package com.soldetec.www.moduel_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so Gson creates instances without running any constructor,
 * and fields missing from the JSON stay null.
 */
public class WeChatPayBean implements Parcelable
{
    @SerializedName("app_id")
    private String appId;

    @SerializedName("app_secret")
    private String appSecret;

    @SerializedName("original_id")
    private String originalId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    /**
     * Reads appId, appSecret and originalId in the order writeToParcel writes them. Reordering
     * either side would swap the values.
     */
    protected WeChatPayBean(Parcel in) {
        appId = in.readString();
        appSecret = in.readString();
        originalId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appSecret);
        dest.writeString(originalId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeChatPayBean> CREATOR = new Creator<WeChatPayBean>() {
        @Override
        public WeChatPayBean createFromParcel(Parcel in) {
            return new WeChatPayBean(in);
        }

        @Override
        public WeChatPayBean[] newArray(int size) {
            return new WeChatPayBean[size];
        }
    };

    @Override
    public String toString() {
        return "WeChatPayBean{" +
                "appId='" + appId + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", originalId='" + originalId + '\'' +
                '}';
    }
}
