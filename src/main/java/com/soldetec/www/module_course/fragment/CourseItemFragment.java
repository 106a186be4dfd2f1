/*
 * Shows one category of courses in a paged list that supports pull-to-refresh and load-more. The
 * category id comes from the arguments set by newInstance. onCreateViewLazy builds the list and
 * its adapter, asks CourseItemPresenter for page 1 and wires the listeners. The presenter answers
 * through the CourseItemView callbacks: SuccessData replaces or appends rows and moves page
 * forward, and the other callbacks switch the MultipleStatusView state or tell RefreshUtils
 * whether more data can load.
 */
package com.soldetec.www.module_course.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.adapter.CourseItemAdapter;
import com.soldetec.www.module_course.bean.CourseItemListBean;
import com.soldetec.www.module_course.mvp.contranct.CourseItemContranct;
import com.soldetec.www.module_course.mvp.presenter.CourseItemPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class CourseItemFragment extends MvpFragment<CourseItemPresenter> implements CourseItemContranct.CourseItemView{
    private MultipleStatusView multipleStatusView;
    private String type;
    private ListView mListView;
    private CourseItemAdapter mAdapter;
    private List<CourseItemListBean> courseItemListBeans;
    /**
     * The next page to request. It starts at 1 and grows only in SuccessData, so a load-more that
     * fails asks for the same page again next time.
     */
    private int page = 1;
    private SmartRefreshLayout swipeRefreshLayout;

    public static CourseItemFragment newInstance(String type){
        CourseItemFragment courseItemFragment = new CourseItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseitemtype",type);
        courseItemFragment.setArguments(bundle);
        return courseItemFragment;
    }

    @Override
    protected CourseItemPresenter onCreatePresenter() {
        return new CourseItemPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.course_public_listview);
        type = getArguments().getString("courseitemtype");
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.showContent();
        // Calling showContent and then showLoading leaves the loading state on screen until the
        // presenter reports a result.
        multipleStatusView.showLoading();
        swipeRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance(swipeRefreshLayout,getActivity()).defaultRefreSh();
        mListView = (ListView) getViewById(R.id.p_lv);
        // SuccessData changes this list in place and then calls notifyDataSetChanged, so the list
        // object must not be replaced after the adapter is set.
        this.courseItemListBeans = new ArrayList<CourseItemListBean>();
        mAdapter = new CourseItemAdapter(this.courseItemListBeans,getActivity());
        mListView.setAdapter(mAdapter);
        mPresenter.getItemData(type,page);
        setListener();
    }

    @Override
    public void closeLoadV() {

    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    public void showLoadV(String msg) {

    }

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void NoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

    @Override
    public void showToastMsg(String msg) {
        showLongToast(msg);
    }

    @Override
    public void SuccessData(List<CourseItemListBean> data) {
        // Page 1 means a first load or a refresh, so the old rows are cleared. For example, after
        // two successful loads page is 3; a pull-to-refresh sets it to 1, the reply replaces all
        // rows, and page becomes 2.
        if(page==1){
            this.courseItemListBeans.clear();
        }
        this.courseItemListBeans.addAll(data);
        mAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
        page++;
    }

    @Override
    public void isLoadData(boolean isLoad) {
        // Passes the presenter's flag on to RefreshUtils, which controls the load-more state of
        // this refresh layout.
        RefreshUtils.getInstance(swipeRefreshLayout,getActivity()).isLoadData(isLoad);
    }

    @Override
    protected void setListener() {
        super.setListener();
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging so that SuccessData clears the old rows before adding the new
                // ones.
                page = 1;
                mPresenter.getItemData(type,page);
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the current page without changing it, because SuccessData moves page
                // forward only after the data arrives.
                mPresenter.getItemData(type,page);
            }
        });
    }
}
