/*
 * Shows a paged list of messages inside a status view with pull-to-refresh and load-more, fed by
 * MessagePresenter, which reports back through setData, isLoadData and the status methods. The
 * page field is the shared cursor. Pull-to-refresh, retry, a login event of type 1002 and message
 * events of type 2 or 3 each set it to 1. Load-more reuses its current value, and setData advances
 * it after each delivered batch. Tapping a message marks it read in the list and routes to the
 * message detail screen. The RxBus subscriptions are tagged with this fragment and dropped in
 * onDestroyViewLazy.
 */
package com.soldetec.www.module_main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.adapter.MessageAdapter;
import com.soldetec.www.module_main.mvp.contranct.MessageController;
import com.soldetec.www.module_main.mvp.presenter.MessagePresenter;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.bean.MessageBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;
import com.wb.rxbus.taskBean.RxMessageBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 消息页面
 */
public class MessageFragment extends MvpFragment<MessagePresenter>implements MessageController.MessageView {

    private MultipleStatusView multipleStatusView;

    private TopBarView topBarView;
    private SmartRefreshLayout swipeRefreshLayout;
    private ListView listView;
    /**
     * Backing list shared with messageAdapter; it is changed in place (cleared and appended), so
     * the adapter only needs notifyDataSetChanged to show new rows.
     */
    private List<MessageBean> list;
    private MessageAdapter messageAdapter;
    private String id_2 = "0";
    /**
     * Next page to request; the value 1 means the next result replaces the list instead of
     * extending it. Only setData advances it.
     */
    private int page = 1;


    @Override
    protected MessagePresenter onCreatePresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    /**
     * All view setup is delegated to initView after the base class call.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setContentView(R.layout.main_fragment_message);
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // The status view is set to content and then straight to loading, so loading stays visible
        // until the presenter answers.
        multipleStatusView.showContent();
        multipleStatusView.showLoading();

        topBarView = (TopBarView) getViewById(R.id.topbarview);
        listView = (ListView) getViewById(R.id.p_lv);
        swipeRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance(swipeRefreshLayout, mActivity).defaultRefreSh();

        topBarView.getRightTextView().setVisibility(View.GONE);

        // The list and adapter are attached before the first getMessage call, because setData
        // writes into this list and notifies the adapter.
        list = new ArrayList<>();
        messageAdapter = new MessageAdapter(mActivity, list);
        listView.setAdapter(messageAdapter);
        // The list view's parameters are cast to the refresh layout's LayoutParams and given 12 dp
        // left and right margins, converted to pixels.
        SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) listView.getLayoutParams();
        params.leftMargin = DensityUtil.dp2px(12f);
        params.rightMargin = DensityUtil.dp2px(12f);

        // First request with page 1: setData will clear the empty list, add the batch and move
        // page to 2.
        mPresenter.getMessage(page);

        setListener();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // is_read is read before it is overwritten, so the detail route gets the value
                // from before the click while the row is redrawn as read at once.
                MessageBean messageBean = list.get(position);
                int isRead = messageBean.getIs_read();
                messageBean.setIs_read(1);
                messageAdapter.notifyDataSetChanged();


                // Navigation is by route path, with the message id, the original read flag and the
                // message classify value passed as int extras.
                ARouter.getInstance()
                        .build("/public/messagedetail")
                        .withInt("id", messageBean.getId())
                        .withInt("isRead", isRead)
                        .withInt("classify", messageBean.getMessage_classify())
                        .navigation();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 makes setData replace the list rather than append to it.
                page = 1;
                mPresenter.getMessage(page);
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends page unchanged, since setData already incremented it after the
                // previous batch; after the first load this asks for page 2.
                mPresenter.getMessage(page);
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                mPresenter.getMessage(page);
            }
        });

        // Tagged with this fragment so onDestroyViewLazy can remove it; login type 1002 restarts
        // the list from page 1.
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rxMessageBean) throws Exception {
                if(rxMessageBean.getLoginType() == 1002){
                    page = 1;
                    mPresenter.getMessage(page);
                }
            }
        });

        // Message events of type 2 or 3 also reload the list from page 1.
        RxBus.getIntanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean rxMessageBean) throws Exception {
                if(rxMessageBean.getMessageType() == 3
                        || rxMessageBean.getMessageType() == 2){
                    page = 1;
                    mPresenter.getMessage(page);
                }
            }
        });
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Removes the RxBus subscriptions registered with this fragment as their tag, which are
        // the two added in setListener.
        RxBus.getIntanceBus().unSubscribe(this);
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
    public void setData(List<MessageBean> list) {
        // Example: a refresh sets page to 1, so the old rows are cleared, the new batch is added
        // and page becomes 2; the next load-more batch arrives while page is 2, is appended, and
        // page becomes 3.
        if(page == 1){
            this.list.clear();
        }
        this.list.addAll(list);
        messageAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
        // Each delivered batch also posts an RxMessageBean of type 1700 with null payloads to
        // other subscribers.
        RxBus.getIntanceBus().post(new RxMessageBean(1700, null, null));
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
    public void isLoadData(boolean isLoadData) {
        RefreshUtils.getInstance(swipeRefreshLayout, mActivity).isLoadData(isLoadData);
    }
}
