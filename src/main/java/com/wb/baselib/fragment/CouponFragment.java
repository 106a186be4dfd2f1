/*
 * Lists coupons for selection, with a use button that hands the chosen coupon and its index to an
 * OnCouponSelectListener. newInstance packs the coupon list, an enable flag and an initially
 * selected index into arguments. onCreateView builds the list and button from them, or inserts an
 * empty-state view when the list is null or empty. mPreSelected tracks the current selection, with
 * -1 meaning none, and is kept in step with the adapter and with the button's enabled state.
 */
package com.wb.baselib.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.wb.baselib.R;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.adapter.CouponUseSelectListAdapter;
import com.wb.baselib.base.fragment.BaseFragment;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.view.CommonLineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：优惠券列表
 */

public class CouponFragment extends BaseFragment {
    private LinearLayout mContainerLayout;
    private RecyclerView mRecyclerView;
    private CouponUseSelectListAdapter mAdapter;

    private ArrayList<CouponBean> coupons;
    private TextView mUseTxt;

    private OnCouponSelectListener mListener;

    private int mPreSelected = -1;

    /**
     * coupons must actually be an ArrayList of Parcelable items, or the cast throws
     * ClassCastException. A position of -1 means nothing is preselected.
     */
    public static CouponFragment newInstance(List<CouponBean> coupons, boolean enable, int position) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("coupons", (ArrayList<? extends Parcelable>) coupons);
        bundle.putBoolean("enable", enable);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle state) {
        super.onCreateView(state);
        setContentView(R.layout.order_fragment_coupon);
        mContainerLayout = getViewById(R.id.container_layout);
        coupons = getArguments().getParcelableArrayList("coupons");
        boolean enable = getArguments().getBoolean("enable");
        int position = getArguments().getInt("position");

        boolean isEmpty = coupons == null || coupons.size() == 0;
        if (!isEmpty) {
            mUseTxt = getViewById(R.id.use_txt);
            // enable decides whether the use button appears at all. A -1 position leaves it
            // visible but disabled.
            mUseTxt.setVisibility(enable ? View.VISIBLE : View.GONE);
            mUseTxt.setEnabled(position != -1);

            mRecyclerView = findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, RecyclerView.VERTICAL)
                    .setLineWidthDp(10));
            // 10 dp of padding on every side, converted to pixels.
            mRecyclerView.setPadding(DensityUtil.dp2px(10),
                    DensityUtil.dp2px(10),
                    DensityUtil.dp2px(10),
                    DensityUtil.dp2px(10));

            mAdapter = new CouponUseSelectListAdapter(mActivity);
            // The adapter and mPreSelected start from the same index, so the first click toggles
            // relative to what is shown.
            mAdapter.setCurrentSelect(position);
            mPreSelected = position;

            mAdapter.setEnable(enable);
            mAdapter.addAll(coupons);
            mRecyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<CouponBean>() {
                @Override
                public void onItemClick(int position, View view, CouponBean bean) {
                    // Clicking the selected coupon clears the selection, and clicking another one
                    // moves it. Example: with nothing selected, clicking 2 gives 2, clicking 2
                    // again gives -1, and clicking 3 while 2 is selected gives 3. Both the new and
                    // the previous index go to setSelection.
                    int prePosition = mPreSelected;
                    if (mPreSelected == -1) {
                        mPreSelected = position;
                    } else {
                        if (position == mPreSelected) {
                            mPreSelected = -1;
                        } else {
                            mPreSelected = position;
                        }
                    }

                    mAdapter.setSelection(mPreSelected, prePosition);
                    // Keeps the use button enabled exactly while some coupon is selected.
                    mUseTxt.setEnabled(mPreSelected != -1);
                }
            });

            //使用优惠券
            mUseTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The button is enabled only while something is selected.
                        mListener.onCouponSelect(coupons.get(mPreSelected), mPreSelected);
                    }
                }
            });

        } else {
            // 暂无优惠券
            View view = View.inflate(mActivity, R.layout.order_coupon_empty_view, null);
            // When coupons are not enabled, the empty view's description is swapped for a
            // different string resource.
            if (!enable) {
                ((TextView) view.findViewById(R.id.desc_txt)).setText(R.string.order_no_not_usable_coupon);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Index 0 places the empty view first in the container, sized to fill it.
            mContainerLayout.addView(view, 0, params);
        }
    }

    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        mListener = listener;
    }

    public interface OnCouponSelectListener {
        void onCouponSelect(CouponBean bean, int position);
    }
}
