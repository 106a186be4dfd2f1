/*
 * Holds one response that splits coupons into three lists, those waiting to be claimed, those
 * usable and those not usable, alongside a list of sellers. It only stores and returns these
 * lists.
 */
package com.wb.baselib.bean;

import java.util.List;

public class CouponInfoBean {

    /**
     * waiting_get			待领券列表
     */
    private List<CouponBean> waiting_get;

    /**
     *  is_can__use			可用
     */
    private List<CouponBean> is_can__use;

    /**
     * is_notcan_use			不可用
     */
    private List<CouponBean> is_notcan_use;

    /**
     * sellers
     */
    private List<SellerBean> sellers;

    /**
     * Getters hand back the stored list itself, not a copy, and return null until a list is set.
     */
    public List<CouponBean> getIs_can__use() {
        return is_can__use;
    }

    public void setIs_can__use(List<CouponBean> is_can__use) {
        this.is_can__use = is_can__use;
    }

    public List<CouponBean> getIs_notcan_use() {
        return is_notcan_use;
    }

    public void setIs_notcan_use(List<CouponBean> is_notcan_use) {
        this.is_notcan_use = is_notcan_use;
    }

    public List<SellerBean> getSellers() {
        return sellers;
    }

    public void setSellers(List<SellerBean> sellers) {
        this.sellers = sellers;
    }

    public List<CouponBean> getWaiting_get() {
        return waiting_get;
    }

    public void setWaiting_get(List<CouponBean> waiting_get) {
        this.waiting_get = waiting_get;
    }
}
