/*
 * Shows two tabs, answered and unanswered, each backed by its own fragment and switched through a
 * scrolling tab indicator over a pager. onCreate calls initView and then setListener itself.
 * setListener depends on the topBarView field that initView assigns.
 */
package com.soldetec.www.module_usering.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.fragment.SolveFragment;
import com.soldetec.www.module_usering.fragment.UnSolveFragment;
import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.jwb.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.jwb.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.wb.baselib.adapter.CourseListTabAdapter;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.view.MyViewPager;
import com.wb.baselib.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends BaseActivity {

    private TopBarView topBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_myquestion);

        // initView must run before setListener, because otherwise topBarView would still be null
        // when the listener is attached.
        initView(savedInstanceState);
        setListener();
    }

    @Override
    protected void setListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left (back) button
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        topBarView = getViewById(R.id.topbarview);
        topBarView.getCenterTextView().setText("我的回答");
        topBarView.getRightTextView().setVisibility(View.GONE);


        ScrollIndicatorView indicatorView = getViewById(R.id.si_indicator);
        MyViewPager      viewPager         = getViewById(R.id.mvp_viewpager);

        // Each tab's text is looked up by R.id.test_tv inside the tab item view. Its colour moves
        // between blue for the selected tab and gray for the others.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return (TextView) tabItemView.findViewById(R.id.test_tv);
            }
        }.setColor(getResources().getColor(R.color.user_bg_blue), getResources().getColor(R.color.user_gray)));

        // A blue bar marks the selected tab, created with a size value of 4.
        indicatorView.setScrollBar(new ColorBar(this, getResources().getColor(R.color.user_bg_blue), 4));

        // Titles and fragments are parallel lists, so the title at index i labels the fragment at
        // index i.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        titles.add("已解答");
        titles.add("未解答");

        fragments.add(new SolveFragment());
        fragments.add(new UnSolveFragment());

        IndicatorViewPager indicatorViewPager =
                new IndicatorViewPager(indicatorView, viewPager);
        CourseListTabAdapter mTabAdapter =
                new CourseListTabAdapter(
                        getSupportFragmentManager(),
                        this,
                        fragments,
                        titles,
                        true
                );
        indicatorViewPager.setAdapter(mTabAdapter);
        // The limit equals the fragment count, which is 2. Both pages stay alive instead of being
        // rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
    }
}
