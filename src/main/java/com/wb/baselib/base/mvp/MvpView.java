package com.wb.baselib.base.mvp;

/**
 * A view with the page states: loading, no network, no data and an error.
 */
public interface MvpView extends BaseView {
    void showLoadView();

    void NoNetWork();

    void showNoData();

    void showErrorData();
}
