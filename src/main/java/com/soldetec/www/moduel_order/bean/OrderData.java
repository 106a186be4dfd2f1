/*
 * Holds one row of the order list as the server sends it; every field is read-only except
 * pay_states, which the list presenter overwrites after a refund or course return so the row can
 * redraw without a reload.
 */
package com.soldetec.www.moduel_order.bean;

/**
 * A row of the order list; prices in fen, created_at in seconds.
 */
public class OrderData {
    private String order_id;
    private String order_number;
    private int shop_id;
    private String shop_name;
    private String course_cover;
    private int order_price;
    private String pay_states;
    private String is_evaluate;
    private long created_at;
    private String periodsId;
    private int is_chapter;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public int getOrder_price() {
        return order_price;
    }

    public String getPay_states() {
        return pay_states;
    }

    /**
     * Changes the shared row object in place; the list presenter passes "5" after a refund and "7"
     * after a course return.
     */
    public void setPay_states(String pay_states) {
        this.pay_states = pay_states;
    }

    public String getIs_evaluate() {
        return is_evaluate;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getPeriodsId() {
        return periodsId;
    }

    /**
     * Only 1 marks a chapter order; any other value, or a missing one left at 0, reads as false.
     */
    public boolean isChapterOrder() {
        return is_chapter == 1;
    }
}
