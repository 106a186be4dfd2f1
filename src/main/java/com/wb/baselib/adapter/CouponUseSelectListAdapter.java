/*
 * Shows coupons in a list where one row can be marked as chosen, and the whole list can be
 * switched between an enabled and a disabled look. Each row gets the coupon's name, course-type
 * text, yuan price and validity period from CouponBean, and the period text depends on the valid
 * type. Callers move the mark with setSelection, which redraws the affected rows, or set it
 * without redrawing through setCurrentSelect.
 */
package com.wb.baselib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wb.baselib.R;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.utils.PriceUtil;
import com.wb.baselib.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 带有选中项功能的列表
 */
public class CouponUseSelectListAdapter extends CommonRecyclerAdapter<CouponBean, CouponUseSelectListAdapter
        .ViewHolder> {

    /**
     * Defaults to false, so rows show as disabled until setEnable(true) is called and they are
     * rebound.
     */
    private boolean enable;
    /**
     * -1 means that no row is marked.
     */
    private int mSelectedPosition = -1;

    public CouponUseSelectListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params of the item's root view are not resolved against
        // the RecyclerView.
        return new ViewHolder(mInflater.inflate(R.layout.order_item_coupon_select_dialog, null), mContext);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CouponBean bean, int position) {
        holder.couponNameTxt.setText(bean.getName());
        holder.couponTypeDescTxt.setText(mContext.getString(R.string.common_coupon_course_type, bean
                .getClassfiy_name()));
        holder.couponPriceTxt.setText(PriceUtil.getYuanPrice(bean.getAccount()));
        // Valid type 2 shows a fixed start-to-end range formatted by TimeUtils. Any other type
        // shows one end date, expire_at minus valid_day days.
        if (bean.getValid_type() == 2) {
            holder.couponPeriodTxt.setText(mContext
                    .getString(R.string.common_date_period, getDate(bean.getValid_start()),
                            getDate(bean.getValid_end())));
        } else {
            holder.couponPeriodTxt.setText(mContext
                    .getString(R.string.common_coupon_date_type, getDate(bean.getExpire_at(), -bean.getValid_day())));
        }


        // A disabled row view does not fire its click listener, so the item click from the base
        // class is not delivered for it.
        holder.itemView.setEnabled(enable);
        if (enable) {
            // When enabled, the marked row and its check image look different from the rest. When
            // disabled, this method sets no background, and every row gets the chosen image.
            holder.itemView.setBackgroundResource(mSelectedPosition == position ? R.drawable.common_coupon_normal :
                                                          R.drawable.common_coupon_pink);
            holder.couponSelectImg.setImageResource(mSelectedPosition == position ? R.drawable.order_coupon_choose :
                                                            R.drawable.order_coupon_unchoose);
        } else {
            holder.couponSelectImg.setImageResource(R.drawable.order_coupon_choose);
        }
        // The enabled state drives the color selectors set in ViewHolder, so disabled rows take
        // those selectors' disabled colors.
        holder.couponPriceTxt.setEnabled(enable);
        holder.couponNameTxt.setEnabled(enable);
        holder.couponPriceSymbolTxt.setEnabled(enable);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView couponNameTxt;
        TextView couponTypeDescTxt;
        TextView couponPriceTxt;
        TextView couponPriceSymbolTxt;
        TextView couponPeriodTxt;
        ImageView couponSelectImg;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            couponNameTxt = (TextView) itemView.findViewById(R.id.coupon_name_txt);
            couponPriceTxt = (TextView) itemView.findViewById(R.id.coupon_price_txt);
            couponTypeDescTxt = (TextView) itemView.findViewById(R.id.coupon_type_desc_txt);
            couponSelectImg = (ImageView) itemView.findViewById(R.id.coupon_select_img);
            couponPriceSymbolTxt = (TextView) itemView.findViewById(R.id.coupon_price_symbol_txt);
            couponPeriodTxt = (TextView) itemView.findViewById(R.id.coupon_period_txt);
            // The color selectors are set once per holder, so the enabled flag applied at bind
            // time is enough to switch colors.
            couponPriceSymbolTxt.setTextColor(context.getResources().getColorStateList(R.color
                                                                                              .common_coupon_price_color_selector));
            couponPriceTxt.setTextColor(context.getResources().getColorStateList(R.color
                                                                                         .common_coupon_price_color_selector));
            couponNameTxt.setTextColor(context.getResources().getColorStateList(R.color
                                                                                        .common_coupon_name_color_selector));
        }
    }

    /**
     * Arguments come as (new, old), the reverse of ConfirmOrderCouponAdapter.setSelection. The new
     * row is redrawn unless it is -1, and lastPosition is always passed to notifyItemChanged.
     */
    public void setSelection(int position, int lastPosition) {
        mSelectedPosition = position;
        if (position != -1) {
            notifyItemChanged(position);
        }
        notifyItemChanged(lastPosition);
    }

    /**
     * Only records the index and redraws nothing. It takes effect on rows bound after the call.
     */
    public void setCurrentSelect(int currentPosition) {
        //更新UI
        this.mSelectedPosition = currentPosition;
    }

    private String getDate(int nums) {

        return TimeUtils.newInsantce().getFormatTime(nums, "yyyy-MM-dd");
    }

    public String getDate(long netTime, int valida_day) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        // netTime is in seconds and valida_day in days; the caller passes a negative count to go
        // back. Example: netTime 86,400 with -1 gives epoch 0, formatted in the default time zone.
        Date endDate = new Date(netTime * 1000 + valida_day * 24 * 60 * 60 * 1000L);
        long timeLong = endDate.getTime();

        return formatter.format(new Date(timeLong));
    }


    /**
     * Rows already on screen keep their look until they are rebound, because the adapter sends no
     * notification here.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
