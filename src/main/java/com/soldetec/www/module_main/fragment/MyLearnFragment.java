/*
 * Hosts the learning section as a ViewPager with a scrolling tab indicator, and
 * CourseListTabAdapter pairs three child fragments with three tab titles. The first page is
 * MyLearnCourseFragment, and the other two are MyLearnDiscoveryFragment instances for types 1 and
 * 2.
 */
package com.soldetec.www.module_main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldetec.www.module_main.R;
import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.jwb.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.jwb.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.wb.baselib.adapter.CourseListTabAdapter;
import com.wb.baselib.base.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description:我的学习页面
 */
public class MyLearnFragment extends LazyFragment {
    private ScrollIndicatorView myLearnIndicator;
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private CourseListTabAdapter courseListTabAdapter;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.main_fragment_my_learn);
        myLearnIndicator = (ScrollIndicatorView)findViewById(R.id.my_learn_indicator);
        viewPager = (ViewPager)findViewById(R.id.view_pager);

        // The tabs split the indicator width automatically, and the transition listener recolors
        // each tab's test_tv text between common_bg and base_color_808080 as the selection moves.
        myLearnIndicator.setSplitAuto(true);
        myLearnIndicator.setOnTransitionListener((new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return (TextView) tabItemView.findViewById(R.id.test_tv);
            }
        }).setColor(getResources().getColor(R.color.common_bg), getResources().getColor(R.color.base_color_808080)));

        // The underline bar is drawn in common_bg with a size argument of 4, then its width is set
        // to 25 dp converted to pixels.
        ColorBar colorBar = new ColorBar(getActivity(),
                getResources().getColor(R.color.common_bg), 4);
        myLearnIndicator.setScrollBar(
                colorBar);
        colorBar.setWidth(DensityUtil.dp2px(25));
        indicatorViewPager = new IndicatorViewPager(myLearnIndicator, viewPager);

        // Fragment order must match tabNames order: index 0 is the course list, and indexes 1 and
        // 2 are the discovery lists of type 1 and 2.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyLearnCourseFragment());
        fragmentList.add(MyLearnDiscoveryFragment.newInstance(1));
        fragmentList.add(MyLearnDiscoveryFragment.newInstance(2));


        List<String> tabNames = new ArrayList<>();
        tabNames.add("直播");
        tabNames.add("视频");
        tabNames.add("资料");

        // The child fragment manager is used because the pages are nested inside this fragment.
        courseListTabAdapter = new CourseListTabAdapter(getChildFragmentManager(),getActivity(),fragmentList,tabNames,false);
        indicatorViewPager.setAdapter(courseListTabAdapter);
        // The offscreen limit equals the page count (3), so the pager keeps every page alive
        // instead of recreating pages when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }
}
