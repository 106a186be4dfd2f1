package com.wb.baselib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.wb.baselib.R;

import java.util.List;

/**
 * Pages and their titled tabs for an indicator. Each tab is base_tab_item: the title in test_tv
 * and a marker iv_icon beside it, hidden at first. With wideTabs, each tab has room on both
 * sides of its title.
 */
public class CourseListTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;
    private final List<String> titles;
    private final boolean wideTabs;

    public CourseListTabAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments,
                                List<String> titles, boolean wideTabs) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
        this.wideTabs = wideTabs;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.base_tab_item, container, false);
        }
        TextView title = convertView.findViewById(R.id.test_tv);
        title.setText(titles.get(position));
        int pad = wideTabs ? (int) (15 * context.getResources().getDisplayMetrics().density) : 0;
        convertView.setPadding(pad, 0, pad, 0);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
