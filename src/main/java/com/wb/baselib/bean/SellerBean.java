package com.wb.baselib.bean;

/**
 * A salesperson that an order can name.
 */
public class SellerBean {
    private int id;
    private String name;

    public SellerBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
