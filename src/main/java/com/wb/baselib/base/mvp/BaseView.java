package com.wb.baselib.base.mvp;

/**
 * What every MVP view offers its presenter: a message, and a loading indicator.
 */
public interface BaseView {
    void showToastMsg(String msg);

    void showLoadV(String msg);

    void closeLoadV();
}
