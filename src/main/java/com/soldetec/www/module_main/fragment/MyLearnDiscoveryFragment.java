/*
 * Shows one category of learning items, chosen by the int type that newInstance stores in the
 * fragment arguments. The items are fetched through MyLearnDiscoveryPresenter with that type and
 * two boolean flags. The presenter answers through showContent for data, through finishRefresh to
 * end the gestures and toggle load-more, and through the status methods. Pull-to-refresh,
 * load-more, retry and the RxBus login events each request the same type with a different pair of
 * flags. Tapping an item routes to the discovery detail screen with its ids.
 */
package com.soldetec.www.module_main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.adapter.MyLearnDiscoveryAdapter;
import com.soldetec.www.module_main.bean.DiscoveryLearnItem;
import com.soldetec.www.module_main.mvp.contranct.MyLearnDiscoveryContranct;
import com.soldetec.www.module_main.mvp.presenter.MyLearnDiscoveryPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.rxbus.taskBean.RxLoginBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * description: 我的学习-直播、视频、资料
 */
public class MyLearnDiscoveryFragment extends MvpFragment<MyLearnDiscoveryContranct.MyLearnDiscoveryPresenter> implements MyLearnDiscoveryContranct.MyLearnDiscoveryView {

    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout swipeRefreshLayout;
    private MyLearnDiscoveryAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Category code taken from the arguments; MyLearnFragment creates instances with 1 and 2.
     */
    private int type;


    /**
     * Stores type in the arguments bundle, so it stays with the fragment and is read back in
     * onCreateViewLazy.
     */
    public static Fragment newInstance(int type){
        MyLearnDiscoveryFragment fragment = new MyLearnDiscoveryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.main_mylearn_discovery_layout);

        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.showContent();
        multipleStatusView.showLoading();

        recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        swipeRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance(swipeRefreshLayout, getActivity()).defaultRefreSh();
        // Load-more starts disabled; finishRefresh later turns it on or off according to the
        // presenter's canLoadMore.
        swipeRefreshLayout.setEnableLoadMore(false);

        // type has to be read here, before the first request and before the adapter, since both of
        // them take it.
        type = getArguments().getInt("type");
        // The initial load, retry and both login events pass the flags (true, false);
        // pull-to-refresh passes (false, false) and load-more passes (false, true).
        mPresenter.getLearList(type, true, false);
        adapter = new MyLearnDiscoveryAdapter(mActivity, type);
        recyclerView.setAdapter(adapter);

        setListener();

        RxBus.getIntanceBus().registerRxBus(RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rxLoginBean) throws Exception {
                if (rxLoginBean.getLoginType() == 1002)
                    mPresenter.getLearList(type, true, false);
            }
        });
        RxBus.getIntanceBus().registerRxBus(RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rMessageBean) throws Exception {
                // A purchase (login type 901) schedules a reload 2000 ms later, posted through the
                // recycler view.
                if (rMessageBean.getLoginType() == 901)
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.getLearList(type, true, false);
                        }
                    }, 2000);
            }
        });
    }

    @Override
    protected MyLearnDiscoveryContranct.MyLearnDiscoveryPresenter onCreatePresenter() {
        return new MyLearnDiscoveryPresenter(this);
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
    public void showContent(List<DiscoveryLearnItem> data, boolean isClear) {
        multipleStatusView.showContent();
        // The adapter flag is the inverse of isClear: for example, isClear true passes false to
        // addAll.
        adapter.addAll(data, !isClear);
    }

    @Override
    public void finishRefresh(boolean canLoadMore) {
        // Both finish calls are made because either gesture could have started the request;
        // load-more stays enabled only while canLoadMore is true.
        swipeRefreshLayout.setEnableLoadMore(canLoadMore);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    @Override
    protected void setListener() {
        super.setListener();
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getLearList(type, false, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getLearList(type, false, false);
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                mPresenter.getLearList(type, true, false);
            }
        });

        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<DiscoveryLearnItem>() {
            @Override
            public void onItemClick(int position, View view, DiscoveryLearnItem item) {
                // Every route extra is a string: the numeric id goes through String.valueOf, and
                // the classify and grade ids are passed as the item returns them, the grade id
                // under the key subjectId.
                ARouter.getInstance().build("/course/discoverydetail")
                        .withString("courseId", String.valueOf(item.getId()))
                        .withString("classifyId", item.getClssifyId())
                        .withString("subjectId", item.getGradeId())
                        .navigation();
            }
        });
    }
}
