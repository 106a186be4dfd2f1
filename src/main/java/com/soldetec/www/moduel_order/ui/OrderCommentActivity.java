/*
 * Hosts an order-comment screen as an MVP activity. initView sets the layout and onCreatePresenter
 * binds a new OrderCommentPresenter to this view. processLogic, setListener and the toast and
 * loading callbacks are empty, so messages from the presenter have no visible effect here.
 */
package com.soldetec.www.moduel_order.ui;

import android.os.Bundle;

import com.soldetec.www.moduel_order.R;
import com.soldetec.www.moduel_order.mvp.contranct.OrderCommentContract;
import com.soldetec.www.moduel_order.mvp.presenter.OrderCommentPresenter;
import com.wb.baselib.base.activity.MvpActivity;

public class OrderCommentActivity extends MvpActivity<OrderCommentContract.IOrderCommentPresenter> implements OrderCommentContract.IOrderCommentView {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.order_activity_order_comment);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected OrderCommentContract.IOrderCommentPresenter onCreatePresenter() {
        return new OrderCommentPresenter(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showLoadV(String msg) {

    }

    @Override
    public void closeLoadV() {

    }
}
