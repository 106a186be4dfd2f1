/*
 * Read-only holder for the profile the server returns after an update, with every value kept as a
 * string under the server's field names, sex and birthday included. It has no setters, so values
 * arrive only by reflection. Its school, wechat, zksj and place names have like-named setters on
 * UserLoginBean.
 */
package com.wb.baselib.bean;

/**
 * The user's profile as the server answers a profile update.
 */
public class UserBean {
    private String user_nickname;
    /**
     * A string rather than a number, so any comparison has to match the server's exact text.
     */
    private String sex;
    private String signature;
    private String birthday;
    private String img;
    private String wechat;
    private String school;
    private String province_name;
    private String city_name;
    private String area_name;
    private String zksj;

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getImg() {
        return img;
    }

    public String getWechat() {
        return wechat;
    }

    public String getSchool() {
        return school;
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

    public String getZksj() {
        return zksj;
    }
}
