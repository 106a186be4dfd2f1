package com.wb.rxbus.taskBean;

/**
 * Login and account events on the RxBus. Types seen: 99 login/profile changed, 1002 login state
 * changed (lists reload), 901 paid, 909 order list refresh after payment.
 */
public class RxLoginBean {
    /** A finished payment; the same type that the payment screens post as 901. */
    public static final int PAY_FINISH = 901;
    private int loginType;

    public RxLoginBean(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
