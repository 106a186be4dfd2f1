package com.wb.rxbus.taskBean;

/**
 * Posted once the user has agreed to the privacy terms, so the sensitive SDKs can start.
 */
public class RxPrivatePermissionBean {
    private boolean agree;

    public RxPrivatePermissionBean(boolean agree) {
        this.agree = agree;
    }
}
