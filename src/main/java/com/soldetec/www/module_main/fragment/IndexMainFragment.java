/*
 * Builds the home screen's tab pager. Once its lazy view is created, it styles the tab indicator,
 * asks the server for the course classifies, and then makes one IndexFragment page for each tab:
 * the first with id "0" and one more for each classify. The page list is state shared between two
 * methods. showTabs fills it, and indexBeanGet walks it from index 1 to give each classify page a
 * bean that holds only banners. A failed classify request still shows the single first tab.
 */
package com.soldetec.www.module_main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.jwb.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.jwb.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.api.MainApiService;
import com.soldetec.www.module_main.bean.ClassifyData;
import com.soldetec.www.module_main.bean.CourseClassflyBean;
import com.soldetec.www.module_main.bean.IndexBean;
import com.wb.baselib.adapter.CourseListTabAdapter;
import com.wb.baselib.base.fragment.LazyFragment;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页: a tab 推荐 (the whole home page) and one tab a course classify (its courses page by page).
 * The banner that 推荐 loads is shown on the classify tabs too.
 */
public class IndexMainFragment extends LazyFragment {
    /**
     * Index 0 always holds the first page. indexBeanGet relies on pages from index 1 on being
     * IndexFragments, in the same order as the classify titles.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private ScrollIndicatorView indicator;
    private ViewPager viewPager;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.main_fragment_index_main);
        indicator = getViewById(R.id.index_indicator);
        viewPager = getViewById(R.id.index_view_pager);
        // Each tab's text view, found by test_tv, is tinted between common_bg and
        // base_color_808080 as the pager moves.
        indicator.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return tabItemView.findViewById(R.id.test_tv);
            }
        }.setColor(ContextCompat.getColor(mActivity, R.color.common_bg), ContextCompat.getColor(mActivity, R.color.base_color_808080)));
        // The slide bar under the selected tab uses common_bg and is set to 25 dp wide, converted
        // to pixels by dp2px.
        ColorBar colorBar = new ColorBar(mActivity, ContextCompat.getColor(mActivity, R.color.common_bg), 4);
        colorBar.setWidth(DensityUtil.dp2px(25));
        indicator.setScrollBar(colorBar);
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(MainApiService.class).getClassFlyData(),
                new BaseObserver<Result<CourseClassflyBean>>() {
                    @Override
                    public void onSuccess(Result<CourseClassflyBean> result) {
                        showTabs(result.getData().getList());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // On failure the pager still gets the first tab, so the screen does not
                        // stay without pages.
                        showTabs(Collections.emptyList());
                        showShortToast(e.getMessage());
                    }

                    // The Disposable is not stored. A late answer is handled by the content-view
                    // check in showTabs.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showTabs(List<ClassifyData> classifies) {
        // A reply that arrives while getContentView() is null is dropped.
        if (getContentView() == null) return;
        // Clearing first lets a second call rebuild the tabs instead of adding to the old pages.
        pages.clear();
        List<String> titles = new ArrayList<>();
        titles.add("推荐");
        // Page 0 uses the one-argument factory with id "0". Each classify page uses its own id
        // with null as the second argument, which keeps titles and pages at the same indexes.
        pages.add(IndexFragment.newInstance("0"));
        for (ClassifyData classify : classifies) {
            titles.add(classify.getTitle());
            pages.add(IndexFragment.newInstance(classify.getId(), null));
        }
        // A new IndicatorViewPager and a new adapter are made on each call, replacing any earlier
        // ones.
        new IndicatorViewPager(indicator, viewPager)
                .setAdapter(new CourseListTabAdapter(getChildFragmentManager(), mActivity, pages, titles, true));
    }

    /** 推荐 has loaded: each classify tab gets its banner, in a bean of its own. */
    public void indexBeanGet(IndexBean indexBean) {
        // Starts at 1 so that page 0 is skipped; with no classify tabs the loop does nothing. Each
        // page gets a fresh bean with an empty course list, while the banner list object itself is
        // shared.
        for (int i = 1; i < pages.size(); i++) {
            IndexBean bean = new IndexBean();
            bean.setBanner(indexBean.getBanner());
            bean.setCourse_list(new ArrayList<>());
            ((IndexFragment) pages.get(i)).setIndexBean(bean);
        }
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }
}
