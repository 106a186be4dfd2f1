/*
 * Shows the user's orders as five tabs, each an OrderListFragment filtered by one pay state, under
 * a scrolling tab indicator. onCreate finds the top bar, pager and indicator, then calls initView
 * and processLogic. initView builds the parallel title and fragment lists and wires them to the
 * pager through IndicatorViewPager. processLogic makes the top bar's left button close the screen,
 * and the "page" intent extra picks the starting tab.
 */
package com.soldetec.www.moduel_order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldetec.www.moduel_order.R;
import com.soldetec.www.moduel_order.fragment.OrderListFragment;
import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.jwb.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.jwb.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.wb.baselib.adapter.CourseListTabAdapter;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订单主页面
 */
public class OrderMainActivity extends BaseActivity {
    private List<String> titles;
    private ScrollIndicatorView  scrollIndicatorView;
    private ViewPager mViewPager;

    private List<Fragment> mFragments;
    private CourseListTabAdapter courseListTabAdapter;
    private TopBarView order_tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main_activity);
        order_tb = getViewById(R.id.order_tb);
        mViewPager = getViewById(R.id.viewpager);
        scrollIndicatorView = getViewById(R.id.spring_indicator);
        scrollIndicatorView.setSplitAuto(false);
        // initView and processLogic are called here explicitly, after the views they use have been
        // looked up.
        initView(savedInstanceState);
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // titles and mFragments are parallel lists: the tab at index i shows titles[i] and
        // fragment i, so both lists must change together.
        titles = new ArrayList<>();
        mFragments = new ArrayList<>();
        titles.add("全部订单");
        titles.add("待支付");
        titles.add("已完成");
        titles.add("已取消");
        titles.add("超时");

        // The filter codes match the pay states used in OrderInfoActivity: "0" backs the
        // all-orders tab, "1" unpaid, "7" completed, "8" cancelled and "3" timed out.
        mFragments.add(OrderListFragment.newInstance("0"));
        mFragments.add(OrderListFragment.newInstance("1"));
        mFragments.add(OrderListFragment.newInstance("7"));
        mFragments.add(OrderListFragment.newInstance("8"));
        mFragments.add(OrderListFragment.newInstance("3"));

        scrollIndicatorView.setSplitAuto(true);
        scrollIndicatorView.setOnTransitionListener(
                new OnTransitionTextListener() {
                    @Override
                    public TextView getTextView(View tabItemView, int position) {
                        // Each tab's text view is set to wrap_content width, so every title is
                        // sized to its own text.
                        TextView textView = tabItemView.findViewById(R.id.test_tv);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        textView.setLayoutParams(layoutParams);
                        return textView;
                    }
                }.setColor(getResources().getColor(R.color.common_bg), getResources().getColor(R.color.main_text_content)));
        ColorBar colorBar = new ColorBar(this, getResources().getColor(R.color.common_bg), 8);
        scrollIndicatorView.setScrollBar(colorBar);

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, mViewPager);
        courseListTabAdapter = new CourseListTabAdapter(getSupportFragmentManager(),this,mFragments, titles,true);

        indicatorViewPager.setAdapter(courseListTabAdapter);
        // The limit equals the tab count, 5, so every fragment's page is retained off screen while
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The "page" extra is a tab index; for example, 1 opens the unpaid tab, and without the
        // extra the first tab opens.
        mViewPager.setCurrentItem(getIntent().getIntExtra("page",0));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        order_tb.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }


}
