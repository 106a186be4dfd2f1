/*
 * Immutable description of one share target: the icon and label shown in the panel, plus the type,
 * title, text, link and image to share there. Every field is final and set once in the
 * constructor, so an entry cannot change after it is built.
 */
package com.wb.baselib.bean;

import android.graphics.Bitmap;

/**
 * One entry of the share panel: the platform's icon and name, and what to share there.
 */
public class ShapeBean {
    private final int iconRes;
    private final String name;
    private final String type;
    private final String title;
    private final String text;
    private final String url;
    /**
     * The bitmap is stored by reference, not copied, so recycling it elsewhere also affects this
     * entry.
     */
    private final Bitmap bitmap;

    public ShapeBean(int iconRes, String name, String type, String title, String text, String url, Bitmap bitmap) {
        this.iconRes = iconRes;
        this.name = name;
        this.type = type;
        this.title = title;
        this.text = text;
        this.url = url;
        this.bitmap = bitmap;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
