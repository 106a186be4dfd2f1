package com.soldetec.www.module_course.bean;

import java.io.Serializable;

/**
 * An order just placed: its number, what it buys (shop_id, and chapter_id for a discovery period)
 * and its price in fen.
 */
public class DownOrderBean implements Serializable {
    private String order_number;
    private int shop_id;
    private int chapter_id;
    private int order_price;
    private String title;

    public String getOrder_number() {
        return order_number;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getOrder_price() {
        return order_price;
    }

    public String getTitle() {
        return title;
    }
}
