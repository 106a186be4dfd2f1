/* Stand-in for ViewPagerIndicator (shizhefei, repackaged as com.jwb.viewpagerindicator): tabs for a ViewPager, written from this app's calls. */
package com.jwb.viewpagerindicator.view.indicator.transition;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jwb.viewpagerindicator.view.indicator.Indicator;

/**
 * Tab text jumps to the selected color at half selection here, while the library fades between
 * both colors.
 */
public abstract class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;

    public abstract TextView getTextView(View tabItemView, int position);

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView != null) textView.setTextColor(selectPercent >= 0.5f ? selectColor : unSelectColor);
    }
}
