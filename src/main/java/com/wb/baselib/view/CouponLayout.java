/*
 * Horizontal strip that shows up to three coupon amounts as labels and a button at the end. The
 * constructor builds both children in code. setCouponList rebuilds the labels and stores the list,
 * and the button's click hands that stored list to the listener.
 */
package com.wb.baselib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.utils.PriceUtil;

import java.util.List;

/**
 * A strip of a course's coupons (the first three as "立减" labels) and a "领券" button that hands
 * the whole list to the listener.
 */
public class CouponLayout extends LinearLayout {
    private final LinearLayout labels;
    private final TextView take;
    /**
     * Read when the button is tapped, so it is null until setCouponList has run.
     */
    private List<CouponBean> list;

    public interface CouponClickListener {
        void onCouponClick(List<CouponBean> list);
    }

    public CouponLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        labels = new LinearLayout(context);
        // Width 0 with weight 1 lets the label row take all space the button leaves.
        addView(labels, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        take = new TextView(context);
        take.setText("领券");
        take.setTextColor(Color.WHITE);
        take.setBackgroundColor(0xFFE8542E);
        take.setPadding(pad, pad / 3, pad, pad / 3);
        addView(take);
    }

    public void setCouponList(List<CouponBean> list, String price) {
        this.list = list;
        // Old labels are dropped, so each call replaces the row rather than adding to it.
        labels.removeAllViews();
        // At most three labels; a list of two gives two, and an empty list leaves the row blank.
        for (int i = 0; i < list.size() && i < 3; i++) {
            TextView label = new TextView(getContext());
            label.setText("立减" + PriceUtil.getYuanPrice(list.get(i).getAccount()));
            label.setTextColor(0xFFE8542E);
            label.setPadding(0, 0, (int) (8 * getResources().getDisplayMetrics().density), 0);
            labels.addView(label);
        }
    }

    public void setCouponImgClickListener(final CouponClickListener listener) {
        // The lambda reads the field on each tap, so a later setCouponList changes what the
        // listener receives without registering again.
        take.setOnClickListener(v -> listener.onCouponClick(list));
    }
}
