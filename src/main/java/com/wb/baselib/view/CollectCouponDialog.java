/*
 * Builds its views in code: a white vertical box holding a title and a rows container, as wide as
 * the screen and kept at its bottom. setCouponList stores the list and rebuilds every row through
 * render. updateCoupon changes one coupon's claim flag and rebuilds again, so its button switches
 * between orange and grey. The setters return the dialog so calls can be chained.
 */
package com.wb.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.utils.PriceUtil;

import java.util.List;

/**
 * The coupons one can claim: each row shows its name and amount and a "领取" button while it can
 * still be claimed (is_can_get 1), else "已领取". A tap on "领取" hands the row to the listener.
 */
public class CollectCouponDialog extends Dialog {
    /**
     * Cleared and refilled on each render, so it always mirrors list.
     */
    private final LinearLayout rows;
    /**
     * Null until setCouponList; render and updateCoupon read it without a check, so setCouponList
     * must come first.
     */
    private List<CouponBean> list;
    private OnCouponSelectDialogListener listener;

    public interface OnCouponSelectDialogListener {
        void onCouponItemSelected(int position, CouponBean bean);
    }

    public CollectCouponDialog(Context context) {
        super(context);
        // 16 dp in pixels, truncated.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("领取优惠券");
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        box.addView(title);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        box.addView(rows);
        // Width is the screen width in pixels, so the box spans the screen.
        setContentView(box, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public CollectCouponDialog setCouponList(List<CouponBean> list) {
        this.list = list;
        render();
        return this;
    }

    public CollectCouponDialog setOnCouponSelectDialogListener(OnCouponSelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /** After a claim: status is whether the coupon can still be claimed (1) or not (0). */
    public void updateCoupon(int position, int status) {
        list.get(position).setIs_can_get(status);
        // Rebuilds every row rather than one, so the positions kept by the new click listeners
        // match the list.
        render();
    }

    private void render() {
        rows.removeAllViews();
        // 12 dp of vertical padding per row; the button uses a third of it above and below.
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            // Final copies of the index and bean for the click lambda.
            final int position = i;
            final CouponBean coupon = list.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, pad, 0, pad);
            TextView name = new TextView(getContext());
            // The amount goes through getYuanPrice: account 1250 shows "￥12.5".
            name.setText(coupon.getName() + "  ￥" + PriceUtil.getYuanPrice(coupon.getAccount()));
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView take = new TextView(getContext());
            take.setPadding(pad, pad / 3, pad, pad / 3);
            take.setTextColor(Color.WHITE);
            take.setText(coupon.isCanGet() ? "领取" : "已领取");
            take.setBackgroundColor(coupon.isCanGet() ? 0xFFE8542E : 0xFFBBBBBB);
            // Claimed rows get no click listener, so tapping them does nothing.
            if (coupon.isCanGet()) {
                take.setOnClickListener(v -> {
                    // The field is read at tap time, so a listener set after setCouponList still
                    // receives the tap.
                    if (listener != null) {
                        listener.onCouponItemSelected(position, coupon);
                    }
                });
            }
            row.addView(take);
            rows.addView(row);
        }
    }
}
