package com.soldetec.www.module_main.bean;

/**
 * A video or file series of a subject; price in fen.
 */
public class DiscoveryItem {
    private int id;
    private String title;
    private int price;
    private int order_count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getOrder_count() {
        return order_count;
    }
}
