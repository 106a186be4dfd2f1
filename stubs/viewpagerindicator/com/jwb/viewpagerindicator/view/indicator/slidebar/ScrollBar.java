/* Stand-in for ViewPagerIndicator (shizhefei, repackaged as com.jwb.viewpagerindicator): tabs for a ViewPager, written from this app's calls. */
package com.jwb.viewpagerindicator.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws the bar under the selected tab, which spans left..right with its bottom edge at bottom. */
    void draw(Canvas canvas, int left, int right, int bottom);
}
