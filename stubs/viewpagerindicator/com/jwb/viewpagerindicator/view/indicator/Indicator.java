/* Stand-in for ViewPagerIndicator (shizhefei, repackaged as com.jwb.viewpagerindicator): tabs for a ViewPager, written from this app's calls. */
package com.jwb.viewpagerindicator.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {
    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    View getItemView(int item);

    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        /** selectPercent is 1 for the selected tab and 0 for the others. */
        void onTransition(View view, int position, float selectPercent);
    }
}
