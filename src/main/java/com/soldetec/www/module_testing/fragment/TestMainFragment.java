/*
 * Builds a tabbed ViewPager from a category list fetched over HTTP. onCreateViewLazy finds the
 * pager and the indicator, then initView sends the request through HttpManager. On success, each
 * category name becomes a tab title paired with a new TestListFragment page, the indicator is
 * styled, and one IndicatorViewPager joins the indicator, pager and adapter. The Disposable
 * captured in onSubscribe is disposed when the lazy view is destroyed.
 */
package com.soldetec.www.module_testing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.api.TestApiService;
import com.soldetec.www.module_testing.bean.ClassflyListBean;
import com.soldetec.www.module_testing.bean.ClassflyListData;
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

public class TestMainFragment extends LazyFragment {
    private ViewPager mViewPager;

    private ScrollIndicatorView scrollIndicatorView;

    /**
     * Captured in onSubscribe and disposed in onDestroyViewLazy, so a response arriving after the
     * view is gone is not delivered.
     */
    private Disposable disposable;

    public static TestMainFragment newInstance() {
        return new TestMainFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.test_testmain_layout);
        mViewPager = (ViewPager) getViewById(R.id.viewpager);
        scrollIndicatorView = (ScrollIndicatorView) getViewById(R.id.spring_indicator);
        // Must follow the two lookups above, because onSuccess uses both mViewPager and
        // scrollIndicatorView.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Tabs are built only after the category list arrives. A failed request leaves the pager
        // without pages and shows the error as a toast.
        Observable<Result<ClassflyListBean>> classFlyData = HttpManager.newInstance().getService(TestApiService.class).getClassFlyData();
        HttpManager.newInstance().commonRequest(classFlyData, new BaseObserver<Result<ClassflyListBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<ClassflyListBean> mData) {
                // Both lists are filled in one loop, so index i of each belongs to the same
                // category; 3 categories give 3 titles and 3 pages.
                List<String> classList = new ArrayList<>();
                List<Fragment> fragmentList = new ArrayList<>();
                for (ClassflyListData mClass : mData.getData().getList()) {
                    classList.add(mClass.getName());
                    // Every page is a fresh TestListFragment without arguments, so the pages
                    // differ only by their tab title.
                    fragmentList.add(new TestListFragment());
                }

                scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener() {
                    @Override
                    public TextView getTextView(View tabItemView, int position) {
                        return (TextView) tabItemView.findViewById(R.id.test_tv);
                    }
                }.setColor(getResources().getColor(R.color.common_bg), Color.BLACK));
                // Adds a sliding bar under the selected tab, in the same common_bg color, with a
                // size of 4.
                scrollIndicatorView.setScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.common_bg), 4));
                IndicatorViewPager indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, mViewPager);
                CourseListTabAdapter mCourseListTabAdapter = new CourseListTabAdapter(getChildFragmentManager(), getActivity(), fragmentList, classList, true);
                indicatorViewPager.setAdapter(mCourseListTabAdapter);
                // The limit equals the page count, so the pager keeps every created page instead
                // of destroying the ones swiped away; 5 categories give a limit of 5.
                mViewPager.setOffscreenPageLimit(fragmentList.size());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(ApiException e) {
                // A failure only shows the message as a toast; the pager stays without pages and
                // nothing retries.
                showShortToast(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        });
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // The disposable is null if onSubscribe was never reached, hence the check.
        if (disposable != null) disposable.dispose();
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }
}
