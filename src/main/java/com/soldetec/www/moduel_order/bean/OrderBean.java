package com.soldetec.www.moduel_order.bean;

import java.util.List;

/**
 * One page of orders: total rows and the page size, for the has-more check.
 */
public class OrderBean {
    private int total;
    private int per_page;
    private List<OrderData> list;

    public int getTotal() {
        return total;
    }

    public int getPer_page() {
        return per_page;
    }

    public List<OrderData> getList() {
        return list;
    }
}
