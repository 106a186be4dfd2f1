/*
 * Shows the user's question-answering records in two fixed tabs, unfinished and finished, with no
 * network request needed. onCreate binds the views from the shared tab layout. initView then
 * builds both RecordStatusFragment pages and links the indicator to the ViewPager at once.
 * processLogic sets the "做题记录" title and closes the screen on back.
 */
package com.soldetec.www.module_testing.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.fragment.RecordStatusFragment;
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
 * 做题记录
 */
public class TestRecordActivity extends BaseActivity {
    /**
     * Looked up in onCreate before initView uses them synchronously.
     */
    private ViewPager mViewPager;
    private ScrollIndicatorView scrollIndicatorView;
    private TopBarView topBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(0xffffffff,0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_errormain_layout);
        mViewPager = getViewById(R.id.viewpager);
        scrollIndicatorView = getViewById(R.id.spring_indicator);
        topBarView = getViewById(R.id.error_tb);
        initView(savedInstanceState);
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        List<String> name=new ArrayList<>();
        List<Fragment> fragmentList=new ArrayList<>();
        // Tab names and pages are added in matching order: position 0 is 未完成 with status "0",
        // position 1 is 已完成 with status "1".
        name.add("未完成");
        name.add("已完成");
        fragmentList.add(RecordStatusFragment.newInstance("0"));
        fragmentList.add(RecordStatusFragment.newInstance("1"));
        // Each tab must hold a TextView with id test_tv; the selected tab is coloured common_bg
        // and the other black.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return tabItemView.findViewById(R.id.test_tv);
            }
        }.setColor(getResources().getColor(R.color.common_bg), Color.BLACK));
        // Plain this works here because this code is not inside an anonymous class.
        scrollIndicatorView.setScrollBar(new ColorBar(this,getResources().getColor(R.color.common_bg),4));
        IndicatorViewPager indicatorViewPager=new IndicatorViewPager(scrollIndicatorView,mViewPager);
        indicatorViewPager.setAdapter(new CourseListTabAdapter(getSupportFragmentManager(),this,fragmentList,name,true));
        // Limit 2 keeps both record lists alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(fragmentList.size());

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        topBarView.getCenterTextView().setText("做题记录");
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                // Only the left action closes the screen.
                if (action==TopBarView.ACTION_LEFT){
                    finish();
                }
            }
        });
    }
}
