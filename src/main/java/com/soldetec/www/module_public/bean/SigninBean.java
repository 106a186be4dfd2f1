/*
 * Holds a new account's id, token, status, mobile, avatar and nickname, all read-only through
 * getters.
 */
package com.soldetec.www.module_public.bean;

/**
 * The new account that a registration answers with.
 */
public class SigninBean {
    private int id;
    private String token;
    private int status;
    private String mobile;
    private String avatar;
    private String user_nickname;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }
}
