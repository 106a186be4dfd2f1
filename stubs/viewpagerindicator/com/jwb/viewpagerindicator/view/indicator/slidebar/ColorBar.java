/* Stand-in for ViewPagerIndicator (shizhefei, repackaged as com.jwb.viewpagerindicator): tabs for a ViewPager, written from this app's calls. */
package com.jwb.viewpagerindicator.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint();
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    /** A width of 0 (the default) spans the whole tab. */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas, int left, int right, int bottom) {
        int w = width > 0 ? Math.min(width, right - left) : right - left;
        int x = (left + right - w) / 2;
        canvas.drawRect(x, bottom - height, x + w, bottom, paint);
    }
}
