/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small working refresh layout, written from this app's calls. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
