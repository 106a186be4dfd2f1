/*
 * A lazily created, paged order list for one payment-status filter, which fills a ListView through
 * an adapter and loads data through OrderPresenter. The presenter reports back through the
 * OrderView callbacks. SuccessData appends or replaces rows and advances the shared page counter,
 * while pull-to-refresh, retry and certain login events reset that counter to 1. Row actions from
 * the adapter either ask the presenter for a refund or course return, open an inline rating
 * dialog, or open the order detail screen. The RxBus subscription made in setListener is released
 * in onDestroyView.
 */
package com.soldetec.www.moduel_order.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.soldetec.www.moduel_order.R;
import com.soldetec.www.moduel_order.adapter.OrdeItemAdapter;
import com.soldetec.www.moduel_order.bean.OrderData;
import com.soldetec.www.moduel_order.mvp.contranct.OrderContract;
import com.soldetec.www.moduel_order.mvp.presenter.OrderPresenter;
import com.soldetec.www.moduel_order.ui.OrderInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.MyRatingBar;
import com.wb.rxbus.taskBean.RxLoginBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends MvpFragment<OrderPresenter> implements OrderContract.OrderView {

    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefreshLayout;
    private ListView mListView;
    /**
     * Status filter read from the fragment arguments and passed unchanged to every getOrderList
     * call.
     */
    private String pay_states;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh, retry and matching login
     * events, and is incremented only in SuccessData, so load-more reuses whatever value the last
     * success left.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list instance, so it must be mutated in place
     * (clear/addAll) rather than reassigned, or the adapter would keep showing stale rows.
     */
    private List<OrderData> orderDatas;
    private OrdeItemAdapter mAdapter;
    /**
     * The currently open comment dialog; finishComment dismisses it once the presenter reports the
     * post succeeded.
     */
    private Dialog dialog;
    /**
     * Star rating that is sent with the comment. It is updated by the rating bar and reset to 5
     * each time the dialog opens.
     */
    private int currentPf;

    /**
     * The argument is stored under the "pay_states" key and read back as the status filter in
     * onCreateViewLazy.
     */
    public static OrderListFragment newInstance(String courseId) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pay_states", courseId);
        orderListFragment.setArguments(bundle);

        return orderListFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.order_refresh_layout);
        // Requires creation through newInstance; without arguments, getArguments() returns null
        // and this line throws.
        pay_states = getArguments().getString("pay_states");
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance(smartRefreshLayout, getActivity()).defaultRefreSh();
        multipleStatusView.showContent();
        // The loading state stays on screen until the presenter calls SuccessData or one of the
        // empty/error/no-network callbacks.
        multipleStatusView.showLoading();
        mListView = (ListView) getViewById(R.id.p_lv);
        orderDatas = new ArrayList<OrderData>();
        mAdapter = new OrdeItemAdapter(getActivity(), orderDatas);
        mListView.setAdapter(mAdapter);
        // The first request always uses page 1, because page has not yet been advanced.
        mPresenter.getOrderList(pay_states, page);
        // This call must come after the adapter and refresh layout are assigned, because
        // setListener attaches listeners to both.
        setListener();
    }

    @Override
    protected void setListener() {
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rxLoginBean) throws Exception {
                // Only login events of type 909 or 911 reload the list from page 1; all other
                // types are ignored.
                if (rxLoginBean.getLoginType() == 909 || rxLoginBean.getLoginType() == 911) {
                    page = 1;
                    mPresenter.getOrderList(pay_states, page);
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getOrderList(pay_states, page);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here: after a first successful load, page is already 2, so this
                // requests page 2 and SuccessData appends the result.
                mPresenter.getOrderList(pay_states, page);
            }
        });
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                multipleStatusView.showLoading();
                mPresenter.getOrderList(pay_states, page);
            }
        });
        mAdapter.setActionListener(new OrdeItemAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(final int actionType, final int position, final OrderData orderData) {
                // Action 1 only acts on orders whose status is "7"; for any other status the click
                // does nothing.
                if (actionType == 1) {
                    if ("7".equals(orderData.getPay_states())) {//actionType 1 退款 2 返还课时 其他 评价或查看详情
                        StyledDialog.buildIosAlert("", "确定申请退课?", new MyDialogListener() {
                            @Override
                            public void onFirst() {
                                mPresenter.refund(position, orderData);
                            }

                            @Override
                            public void onSecond() {
                                StyledDialog.dismissLoading();
                            }
                        }).show();
                    }
                } else if (actionType == 2) {
                    mPresenter.rebackCourse(position, orderData);
                } else {
                    // A status-"7" order that is not yet evaluated opens the rating dialog; every
                    // other case opens the detail screen with the order id and the chapter-order
                    // flag.
                    if ("7".equals(orderData.getPay_states()) && "0".equals(orderData.getIs_evaluate())) {// 未评价
                        userComment(orderData);
                    } else {
                        Intent orderInfoIntent = new Intent(mActivity, OrderInfoActivity.class);
                        orderInfoIntent.putExtra("orderId", orderData.getOrder_id());
                        orderInfoIntent.putExtra("isChapterOrder", orderData.isChapterOrder());
                        mActivity.startActivity(orderInfoIntent);
                    }
                }
            }
        });
    }

    @Override
    public void SuccessData(List<OrderData> orderDataList) {
        // A page-1 response replaces the list instead of appending. For example, a refresh sets
        // page to 1, the success callback clears the old rows, adds the new batch, and leaves page
        // at 2.
        if (page == 1) {
            orderDatas.clear();
        }
        orderDatas.addAll(orderDataList);
        mAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
        page++;
    }

    @Override
    public void LoadMore(boolean isLoadMore) {
        // The presenter passes whether further pages exist, and RefreshUtils enables or disables
        // load-more on the layout accordingly.
        RefreshUtils.getInstance(smartRefreshLayout, getActivity()).isLoadData(isLoadMore);
    }

    @Override
    public void finishComment() {
        // If the user already closed the dialog, the success toast is skipped as well.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            showShortToast("评价成功");
        }
    }

    @Override
    public void finishRefund(int position, OrderData orderData) {
        // Only the affected row is refreshed, using the position captured when the action was
        // clicked.
        mAdapter.updatePosition(position, orderData, mListView);
    }

    @Override
    protected OrderPresenter onCreatePresenter() {
        return new OrderPresenter(this);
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

    //显示提示dialog
    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    //关闭提示dialog
    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }


    /**
     * Inflates a fresh rating view and dialog on each call and stores the dialog in the field so
     * that finishComment can close it.
     */
    private void userComment(final OrderData orderData) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.common_comment_layout, null);
        MyRatingBar mRatingBar = (MyRatingBar) v.findViewById(R.id.mRatingBar);
        final EditText comment_context_ed = (EditText) v.findViewById(R.id.comment_context_ed);
        TextView post_comment_tv = (TextView) v.findViewById(R.id.post_comment_tv);
        ImageView cancel_img = (ImageView) v.findViewById(R.id.cancel_img);
        final TextView tv_length = (TextView) v.findViewById(R.id.tv_length);
        mRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                currentPf = (int) RatingCount;
            }
        });
        // Resetting the rating after the listener is attached keeps a previous dialog's rating
        // from carrying over when the user does not touch the stars.
        currentPf = 5;//默认五星好评
        dialog = StyledDialog.buildCustom(v, Gravity.CENTER).show();
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    return;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        comment_context_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int b, int c) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = editable.toString().length();
                // The counter only displays the length against 200; nothing in this listener
                // enforces that limit.
                tv_length.setText(len + "/" + 200);
            }
        });
        post_comment_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contents = comment_context_ed.getText().toString();
                // Only empty text is rejected; text made of whitespace still passes and is posted.
                if (contents == null || contents.equals("")) {
                    showToastMsg("请输入评价内容！");
                    return;
                }
                // The rating is sent as a string, for example "5". The dialog stays open until
                // finishComment dismisses it.
                mPresenter.postComment(orderData.getShop_id(), contents, currentPf + "", orderData.getPeriodsId());
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The subscription is removed before the view is torn down, so that later login events
        // cannot reach this fragment's destroyed views.
        RxBus.getIntanceBus().unSubscribe(this);
        super.onDestroyView();
    }

    @Override
    public boolean isLazyFragment() {
        // Returning true makes the base class build the content through onCreateViewLazy.
        return true;
    }
}
