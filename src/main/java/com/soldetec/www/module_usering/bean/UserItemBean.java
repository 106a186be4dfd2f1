package com.soldetec.www.module_usering.bean;

/**
 * A row of the mine tab's menu: a route to open, or an H5 value for the contact dialog.
 */
public class UserItemBean {
    private final String title;
    private final int iconRes;
    private final String routePath;
    private final String h5Url;
    private final boolean showBottomLine;

    public UserItemBean(String title, int iconRes, String routePath, String h5Url, boolean showBottomLine) {
        this.title = title;
        this.iconRes = iconRes;
        this.routePath = routePath;
        this.h5Url = h5Url;
        this.showBottomLine = showBottomLine;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getRoutePath() {
        return routePath;
    }

    public String getH5Url() {
        return h5Url;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }
}
