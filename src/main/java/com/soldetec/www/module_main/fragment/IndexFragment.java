/*
 * Shows one tab of course listings in a ListView, in one of two modes chosen by its arguments.
 * Without cid1 and cid2 it asks the presenter for a whole index bean by clsId (default "0") and
 * passes the result to its parent IndexMainFragment. With them it pages through course items,
 * starting at page 1 and advancing after each result. Both modes keep one IndexBean at index 0 of
 * indexBeans, which the adapter renders, and setIndexBean lets the parent place a bean there or
 * replace its banner.
 */
package com.soldetec.www.module_main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.adapter.IndexItemAdapter;
import com.soldetec.www.module_main.bean.IndexBean;
import com.soldetec.www.module_main.bean.IndexCourseListData;
import com.soldetec.www.module_main.mvp.contranct.IndexItemContranct;
import com.soldetec.www.module_main.mvp.presenter.IndexItemPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends MvpFragment<IndexItemPresenter> implements IndexItemContranct.IndexItemView {

    private MultipleStatusView multipleStatusView;
    private ListView mListView;
    private List<IndexBean> indexBeans;
    private IndexItemAdapter indexItemAdapter;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request in item mode; a refresh sets it back to 1, and each item result
     * increases it by one.
     */
    private int page = 1;
    /**
     * Read from a "title" argument, which neither factory method sets.
     */
    private String title;
    private String cid1;
    private String cid2;

    /**
     * Item mode: both category ids are stored as arguments.
     */
    public static IndexFragment newInstance(String cid1, String cid2) {

        Bundle args = new Bundle();
        args.putString("cid1", cid1);
        args.putString("cid2", cid2);
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index mode: only clsId is stored, so cid1 and cid2 stay empty.
     */
    public static IndexFragment newInstance(String clsId) {

        Bundle args = new Bundle();
        args.putString("clsId", clsId);
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected IndexItemPresenter onCreatePresenter() {
        return new IndexItemPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Shows the content and then loading, so the view ends in the loading state until a result
        // arrives.
        super.onCreateViewLazy(savedInstanceState);        setContentView(R.layout.main_indexitem_layout);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        multipleStatusView.showContent();
        multipleStatusView.showLoading();
        if (getArguments() != null) {
            title = getArguments().getString("title");
            cid1 = getArguments().getString("cid1");
            cid2 = getArguments().getString("cid2");
        }
        mListView = getViewById(R.id.p_lv);
        swipeRefreshLayout = getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance(swipeRefreshLayout, getActivity()).defaultRefreSh();

        // setIndexBean may already have filled indexBeans before the views exist, so the list is
        // created only if null and then handed to the adapter.
        if (indexBeans == null) {
            indexBeans = new ArrayList<>();
        }
        indexItemAdapter = new IndexItemAdapter(getActivity(), indexBeans);
        mListView.setAdapter(indexItemAdapter);


        getData();
        setListener();
    }

    /**
     * 判断是否是首页 汇聚
     */
    private void getData() {
        // Chooses the mode; load-more is enabled only in item mode.
        if (StringUtils.isEmpty(cid1) && StringUtils.isEmpty(cid2)) {
            String clsId = getArguments().getString("clsId", "0");
            mPresenter.getIndexData(clsId);
            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            mPresenter.getIndexItem(title, cid1, cid2, page);
            swipeRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Replaces any held bean with the new one, then casts the parent fragment to IndexMainFragment
     * and gives it the bean.
     */
    @Override
    public void SuccessIndexData(IndexBean indexBean) {
        swipeRefreshLayout.finishRefresh();
        indexBeans.clear();
        indexBeans.add(0, indexBean);
        indexItemAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
        ((IndexMainFragment) getParentFragment()).indexBeanGet(indexBean);

    }



    /**
     * Creates an empty holder bean if none exists. Page 1 clears the old courses and later pages
     * append, and a null result adds nothing but page still advances. For example, a refresh sets
     * page to 1, clears and fills the list, and leaves page at 2 for the next load-more.
     */
    @Override
    public void SuccessIndexItemData(List<IndexCourseListData> indexItemBeans) {
        if (indexBeans.size() == 0) {
            IndexBean indexBean = new IndexBean();
            indexBean.setBanner(new ArrayList<>());
            indexBean.setCourse_list(new ArrayList<IndexCourseListData>());
            indexBeans.add(indexBean);
        }
        IndexBean indexBean = indexBeans.get(0);
        List<IndexCourseListData> course_list = indexBean.getCourse_list();
        if (page == 1) {
            course_list.clear();
        }
        if (indexItemBeans != null) {
            course_list.addAll(indexItemBeans);
        }
        indexItemAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
        page++;

    }


    @Override
    public void LoadMore(boolean t) {
        RefreshUtils.getInstance(swipeRefreshLayout,getActivity()).isLoadData(t);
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
    public void showToastMsg(String toast) {
        showShortToast(toast);
    }

    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);

    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Requests the page that the last item result advanced to.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getIndexItem(title, cid1, cid2, page);
            }
        });

        // Index mode fetches the whole bean again; item mode restarts from page 1.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (StringUtils.isEmpty(cid1) && StringUtils.isEmpty(cid2)) {
                    String clsId = getArguments().getString("clsId", "0");
                    mPresenter.getIndexData(clsId);
                } else {
                    page = 1;
                    mPresenter.getIndexItem(title, cid1, cid2, page);
                }
            }
        });

        // Retry reruns getData with the current page value, which is not reset here.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                getData();
            }
        });
    }

    /**
     * Can run before the views exist. When a bean is already held, only its banner is replaced and
     * its course list is kept.
     */
    public void setIndexBean(IndexBean bean) {
        if(indexBeans==null){
            indexBeans=new ArrayList<>();
        }
        if (indexBeans.size() == 0) {
            indexBeans.add(bean);
        } else {
            indexBeans.get(0).setBanner(bean.getBanner());
        }
        // The adapter is null until onCreateViewLazy creates it, so the notify is skipped before
        // then.
        if (indexItemAdapter != null) indexItemAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

}
