/* Stand-in for ViewPagerIndicator (shizhefei, repackaged as com.jwb.viewpagerindicator): tabs for a ViewPager, written from this app's calls. */
package com.jwb.viewpagerindicator.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Ties an Indicator to a ViewPager: a tab tap switches the page, a page change selects its tab. */
public class IndicatorViewPager {
    private final Indicator indicatorView;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener((view, select, preSelect) -> viewPager.setCurrentItem(select, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.setAdapter(adapter.indicatorAdapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    /** Supplies one tab view and one fragment per page; the fragments go through an androidx FragmentPagerAdapter. */
    public static abstract class IndicatorFragmentPagerAdapter {
        final FragmentPagerAdapter pagerAdapter;
        final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        @SuppressWarnings("deprecation")
        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            // The one-argument constructor keeps setUserVisibleHint calls, which lazy fragments wait for.
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
