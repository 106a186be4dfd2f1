/*
 * Hosts a class's two tabs, class details and the homework list, in a ViewPager driven by a scroll
 * indicator. onCreate reads the class id, the new-work flag and the start page from the intent,
 * looks up the views, then calls initView and setListener itself. The new-work flag controls a red
 * icon on the homework tab. setHasHomeWork updates that icon and passes the value on to the
 * homework fragment.
 */
package com.soldetec.www.module_clazz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldetec.www.module_clazz.R;
import com.soldetec.www.module_clazz.adapter.ClazzTopTabAdapter;
import com.soldetec.www.module_clazz.fragment.ClazzDetailsFragment;
import com.soldetec.www.module_clazz.fragment.HomeWorkMainFragment;
import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.jwb.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.jwb.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkActivity extends BaseActivity {

    private TopBarView topBarView;
    private List<String> titles;
    private ScrollIndicatorView scrollIndicatorView;
    private List<Fragment> mFragments;
    private ViewPager mViewPager;
    private ClazzTopTabAdapter courseListTabAdapter;
    private int id;
    private HomeWorkMainFragment homeWorkFragment;
    /**
     * The value "1" shows the red icon on tab 1. It is held as a string because it arrives as a
     * string extra, and setHasHomeWork converts its int into the same form.
     */
    private String newWork;
    private int pagePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clazz_activity_homework);
        // The id arrives as a string extra. A missing or non-numeric value makes parseInt throw
        // NumberFormatException inside onCreate.
        id =  Integer.parseInt(getIntent().getStringExtra("id"));
        newWork = getIntent().getStringExtra("new_work");
        pagePosition = getIntent().getIntExtra("position", 0);
        topBarView = getViewById(R.id.topbarview);
        scrollIndicatorView = getViewById(R.id.spring_indicator);
        View view = getViewById(R.id.clazz_top_view);
        view.setVisibility(View.GONE);
        mViewPager = getViewById(R.id.viewpager);
        // Views must be looked up before this call, because initView uses scrollIndicatorView and
        // mViewPager.
        initView(savedInstanceState);
        setListener();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        titles = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Tab order matters: index 0 is details and index 1 is homework. This matches the
        // fragments added next, the icon check and the index setHasHomeWork uses.
        titles.add("班级详情");
        titles.add("作业列表");
        mFragments.add(ClazzDetailsFragment.newInstance(id));
        // innerPosition, defaulting to 0, is passed on to the homework fragment along with the
        // class id.
        homeWorkFragment = HomeWorkMainFragment.newInstance(id,getIntent().getIntExtra("innerPosition",0));
        mFragments.add(homeWorkFragment);
        scrollIndicatorView.setSplitAuto(true);//让每个item的宽度为总长度/ item数量
        //切换文字颜色
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View v, int position) {
                TextView textView = (TextView) v.findViewById(R.id.test_tv);
                ImageView iconView = (ImageView) v.findViewById(R.id.iv_icon);
                iconView.setImageResource(R.drawable.clazz_red_icon);
                // Only tab 1 shows the icon, and only while newWork equals "1". Comparing from the
                // literal keeps a null newWork from throwing.
                if (position == 1 && "1".equals(newWork)){
                    iconView.setVisibility(View.VISIBLE);
                }else {
                    iconView.setVisibility(View.INVISIBLE);
                }

                return textView;
            }
        }.setColor(getResources().getColor(R.color.main_text_title), getResources().getColor(R.color.main_text_content)));

        // The indicator bar is three density-independent pixels high, converted to pixels for the
        // device.
        ColorBar  scrollBar= new ColorBar(this, getResources().getColor(R.color.common_bg) , DensityUtil.dp2px(3));
        scrollIndicatorView.setScrollBar(scrollBar);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, mViewPager);
        courseListTabAdapter = new ClazzTopTabAdapter(getSupportFragmentManager(), this, mFragments, titles);
        //设置adapter
        indicatorViewPager.setAdapter(courseListTabAdapter);
        //设置预加载
        mViewPager.setOffscreenPageLimit(mFragments.size());
        //设置默认选项
        mViewPager.setCurrentItem(pagePosition);
    }

    @Override
    protected void setListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
    }

    /**
     * Any value other than 1 hides the icon. Storing the value in newWork keeps the icon
     * consistent if getTextView runs again, and the same value is forwarded to the homework
     * fragment.
     */
    public void setHasHomeWork(int hasHomeWork) {
        newWork = String.valueOf(hasHomeWork);
        View view = scrollIndicatorView.getItemView(1);
        ImageView homeworkIcon = view.findViewById(R.id.iv_icon);
        homeworkIcon.setVisibility(hasHomeWork == 1 ? View.VISIBLE : View.INVISIBLE);
        homeWorkFragment.setHasHomeWork(hasHomeWork);
    }
}
