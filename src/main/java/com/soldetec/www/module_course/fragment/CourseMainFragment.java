/*
 * Builds the course home screen as a row of tabs above a ViewPager. Once the view is created it
 * requests the course categories. For each category it adds a tab title and a CourseItemFragment
 * keyed by that category's id, then links the ScrollIndicatorView to the pager through an
 * IndicatorViewPager and a CourseListTabAdapter. Child pages are managed by this fragment's child
 * FragmentManager.
 */
package com.soldetec.www.module_course.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.bean.CourseSelectClassBean;
import com.soldetec.www.module_course.bean.CourseSelectClassData;
import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.jwb.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.jwb.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.wb.baselib.adapter.CourseListTabAdapter;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.base.fragment.LazyFragment;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CourseMainFragment extends LazyFragment {

    private ViewPager mViewPager;
    private ScrollIndicatorView scrollIndicatorView;

    public static CourseMainFragment newInstance() {
        return new CourseMainFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.course_fragment_main);
        mViewPager = (ViewPager) getViewById(R.id.viewpager);
        scrollIndicatorView = (ScrollIndicatorView) getViewById(R.id.spring_indicator);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The tabs exist only after this request succeeds. onFail leaves the pager empty and shows
        // the error.
        Observable<Result<CourseSelectClassBean>> data = HttpManager.newInstance().getService(CourseApiService.class).getCourseSelectClass();
        // BaseObserver is built on the application context, not the activity. Of its callbacks,
        // only onSuccess and onFail do any work.
        HttpManager.newInstance().commonRequest(data, new BaseObserver<Result<CourseSelectClassBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<CourseSelectClassBean> data) {
                Log.e("获取到的职业",data.getData().getList().size() + "");
                //获取选项的数据
                List<String> titles = new ArrayList<>();
                List<Fragment> fragmentList = new ArrayList<>();
                // Titles and fragments are added in the same loop, so position i in both lists
                // refers to the same category, and the server's order becomes the tab order.
                for(CourseSelectClassData courseSelectClassData : data.getData().getList()){
                    titles.add(courseSelectClassData.getTitle());
                    fragmentList.add(CourseItemFragment.newInstance(courseSelectClassData.getId()));
                }
                scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener() {
                    @Override
                    public TextView getTextView(View tabItemView, int position) {
                        // Every tab view must contain a TextView with the id test_tv; the
                        // transition colors that view with the two colors passed to setColor.
                        return (TextView) tabItemView.findViewById(R.id.test_tv);
                    }
                }.setColor(getResources().getColor(R.color.common_bg), Color.BLACK));
                // Draws the tab indicator bar in the common_bg color.
                scrollIndicatorView.setScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.common_bg), 4));
                IndicatorViewPager indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, mViewPager);
                indicatorViewPager.setAdapter(new CourseListTabAdapter(getChildFragmentManager(), getActivity(),fragmentList,titles,true));
                // The limit equals the number of tabs, so every category page stays alive rather
                // than only one page on each side. For example, 5 categories give a limit of 5.
                // With no categories, ViewPager treats 0 as 1 and logs a warning.
                mViewPager.setOffscreenPageLimit(fragmentList.size());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(ApiException ex) {
                showShortToast(ex.getMessage());
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }
}
