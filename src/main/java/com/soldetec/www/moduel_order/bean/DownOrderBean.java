/*
 * Holds the order-placing answer; its single field carries the order to confirm.
 */
package com.soldetec.www.moduel_order.bean;

/**
 * 下单返回
 */
public class DownOrderBean {
    private DownOrderData order_data;

    public DownOrderData getOrder_data() {
        return order_data;
    }
}
