/*
 * Lists the user's coupons in a list layout with its own title. On start and on retry it asks the
 * presenter for coupons. The presenter shows the loading state itself, then calls back setData,
 * showNoData or showErrorData, which switch the status view; setData also hands the list to the
 * adapter.
 */
package com.soldetec.www.module_public.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.adapter.CouponAdapter;
import com.soldetec.www.module_public.mvp.controller.CouponController;
import com.soldetec.www.module_public.mvp.presenter.CouponPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;

import java.util.List;

/**
 * 我的优惠券 (/public/coupon): usable coupons first, used and expired ones greyed out.
 */
public class CouponActivity extends MvpActivity<CouponPresenter> implements CouponController.CouponView {
    private TopBarView topBarView;
    private MultipleStatusView multipleStatusView;
    private CouponAdapter adapter;

    @Override
    protected CouponPresenter onCreatePresenter() {
        return new CouponPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_list);
        topBarView = getViewById(R.id.topbarview);
        topBarView.getCenterTextView().setText("我的优惠券");
        multipleStatusView = getViewById(R.id.multiplestatusview);
        RecyclerView recyclerView = getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        topBarView.setListener((v, action, extra) -> {
            if (action == TopBarView.ACTION_LEFT) {
                finish();
            }
        });
        // Retry calls getCoupon directly, and no separate loading step is needed because getCoupon
        // shows the loading state itself.
        multipleStatusView.setOnRetryClickListener(v -> mPresenter.getCoupon());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Unlike the address screen, nothing is shown before this call, since the presenter
        // switches to loading first.
        mPresenter.getCoupon();
    }

    @Override
    public void setData(List<CouponBean> list) {
        multipleStatusView.showContent();
        adapter.addAll(list, true);
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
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
        // The adapter is left as it is; only the status view changes to the empty state.
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }
}
