/*
 * Wires an order-comment view to an anonymous, empty model; the presenter adds no requests of its
 * own.
 */
package com.soldetec.www.moduel_order.mvp.presenter;

import com.soldetec.www.moduel_order.mvp.contranct.OrderCommentContract;

public class OrderCommentPresenter extends OrderCommentContract.IOrderCommentPresenter {

    public OrderCommentPresenter(OrderCommentContract.IOrderCommentView view) {
        mView = view;
        mModel = new OrderCommentContract.IOrderCommentModel() {
        };
    }
}
