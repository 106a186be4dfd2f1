/*
 * Holds the details of a placed order for the confirm step and exposes them through getters only.
 */
package com.soldetec.www.moduel_order.bean;

/**
 * The order to confirm: prices in fen; back_play_price is a double so 1250 shows as 12.5.
 */
public class DownOrderData {
    private String shop_id;
    private String order_number;
    private int order_price;
    private double back_play_price;
    private int is_chapter_buy;
    private int chapter_price;
    private int back_price;
    private int play_num;
    private int back_num;
    private int need_address;

    public String getShop_id() {
        return shop_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public int getOrder_price() {
        return order_price;
    }

    public double getBack_play_price() {
        return back_play_price;
    }

    public int getIs_chapter_buy() {
        return is_chapter_buy;
    }

    public int getChapter_price() {
        return chapter_price;
    }

    public int getBack_price() {
        return back_price;
    }

    public int getPlay_num() {
        return play_num;
    }

    public int getBack_num() {
        return back_num;
    }

    /**
     * Only the value 1 means an address is needed; 0 or any other value, including a missing field
     * left at the int default of 0, gives false.
     */
    public boolean needAddress() {
        return need_address == 1;
    }
}
