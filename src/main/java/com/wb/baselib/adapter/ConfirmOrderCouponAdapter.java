/*
 * Lists coupons on an order confirmation screen with two row layouts chosen by coupon status.
 * Status 1 rows can be selected and highlighted, and all other rows use a second layout with a
 * different click target. Both kinds of tap go to OnCouponItemClickListener with the row's type.
 * Selection lives in mSelectedPosition and is applied at bind time, so setSelection,
 * setCurrentSelect and setCurrentSelectToId change it and then ask for the affected rows to be
 * rebound.
 */
package com.wb.baselib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wb.baselib.R;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.utils.PriceUtil;
import com.wb.baselib.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConfirmOrderCouponAdapter extends CommonRecyclerAdapter<CouponBean, RecyclerView.ViewHolder> {
    protected static final int TYPE_ONE = 1;
    protected static final int TYPE_TWO = 2;
    private OnCouponItemClickListener listener;
    /**
     * -1 means that no row is highlighted.
     */
    private int mSelectedPosition = -1;

    public ConfirmOrderCouponAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ONE gets the other layout. onBindViewHolder casts holders
        // on the same getItemViewType result, so the two must stay in step.
        if (viewType == TYPE_ONE) {
            return new ViewHolder(mInflater.inflate(R.layout.confirm_order_coupon_item, parent, false), mContext);

        }
        return new OtherViewHolder(mInflater.inflate(R.layout.confirm_order_coupon_item_other, parent, false), mContext);

    }

    @Override
    public int getItemViewType(int position) {
        List<CouponBean> items = getItems();
        if (items == null) {
            return TYPE_ONE;
        }
        CouponBean item = items.get(position);
        if (item == null) {
            return TYPE_ONE;
        }
        // Status 1 maps to TYPE_ONE and any other status to TYPE_TWO. A null list or null item
        // also falls back to TYPE_ONE.
        if (item.getStatus() == 1) {
            return TYPE_ONE;
        } else {
            return TYPE_TWO;
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, CouponBean bean, final int position) {
        if (getItemViewType(position) == TYPE_ONE) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.couponNameTxt.setText(bean.getName());
            viewHolder.couponPriceTxt.setText(PriceUtil.getYuanPrice(bean.getAccount()));
            // The period shown is expire_at minus valid_day days, because the day count is passed
            // negated to getDate(long, int).
            viewHolder.couponPeriodTxt.setText("限期：" + getDate(bean.getExpire_at(), -bean.getValid_day()));
            // The highlight depends on mSelectedPosition only when the row is bound, so a
            // selection change becomes visible after setSelection or setCurrentSelect has the row
            // redrawn.
            viewHolder.itemView.setBackgroundResource(mSelectedPosition == position ? R.drawable
                    .confirm_common_coupon_select : R.drawable.confirm_common_coupon_unselect);
            viewHolder.couponSelectImg.setImageResource(mSelectedPosition == position ? R.drawable
                    .confirm_order_coupon_choose : R.drawable.confirm_order_coupon_unchoose);
            viewHolder.rlConfirmCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; a row being removed has none. The type
                    // tells the listener which kind of row was tapped.
                    int current = viewHolder.getAdapterPosition();
                    if (listener != null && current >= 0) {
                        listener.onItemClick(mItems.get(current), current, TYPE_ONE);
                    }
                }
            });
        } else {
            final OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
            otherViewHolder.couponNameTxt.setText(bean.getName());
            otherViewHolder.couponPriceTxt.setText(PriceUtil.getYuanPrice(bean.getAccount()));
            // For these rows the date is counted forward from today by valid_day days, not from
            // the coupon's expire_at.
            otherViewHolder.couponPeriodTxt.setText("限期：" + getCurrentDate(bean.getValid_day()));

            // This layout always gets the unselected background and has no selected look.
            otherViewHolder.itemView.setBackgroundResource(R.drawable.confirm_common_coupon_unselect);
            otherViewHolder.rlConfirmCouponGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = otherViewHolder.getAdapterPosition();
                    if (listener != null && current >= 0) {
                        listener.onItemClick(mItems.get(current), current, TYPE_TWO);
                    }
                }
            });
        }
    }

    /**
     * Refreshes the old row and then the new one. A lastPosition of -1 means nothing was selected
     * before, so only the new row is redrawn.
     */
    public void setSelection(int lastPosition, int position) {
        mSelectedPosition = position;
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(position);
    }

    /**
     * currentPosition must be a valid index whenever a listener is set, since the item is fetched
     * before any redraw. Every row is then rebound.
     */
    public void setCurrentSelect(int currentPosition) {
        //更新UI
        this.mSelectedPosition = currentPosition;
        //更新逻辑中的选中项
        if (listener != null) {
            listener.onCurrentSelect(mItems.get(currentPosition));
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the row whose coupon_user_id equals currentId. A null or empty list does nothing,
     * and if no row matches, the current selection is kept.
     */
    public void setCurrentSelectToId(int currentId) {

        //更新UI
        List<CouponBean> items = getItems();
        if (items != null && items.size() > 0) {

            // A negative id selects the first row, so -1 selects row 0 and reports it to the
            // listener.
            if (currentId < 0) {
                setCurrentSelect(0);
                return;
            }

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCoupon_user_id() == currentId) {
                    setCurrentSelect(i);
                    break;
                }
            }
        }

    }

    private String getDate(int nums) {

        return TimeUtils.newInsantce().getFormatTime(nums, "yyyy-MM-dd");
    }

    public String getDate(long time, int day) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // time is in seconds and day is in days. day*24*60*60 is worked out in int before the
        // 1000L widens it, so it is exact only for |day| up to 24855. Example: time 1,000,000 with
        // day -3 gives 1,000,000,000 - 259,200,000 = 740,800,000 ms, which is formatted in the
        // device's default time zone.
        Date endDate = new Date(time * 1000 + day * 24 * 60 * 60 * 1000L);
        long timeLong = endDate.getTime();
        return formatter.format(new Date(timeLong));
    }

    public String getCurrentDate(int timeD) {

        // One day in milliseconds (86,400,000). timeD days are added to the current time, so timeD
        // 7 gives the date a week from now.
        long l = (24 * 60 * 60 * 1000);
        long timeMillis = System.currentTimeMillis() + l * timeD;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        return formatter.format(new Date(timeMillis));
    }


    /**
     * Holder for status-1 rows. rlConfirmCoupon is the tap target that reports TYPE_ONE.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView couponNameTxt;
        TextView couponPriceTxt;
        TextView couponPriceSymbolTxt;
        TextView couponPeriodTxt;
        ImageView couponSelectImg;
        RelativeLayout rlConfirmCoupon;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            couponNameTxt = (TextView) itemView.findViewById(R.id.coupon_name_txt);
            couponPriceTxt = (TextView) itemView.findViewById(R.id.coupon_price_txt);
            couponSelectImg = (ImageView) itemView.findViewById(R.id.coupon_select_img);
            couponPriceSymbolTxt = (TextView) itemView.findViewById(R.id.coupon_price_symbol_txt);
            couponPeriodTxt = (TextView) itemView.findViewById(R.id.coupon_period_txt);
            rlConfirmCoupon = (RelativeLayout) itemView.findViewById(R.id.rl_confirm_coupon);
        }
    }

    /**
     * Holder for all other rows. It takes the same text views from a separate layout, with
     * rlConfirmCouponGet as the tap target that reports TYPE_TWO.
     */
    static class OtherViewHolder extends RecyclerView.ViewHolder {
        TextView couponNameTxt;
        TextView couponPriceTxt;
        TextView couponPriceSymbolTxt;
        TextView couponPeriodTxt;
        ImageView couponSelectImg;
        RelativeLayout rlConfirmCouponGet;

        public OtherViewHolder(View itemView, Context context) {
            super(itemView);
            couponNameTxt = (TextView) itemView.findViewById(R.id.coupon_name_txt);
            couponPriceTxt = (TextView) itemView.findViewById(R.id.coupon_price_txt);
            couponSelectImg = (ImageView) itemView.findViewById(R.id.coupon_select_img);
            couponPriceSymbolTxt = (TextView) itemView.findViewById(R.id.coupon_price_symbol_txt);
            couponPeriodTxt = (TextView) itemView.findViewById(R.id.coupon_period_txt);
            rlConfirmCouponGet = (RelativeLayout) itemView.findViewById(R.id.rl_confirm_coupon_get);
        }
    }

    public void setCouponClickListener(OnCouponItemClickListener onCouponItemClickListener) {
        listener = onCouponItemClickListener;
    }

    /**
     * onItemClick gets the tapped coupon, its current position and the row type. onCurrentSelect
     * is called from setCurrentSelect when a selection is made in code.
     */
    public interface OnCouponItemClickListener {
        void onItemClick(CouponBean bean, int pos, int type);

        void onCurrentSelect(CouponBean bean);
    }
}
