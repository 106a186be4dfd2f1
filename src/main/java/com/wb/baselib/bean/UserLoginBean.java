/*
 * Mutable record of the logged-in user. AppLoginUserInfoUtils stores it as JSON, and HttpManager
 * reads it on each request for the token header. Every field is a string, ids included. userExt
 * and userAcc have setters but no getters, so they only travel in the stored JSON. getUid and
 * getUserPwd return the same field.
 */
package com.wb.baselib.bean;

/**
 * The logged-in user as the app stores it. As the register and login screens save it, userPwd
 * holds the user id and userAcc the account status.
 */
public class UserLoginBean {
    /**
     * Sent as the "token" header on every request while it is non-null. Setting it to null and
     * saving the bean stops the header from the next request on.
     */
    private String userToken;
    private String userPhone;
    private String userNiceName;
    private String userSex;
    private String userAval;
    private String userBri;
    private String userExt;
    /**
     * Also returned by getUid.
     */
    private String userPwd;
    private String userAcc;
    private String area;
    /**
     * Ids are kept as strings beside their names: area and areaId, city and cityId, province and
     * provinceId.
     */
    private String areaId;
    private String city;
    private String cityId;
    private String province;
    private String provinceId;
    private String school;
    private String wechat;
    private String zksj;
    /**
     * Stored as a string like every other field; nothing here parses it.
     */
    private String authNum;

    /** The user id, which the login and register screens keep in userPwd. */
    public String getUid() {
        return userPwd;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserAval() {
        return userAval;
    }

    public void setUserAval(String userAval) {
        this.userAval = userAval;
    }

    public String getUserBri() {
        return userBri;
    }

    public void setUserBri(String userBri) {
        this.userBri = userBri;
    }

    /**
     * There is no getter, so this value is only written into the saved JSON and read back by the
     * parser.
     */
    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    /**
     * Returns the same value as getUid, because both read userPwd.
     */
    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    /**
     * Like userExt, this is set and stored but never read through this class.
     */
    public void setUserAcc(String userAcc) {
        this.userAcc = userAcc;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getZksj() {
        return zksj;
    }

    public void setZksj(String zksj) {
        this.zksj = zksj;
    }

    public String getAuthNum() {
        return authNum;
    }

    public void setAuthNum(String authNum) {
        this.authNum = authNum;
    }
}
