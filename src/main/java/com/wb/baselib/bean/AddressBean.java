/*
 * Holds one delivery address in the server's snake_case fields and carries it between screens as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them (an int, six strings, then an int), so the two must change together. getFullAddress joins
 * the place parts for display, and isDefault reads the default flag.
 */
package com.wb.baselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the user.
 */
public class AddressBean implements Parcelable {
    private int id;
    private String user_name;
    private String mobile;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    /**
     * 1 marks the default address; isDefault treats every other value, such as 0 or 2, as not
     * default.
     */
    private int is_def;

    public AddressBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. A field added to one but not the other shifts
     * every later value.
     */
    protected AddressBean(Parcel in) {
        id = in.readInt();
        user_name = in.readString();
        mobile = in.readString();
        province_name = in.readString();
        city_name = in.readString();
        area_name = in.readString();
        address = in.readString();
        is_def = in.readInt();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel; newArray only sizes an empty
     * array.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getAddress() {
        return address;
    }

    /** Province, city, district and the street address in one line. */
    public String getFullAddress() {
        // Null parts become empty and nothing separates the parts, so province "P", city null,
        // area "A" and address "S" give "PAS".
        return (province_name == null ? "" : province_name) + (city_name == null ? "" : city_name)
                + (area_name == null ? "" : area_name) + (address == null ? "" : address);
    }

    public boolean isDefault() {
        return is_def == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeString(user_name);
        dest.writeString(mobile);
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(area_name);
        dest.writeString(address);
        dest.writeInt(is_def);
    }
}
