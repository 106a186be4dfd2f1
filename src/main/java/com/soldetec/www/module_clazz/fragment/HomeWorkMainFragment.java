/*
 * Hosts three HomeWorkFragment pages for one class in a ViewPager with a scrolling tab indicator.
 * The tabs map in order to status types -1, 1 and 2, and the "position" argument picks the
 * starting tab. newWork holds the homework flag as a string; the tab transition listener shows the
 * red icon on tab 0 only while it equals "1". setHasHomeWork updates newWork and the icon on the
 * already built first tab.
 */
package com.soldetec.www.module_clazz.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldetec.www.module_clazz.R;
import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.jwb.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.wb.baselib.adapter.CourseListTabAdapter;
import com.wb.baselib.base.fragment.LazyFragment;
import com.wb.baselib.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkMainFragment extends LazyFragment {

    private List<Fragment> mFragments;
    private List<String> titles;
    private ScrollIndicatorView scrollIndicatorView;
    private CourseListTabAdapter courseListTabAdapter;
    private ViewPager mViewPager;
    private int clazzId;
    /**
     * Starts as "1", so the first tab's icon shows until setHasHomeWork reports another value.
     */
    private String newWork = "1";

    public static HomeWorkMainFragment newInstance(int id, int position) {
        HomeWorkMainFragment fragment = new HomeWorkMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.clazz_fragment_homework_main);
        scrollIndicatorView = getViewById(R.id.spring_indicator);
        mViewPager = getViewById(R.id.viewpager);
        clazzId = getArguments().getInt("id");
        initView();
    }

    @Override
    public void initView() {
        titles = new ArrayList<>();
        mFragments = new ArrayList<>();
        titles.add("待交");
        titles.add("已交");
        titles.add("已改");
        // Must stay in the same order as titles, since the adapter pairs the two lists by index.
        mFragments.add(HomeWorkFragment.newInstance(clazzId, -1));
        mFragments.add(HomeWorkFragment.newInstance(clazzId, 1));
        mFragments.add(HomeWorkFragment.newInstance(clazzId, 2));
        int selectColor = getResources().getColor(R.color.common_bg);
        int unSelectColor = Color.BLACK;
        scrollIndicatorView.setSplitAuto(true);
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                TextView textView = tabItemView.findViewById(R.id.test_tv);
                ImageView ivIcon = tabItemView.findViewById(R.id.iv_icon);
                ivIcon.setImageResource(R.drawable.clazz_red_icon);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                // A negative left margin of one twelfth of the screen width pulls the icon left
                // toward the tab text; on a 1080-pixel-wide screen that is -90.
                layoutParams.leftMargin = -ScreenUtils.getScreenWidth() / 12;
                if (position == 0 && "1".equals(newWork)) {
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    ivIcon.setVisibility(View.INVISIBLE);
                }
                return textView;
            }
        }.setColor(selectColor, unSelectColor));//设置点击变色

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, mViewPager);
        courseListTabAdapter = new CourseListTabAdapter(getChildFragmentManager(), mActivity, mFragments, titles, true);
        indicatorViewPager.setAdapter(courseListTabAdapter);
        // A limit equal to the page count (3) keeps every page alive, so each loads its list once
        // rather than again when swiped back to.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Expected to be a tab index from 0 to 2; a missing argument reads as 0, the first tab.
        mViewPager.setCurrentItem(getArguments().getInt("position"));
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    /**
     * Needs initView to have built the indicator, since it reads tab item 0 directly. A value of 1
     * shows the icon and any other value hides it, and the stored string keeps later tab redraws
     * consistent.
     */
    public void setHasHomeWork(int isHasHWork) {
        newWork = String.valueOf(isHasHWork);
        View view = scrollIndicatorView.getItemView(0);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        ivIcon.setVisibility(isHasHWork == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
