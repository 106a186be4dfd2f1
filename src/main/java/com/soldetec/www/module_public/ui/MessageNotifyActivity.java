/*
 * Shows a paged list of announcements that the presenter fetches one page at a time and hands back
 * through the view callbacks. The field page always holds the next page to request: setData clears
 * the list when it is 1, appends the batch, then increments it. Pull-to-refresh and the retry
 * button reset page to 1, while load-more reuses the current value. Tapping a row marks it read
 * locally and opens the detail screen with that row's id.
 */
package com.soldetec.www.module_public.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.adapter.MessageAdapter;
import com.soldetec.www.module_public.mvp.controller.MessageNotifyController;
import com.soldetec.www.module_public.mvp.presenter.MessageNotifyPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.MessageBean;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.utils.ToActivityUtil;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：公告列表
 */


public class MessageNotifyActivity extends MvpActivity<MessageNotifyPresenter> implements MessageNotifyController.MessageNotifyView {
    //标题
    private TopBarView topBarView;
    //消息列表
    private ListView listView;
    //适配器
    private MessageAdapter messageAdapter;
    /**
     * The same list instance is given to the adapter, so it must be changed in place
     * (clear/addAll) and followed by notifyDataSetChanged rather than replaced.
     */
    private List<MessageBean> list;
    //刷新相关
    private SmartRefreshLayout swipeRefreshLayout;
    private MultipleStatusView multipleStatusView;
    private String id_2 = "0";
    private int page = 1;
    @Override
    protected MessageNotifyPresenter onCreatePresenter() {
        return new MessageNotifyPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_messagenotify);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        multipleStatusView.showContent();
        // The status view stays in the loading state until setData or one of the empty, error or
        // no-network callbacks changes it.
        multipleStatusView.showLoading();
        topBarView = getViewById(R.id.topbarview);
        listView = getViewById(R.id.p_lv);
        swipeRefreshLayout = getViewById(R.id.refreshLayout);
        // isLoadData later passes the load flag to the helper obtained this same way for this
        // layout.
        RefreshUtils.getInstance(swipeRefreshLayout, this).defaultRefreSh();
        swipeRefreshLayout.setEnableRefresh(true);
        topBarView.getCenterTextView().setText(R.string.public_notify);
        topBarView.getRightTextView().setVisibility(View.GONE);
        list = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, list);
        listView.setAdapter(messageAdapter);
        // The first request uses page 1, so the resulting setData clears the empty list and leaves
        // page at 2.
        mPresenter.getMessage(page);
        setListener();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String text) {
                // 2：左侧返回
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置为已读公告
                list.get(position).setIs_read(1);
                // The read flag is set before notifying so the tapped row redraws as read before
                // the detail screen opens.
                messageAdapter.notifyDataSetChanged();
                //跳转到公告详情
                ToActivityUtil.newInsance().toNextActivity(MessageNotifyActivity.this, MessageDetailActivity.class,
                        new String[]{"id"}, new int[]{list.get(position).getId()});
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next setData discard the old entries instead of
                // appending to them.
                page = 1;
                mPresenter.getMessage(page);
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is not changed here: setData has already advanced it. For example, after
                // the first page arrives page is 2, so this requests page 2 and the result is
                // appended, leaving page at 3.
                mPresenter.getMessage(page);
            }
        });
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry behaves like pull-to-refresh and reloads from the first page.
                page = 1;
                mPresenter.getMessage(page);
            }
        });
    }

    @Override
    public void showToastMsg(String messages) {
        showLongToast(messages);
    }

    @Override
    public void showLoadV(String messages) {
        showLoadDiaLog(messages);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    public void setData(List<MessageBean> list) {
        //第一页时清空旧数据
        if (page == 1) {
            this.list.clear();
        }
        this.list.addAll(list);
        messageAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
        // page advances only when data arrives, so an error or empty callback leaves it unchanged
        // and the next load-more asks for the same page again.
        page++;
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
    public void isLoadData(boolean isLoad) {
        RefreshUtils.getInstance(swipeRefreshLayout, this).isLoadData(isLoad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
