/*
 * DialogFragment placed as a full-width sheet at the bottom, with a two-tab pager of coupon lists
 * taken from the CouponInfoBean given before showing. onCreateView splits the bean into usable and
 * unusable lists, makes one CouponFragment per list and titles each tab with its count. Only the
 * usable tab gets a selection callback, which passes the choice to this dialog's listener and then
 * dismisses. onStart sizes and places the window.
 */
package com.wb.baselib.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wb.baselib.R;
import com.wb.baselib.adapter.CommonPageAdapter;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bottom sheet with the usable and the unusable coupons in two tabs; choosing a usable one
 * tells the listener and closes the sheet.
 */
public class SelectCouponDialog extends DialogFragment {
    /**
     * When unset, both tabs show empty lists.
     */
    private CouponInfoBean couponInfoBean;
    private OnCouponSelectDialogListener listener;

    public SelectCouponDialog setCouponInfoBean(CouponInfoBean couponInfoBean) {
        this.couponInfoBean = couponInfoBean;
        return this;
    }

    public SelectCouponDialog setOnCouponSelectDialogListener(OnCouponSelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_dialog_select_coupon, container, false);
        // A null bean or a null list both become an empty list, and a present list is copied.
        List<CouponBean> usable = list(couponInfoBean == null ? null : couponInfoBean.getIs_can__use());
        List<CouponBean> unusable = list(couponInfoBean == null ? null : couponInfoBean.getIs_notcan_use());
        CouponFragment usableFragment = CouponFragment.newInstance(usable, true, -1);
        usableFragment.setOnCouponSelectListener((bean, position) -> {
            // The listener is optional; the sheet closes after a choice either way.
            if (listener != null) {
                listener.onCouponItemSelected(bean, position);
            }
            dismiss();
        });
        List<Fragment> fragments = Arrays.asList(usableFragment, CouponFragment.newInstance(unusable, false, -1));
        // Counts come from the copied lists: 2 usable and none unusable give "可用优惠券(2)" and
        // "不可用优惠券(0)".
        List<String> titles = Arrays.asList("可用优惠券(" + usable.size() + ")", "不可用优惠券(" + unusable.size() + ")");
        ViewPager pager = view.findViewById(R.id.coupon_view_pager);
        // The child fragment manager is used because the pages live inside this dialog fragment.
        pager.setAdapter(new CommonPageAdapter(getChildFragmentManager(), fragments, titles));
        ((TabLayout) view.findViewById(R.id.coupon_tab_layout)).setupWithViewPager(pager);
        view.findViewById(R.id.coupon_close_img).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, when the dialog and its window exist; the width then fills the screen
        // and the height wraps the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static List<CouponBean> list(List<CouponBean> coupons) {
        // Copying means later changes to the bean's lists do not reach the tabs.
        return coupons == null ? new ArrayList<>() : new ArrayList<>(coupons);
    }

    public interface OnCouponSelectDialogListener {
        void onCouponItemSelected(CouponBean bean, int position);
    }
}
