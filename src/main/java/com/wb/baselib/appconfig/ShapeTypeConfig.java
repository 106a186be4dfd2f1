package com.wb.baselib.appconfig;

/**
 * The share platforms, by the platform names that JShare takes.
 */
public class ShapeTypeConfig {
    public static final String WX = "Wechat";
    public static final String WXP = "WechatMoments";
    public static final String QQ = "QQ";
    public static final String QQZONE = "QZone";
}
