/*
 * Shows a course list in a RecyclerView under a status view and loads it from MyLearPresenter,
 * always passing an empty string. The list is loaded on creation, on pull-to-refresh, on retry and
 * on two kinds of RxBus login event. Results come back through SuccessIndexItemData, which ends
 * the refresh and hands the items to the adapter. Errors end the refresh and switch the status
 * view to its error state. Tapping a course routes to the course info screen, and the search label
 * opens SearchLearnActivity.
 */
package com.soldetec.www.module_main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.adapter.MyLearnCourceAdapter;
import com.soldetec.www.module_main.bean.MyLearnItem;
import com.soldetec.www.module_main.mvp.contranct.MyLearnCourseContranct;
import com.soldetec.www.module_main.mvp.presenter.MyLearPresenter;
import com.soldetec.www.module_main.ui.SearchLearnActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.utils.ToActivityUtil;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.rxbus.taskBean.RxLoginBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Used by MyLearnFragment as the first page of its pager.
 */
public class MyLearnCourseFragment extends MvpFragment<MyLearPresenter> implements MyLearnCourseContranct.MyLearnCourseView {

    private MultipleStatusView multipleStatusView;
    private RecyclerView mListView;
    private TextView tvSearch;

    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Created only when the recycler view is found, yet setListener and SuccessIndexItemData call
     * into it directly.
     */
    private MyLearnCourceAdapter mAdapter;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.main_mylearn_layout);
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        tvSearch = (TextView) getViewById(R.id.tv_search);
        multipleStatusView.showContent();
        // Content is shown and then replaced by loading, so loading stays visible until the
        // presenter reports back.
        multipleStatusView.showLoading();
        mListView = (RecyclerView) getViewById(R.id.recyclerView);
        if (mListView != null) {
            mListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mAdapter = new MyLearnCourceAdapter(getActivity());
            mListView.setAdapter(mAdapter);
        }
        swipeRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance(swipeRefreshLayout, getActivity()).defaultRefreSh();
        // Pull-to-refresh stays on while load-more is turned off; every reload requests the whole
        // list with the same empty argument.
        swipeRefreshLayout.setEnableLoadMore(false);

        // The initial request goes out before setListener, which must run after mAdapter exists
        // because it attaches the item click listener to it.
        mPresenter.getLearList("");
        setListener();
        // Login type 1002 reloads the list immediately.
        RxBus.getIntanceBus().registerRxBus(RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rxLoginBean) throws Exception {
                if (rxLoginBean.getLoginType() == 1002)
                    mPresenter.getLearList("");
            }
        });
        RxBus.getIntanceBus().registerRxBus(RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rMessageBean) throws Exception {
                // A purchase (login type 901) schedules a reload 2000 ms later, posted through the
                // list view.
                if (rMessageBean.getLoginType() == 901)
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.getLearList("");
                        }
                    } , 2000);
            }
        });
    }

    @Override
    public void SuccessIndexItemData(List<MyLearnItem> myLearnItems) {
        // The refresh animation is ended first; the items then go to the adapter through addAll
        // with the flag true, and the view is redrawn.
        swipeRefreshLayout.finishRefresh();
        mAdapter.addAll(myLearnItems,true);
        mAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
    }

    @Override
    protected MyLearPresenter onCreatePresenter() {
        return new MyLearPresenter(this);
    }

    @Override
    public boolean isLazyFragment() {
        return true;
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
        // An error also ends the refresh animation; NoNetWork and showNoData leave it running as
        // it is.
        swipeRefreshLayout.finishRefresh();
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
    protected void setListener() {
        super.setListener();
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<MyLearnItem>() {
            @Override
            public void onItemClick(int position, View view, MyLearnItem myLearnItem) {
                // The numeric course id is sent as a string extra, built by concatenating it onto
                // an empty string.
                ARouter.getInstance().build("/course/info")
                        .withString("course_id", "" + myLearnItem.getId())
                        .navigation();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getLearList("");
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches back to loading itself before reloading, because the status view
                // is still showing the error state.
                multipleStatusView.showLoading();
                mPresenter.getLearList("");
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchLearnActivity from the hosting activity.
                ToActivityUtil.newInsance().toNextActivity(mActivity, SearchLearnActivity.class);
            }
        });
    }
}
