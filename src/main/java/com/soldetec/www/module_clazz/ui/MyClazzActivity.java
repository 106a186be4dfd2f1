/*
 * Shows the class list screen. initView builds the list view and binds an adapter to clazzList,
 * processLogic asks the presenter for the classes, and the presenter answers through the view
 * methods below, which switch MultipleStatusView between loading, content, empty, no-network and
 * error. setMyClazzList refills the same list the adapter holds, and item clicks read from it, so
 * clazzList is the single copy of the data.
 */
package com.soldetec.www.module_clazz.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_clazz.R;
import com.soldetec.www.module_clazz.adapter.MyClazzAdapter;
import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;
import com.soldetec.www.module_clazz.mvp.contranct.MyClazzContranct;
import com.soldetec.www.module_clazz.mvp.presenter.MyClazzPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's classes (the mine tab's 我的作业); a row opens that class's homework list.
 */
public class MyClazzActivity extends MvpActivity<MyClazzPresenter> implements MyClazzContranct.MyClazzView {
    private TopBarView topbarview;
    private MultipleStatusView multipleStatusView;
    private ListView listView;
    private MyClazzAdapter myClazzAdapter;
    /**
     * The adapter keeps this same instance, so the list is refilled in place and never reassigned.
     */
    private final List<MyClazzDetailsBean> clazzList = new ArrayList<>();

    @Override
    protected MyClazzPresenter onCreatePresenter() {
        return new MyClazzPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.clazz_activity_myclass);
        topbarview = getViewById(R.id.topbarview);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        listView = getViewById(R.id.clazz_list);
        myClazzAdapter = new MyClazzAdapter(this, clazzList);
        listView.setAdapter(myClazzAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.getMyClazzList();
    }

    @Override
    protected void setListener() {
        topbarview.setListener((v, action, extra) -> {
            if (action == TopBarView.ACTION_LEFT) finish();
        });
        // Retry simply reruns the whole load, which shows the loading state again first.
        multipleStatusView.setOnRetryClickListener(v -> mPresenter.getMyClazzList());
        // position indexes clazzList directly, so the rows must stay one to one with that list.
        // The class id goes to the homework route as a string.
        listView.setOnItemClickListener((parent, view, position, id) -> ARouter.getInstance().build("/clazz/homework")
                .withString("id", String.valueOf(clazzList.get(position).getId())).withInt("position", 1).navigation());
    }

    @Override
    public void setMyClazzList(List<MyClazzDetailsBean> list) {
        // Clearing before adding makes each load replace the rows rather than append to them.
        // notifyDataSetChanged must follow so the adapter redraws.
        clazzList.clear();
        clazzList.addAll(list);
        myClazzAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();
    }

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void NoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }
}
