/*
 * Lists one class's homework for a single status in a paged ListView, loading pages through
 * HomeWorkPresenter. page always holds the next page to request: setHomeWorkData clears the list
 * when page is 1, appends the results and then increments page, so load-more asks for the
 * following page. Refresh, retry and a RESULT_OK return from the not-submitted or submitted
 * screens reset page to 1 and reload. Tapping a row opens a screen chosen by that row's is_correct
 * value.
 */
package com.soldetec.www.module_clazz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldetec.www.module_clazz.R;
import com.soldetec.www.module_clazz.adapter.HomeWorkAdapter;
import com.soldetec.www.module_clazz.bean.HomeWorkListBean;
import com.soldetec.www.module_clazz.mvp.contranct.HomeWorkContranct;
import com.soldetec.www.module_clazz.mvp.presenter.HomeWorkPresenter;
import com.soldetec.www.module_clazz.ui.HaveReadActivity;
import com.soldetec.www.module_clazz.ui.HaveUploadActivity;
import com.soldetec.www.module_clazz.ui.NotUploadActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkFragment extends MvpFragment<HomeWorkPresenter> implements HomeWorkContranct.HomeWorkView {
    /**
     * type is the status filter passed to every request; HomeWorkMainFragment creates pages with
     * -1, 1 and 2.
     */
    private int clazzId, type;
    /**
     * Next page to load. Only setHomeWorkData advances it, so a failed load leaves it unchanged
     * and the same page is requested again.
     */
    private int page = 1;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefreshLayout;
    private ListView listView;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to redraw
     * the list.
     */
    private List<HomeWorkListBean> workListBeans;
    private HomeWorkAdapter homeWorkAdapter;

    public static HomeWorkFragment newInstance(int id, int type) {
        HomeWorkFragment fragment = new HomeWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected HomeWorkPresenter onCreatePresenter() {
        return new HomeWorkPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.clazz_mu_resh_listview);
        type = getArguments().getInt("type");
        clazzId = getArguments().getInt("id");
        multipleStatusView = getViewById(R.id.multiplestatusview);
        smartRefreshLayout = getViewById(R.id.refreshLayout);
        listView = getViewById(R.id.clazz_list);
        multipleStatusView.showLoading();
        RefreshUtils.getInstance(smartRefreshLayout, getActivity()).defaultRefreSh();
        workListBeans = new ArrayList<>();
        homeWorkAdapter = new HomeWorkAdapter(getContext(), workListBeans);
        listView.setAdapter(homeWorkAdapter);
        mPresenter.getHomeWork(clazzId, "", "", type, page);
        setListener();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while the list is empty.
                if (workListBeans == null || workListBeans.size() == 0) return;
                HomeWorkListBean bean = workListBeans.get(position);
                // This local type shadows the field; it is the row's is_correct value. -1, 1 and 2
                // each open their own screen with request codes 2001, 2002 and 2003, and any other
                // value opens nothing.
                int type = bean.getIs_correct();
                Intent intent;
                if (type == -1) {//未交
                    intent = new Intent(getActivity(), NotUploadActivity.class);
                    intent.putExtra("homeWorkId", bean.getId());
                    intent.putExtra("title", "未交");
                    startActivityForResult(intent, 2001);
                } else if (type == 1) {//已交
                    intent = new Intent(getActivity(), HaveUploadActivity.class);
                    intent.putExtra("homeWorkId", bean.getId());
                    intent.putExtra("title", "已交");
                    startActivityForResult(intent, 2002);
                } else if (type == 2) {//已改
                    intent = new Intent(getActivity(), HaveReadActivity.class);
                    intent.putExtra("homeWorkId", bean.getId());
                    intent.putExtra("title", "已改");
                    startActivityForResult(intent, 2003);
                }
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts over from page 1 and shows the loading state again, unlike
                // pull-to-refresh.
                page = 1;
                multipleStatusView.showLoading();
                mPresenter.getHomeWork(clazzId, "", "", type, page);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.getHomeWork(clazzId, "", "", type, page);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the current page value, already advanced by the last success: after the
                // first page loads, page is 2 and this fetches page 2.
                mPresenter.getHomeWork(clazzId, "", "", type, page);
            }
        });

    }

    @Override
    public void setHomeWorkData(List<HomeWorkListBean> workListBeanList) {
        // Trace: a refresh sets page to 1, so this clears the old rows, adds the new ones and
        // leaves page at 2; a load-more then fetches 2, appends, and leaves 3.
        if (page == 1) {
            workListBeans.clear();
        }
        workListBeans.addAll(workListBeanList);
        homeWorkAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
        page++;
    }

    @Override
    public void LoadMore(boolean isHasMore) {
        // isHasMore is passed on to RefreshUtils, which decides whether further load-more is
        // allowed.
        RefreshUtils.getInstance(smartRefreshLayout, getActivity()).isLoadData(isHasMore);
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
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from request codes 2001 and 2002 with RESULT_OK reload from page 1; a
        // return from code 2003 leaves the list as it is.
        if ((requestCode == 2001 || requestCode == 2002)
                && resultCode == Activity.RESULT_OK) {
            page = 1;
            mPresenter.getHomeWork(clazzId, "", "", type, page);
        }
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }
}
