/*
 * Holds the account a login answers with: its id and token, the contact details and the profile
 * fields. It has getters only, so any field left unfilled reads as null, or 0 for id.
 */
package com.soldetec.www.module_public.bean;

/**
 * The user that a login answers with: the account, its token and the profile.
 */
public class LoginBean {
    private int id;
    /**
     * The token comes back exactly as received; nothing here checks or changes it.
     */
    private String token;
    private String mobile;
    private String user_nickname;
    private String avatar;
    private String sex;
    private String birthday;
    /**
     * Province, city and area come as three names, not as one address.
     */
    private String province_name;
    private String city_name;
    private String area_name;
    private String school;
    private String wechat;
    private String zksj;
    private String auth_num;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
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

    public String getSchool() {
        return school;
    }

    public String getWechat() {
        return wechat;
    }

    public String getZksj() {
        return zksj;
    }

    public String getAuth_num() {
        return auth_num;
    }
}
