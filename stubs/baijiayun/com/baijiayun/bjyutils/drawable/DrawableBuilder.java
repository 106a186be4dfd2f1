/* Stand-in for the BaiJiaYun utils' drawable builder (com.baijiayun.bjyutils.drawable): a GradientDrawable with fill and corners. */
package com.baijiayun.bjyutils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();

    public DrawableBuilder rectangle() {
        drawable.setShape(GradientDrawable.RECTANGLE);
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    /** Top-left, top-right, bottom-right, bottom-left. */
    public DrawableBuilder cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return this;
    }

    public Drawable build() {
        return drawable;
    }
}
