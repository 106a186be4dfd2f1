/*
 * Shows an order read from the "data" extra. The coupon list is fetched for its shop_id, and the
 * presenter reports back through the view callbacks. The discount field holds the chosen coupon's
 * amount, and showPayPrice derives the displayed price from it. Submitting calls setIsBuyBack, and
 * pay() then branches on the returned state. An RxBus listener for RxLoginBean closes the screen
 * on PAY_FINISH, and onDestroy unregisters it.
 */
package com.soldetec.www.module_course.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.bean.DownOrderBean;
import com.soldetec.www.module_course.mvp.contranct.DiscoveryAgainOrderContranct;
import com.soldetec.www.module_course.mvp.presenter.DiscoveryAgainOrderPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.utils.PriceUtil;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The order for a discovery period (extra "data", a DownOrderBean): its price, the coupons that can
 * and cannot be used, the coupon picked and the price to pay, and submitting it. An unpaid order
 * goes on to the payment screen; a paid one posts RxLoginBean(901). The screen closes when a
 * payment finishes.
 */
public class DiscoveryAgainOrderActivity extends MvpActivity<DiscoveryAgainOrderPresenter> implements DiscoveryAgainOrderContranct.DiscoveryAgainOrderView {
    private DownOrderBean order;
    private TextView couponInfoTv, discountTv, payPriceTv;
    /**
     * The amount taken off by the selected coupon; 0 while none is selected.
     */
    private int discount;

    @Override
    protected DiscoveryAgainOrderPresenter onCreatePresenter() {
        return new DiscoveryAgainOrderPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.course_activity_discovery_order);
        // The extra is read before any view text is set, because every field below is taken from
        // it.
        order = (DownOrderBean) getIntent().getSerializableExtra("data");
        couponInfoTv = getViewById(R.id.tv_coupon_info);
        discountTv = getViewById(R.id.tv_coupon_discount);
        payPriceTv = getViewById(R.id.tv_pay_price);
        ((TextView) getViewById(R.id.tv_order_title)).setText(order.getTitle());
        ((TextView) getViewById(R.id.tv_order_price)).setText("￥" + PriceUtil.getCommonPrice(order.getOrder_price()));
        // discount is still 0 here, so the full order price is shown as the price to pay until a
        // coupon is chosen.
        showPayPrice();
    }

    @Override
    protected void setListener() {
        ((TopBarView) getViewById(R.id.again_tb)).setListener((v, action, extra) -> {
            if (action == TopBarView.ACTION_LEFT) {
                finish();
            }
        });
        getViewById(R.id.rl_coupon).setOnClickListener(v -> mPresenter.showCouponDialog());
        getViewById(R.id.tv_submit).setOnClickListener(v -> {
            showLoadV("下单中...");
            // The order number, shop and chapter come from the order extra; "1" is passed through
            // as given.
            mPresenter.setIsBuyBack(order.getOrder_number(), "1", order.getShop_id(), order.getChapter_id());
        });
        // The listener is registered against this activity, and onDestroy unregisters it by the
        // same key.
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, bean -> {
            if (bean.getLoginType() == RxLoginBean.PAY_FINISH) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showLoadV("加载中...");
        // The coupon list is keyed by the order's shop_id.
        mPresenter.getCouponList(order.getShop_id());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so a later PAY_FINISH is not delivered to
        // a finished screen.
        RxBus.getIntanceBus().unSubscribe(this);
        super.onDestroy();
    }

    private void showPayPrice() {
        // The price is clamped at 0: a price of 1000 with a discount of 1500 shows
        // getCommonPrice(0), not a negative amount.
        payPriceTv.setText("￥" + PriceUtil.getCommonPrice(Math.max(0, order.getOrder_price() - discount)));
    }

    @Override
    public void pay(String orderNum, String states, int orderMoney, int wxNative, int aliNative, int paySort) {
        // Only states "1" and "7" are acted on; any other state leaves the screen as it is.
        if ("1".equals(states)) {
            Intent intent = new Intent().setClassName(this, "com.soldetec.www.moduel_order.ui.PayOrderActivity");
            intent.putExtra("orderNum", orderNum);
            // The amount is sent as a float string: orderMoney 1990 becomes "19.9".
            intent.putExtra("orderPrice", "" + orderMoney / 100f);
            intent.putExtra("wxNativeOrThird", wxNative);
            intent.putExtra("aliNativeOrThird", aliNative);
            intent.putExtra("paySort", paySort);
            startActivity(intent);
        } else if ("7".equals(states)) {
            RxBus.getIntanceBus().post(new RxLoginBean(901));
        }
    }

    @Override
    public void showCouponDiscount(int account) {
        // The amount is stored first so that showPayPrice subtracts it.
        discount = account;
        discountTv.setText("-￥" + PriceUtil.getCommonPrice(account));
        showPayPrice();
    }

    @Override
    public void hideCouponDiscount(int size) {
        // Choosing no coupon resets the discount, so the price to pay goes back to the full order
        // price.
        discount = 0;
        discountTv.setText(size + "张可用");
        showPayPrice();
    }

    @Override
    public void showCouponInfo(int canCount, int notCanCount) {
        couponInfoTv.setText(canCount + "张可用，" + notCanCount + "张不可用");
        // The discount line starts as a count of usable coupons until one is chosen.
        discountTv.setText(canCount + "张可用");
    }

    /** The usable coupons and "不使用优惠券"; the pick goes back to the presenter. */
    @Override
    public void showCouponSelectDialog(CouponInfoBean info) {
        // Nothing is shown when there is no coupon info.
        if (info == null) {
            return;
        }
        // A null usable list is treated as empty, so the dialog still offers "不使用优惠券".
        final List<CouponBean> usable = info.getIs_can__use() == null ? new ArrayList<>() : info.getIs_can__use();
        // There is one more slot than there are coupons for the "no coupon" entry. With 2 coupons,
        // tapping index 2 passes null to handleSelectCoupon.
        String[] names = new String[usable.size() + 1];
        for (int i = 0; i < usable.size(); i++) {
            names[i] = usable.get(i).getName() + "  立减￥" + PriceUtil.getYuanPrice(usable.get(i).getAccount());
        }
        names[usable.size()] = "不使用优惠券";
        new AlertDialog.Builder(this).setTitle("选择优惠券")
                .setItems(names, (dialog, which) -> mPresenter.handleSelectCoupon(which < usable.size() ? usable.get(which) : null))
                .show();
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }
}
