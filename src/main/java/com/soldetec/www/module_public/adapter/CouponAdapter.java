/*
 * Binds coupon records to recycler rows. The view holder finds each row's views once and gives the
 * price, symbol, name, type and period texts color state lists. Binding then only toggles enabled
 * flags, and those lists pick the colors. The coupon state sets the enabled look and the decor
 * image. The valid type decides whether the period shows a start–end range or one date worked out
 * from the expiry time.
 */
package com.soldetec.www.module_public.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.utils.PriceUtil;
import com.wb.baselib.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponAdapter extends CommonRecyclerAdapter<CouponBean, CouponAdapter.ViewHolder> {

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The holder also gets mContext so its constructor can load the color state lists it
        // applies to the texts.
        return new ViewHolder(mInflater.inflate(R.layout.user_item_list_coupon, null), mContext);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CouponBean data, int position) {
        // Only state 0 counts as enabled; any other value switches the row and its texts to the
        // disabled entries of the selectors set in the holder.
        int state = data.getStates();
        boolean enabled = state == 0;

        holder.itemView.setEnabled(enabled);
        holder.couponPriceTxt.setEnabled(enabled);
        holder.couponPriceSymbolTxt.setEnabled(enabled);
        holder.couponNameTxt.setEnabled(enabled);

        // The decor image is hidden for state 0 and shown for any other state. Its own enabled
        // flag is true only for state 1, so state 1 and the other non-zero states show the same
        // image with different enabled flags.
        holder.couponDecorImg.setVisibility(enabled ? View.GONE : View.VISIBLE);
        holder.couponDecorImg.setEnabled(state == 1);

        holder.couponNameTxt.setText(data.getName());
        holder.couponTypeDescTxt.setText(mContext.getString(R.string.common_coupon_course_type, data.getClassfiy_name()));
        holder.couponPriceTxt.setText(PriceUtil.getYuanPrice(data.getAccount()));
        holder.couponActionTxt.setText(R.string.common_coupon_to_use);
        // Valid type 2 shows a range built from two int timestamps. Any other type shows one date:
        // expire_at moved back by valid_day whole days.
        if (data.getValid_type() == 2) {
            holder.couponPeriodTxt.setText(mContext.getString(R.string.common_date_period,
                    getDate(data.getValid_start()), getDate(data.getValid_end())));
        } else {
            holder.couponPeriodTxt.setText(mContext.getString(R.string.common_coupon_date_type,
                    getDate(data.getExpire_at(),
                            -data.getValid_day())));
        }

    }

    /**
     * Hands the int time and the day pattern to TimeUtils; used only for the two range bounds.
     */
    private String getDate(int time) {
        return TimeUtils.newInsantce().getFormatTime(time, "yyyy-MM-dd");
    }

    // seconds is a Unix timestamp in seconds
    public String getDate(long seconds, int day) {
        // Converts seconds to milliseconds and adds day whole days; day is widened to long, so the
        // product cannot overflow int. Example: seconds 864000 and day -3 give 864000000 -
        // 259200000 = 604800000 ms, seven days after the epoch, which is 1970-01-08 in UTC. The
        // printed day follows the device default time zone.
        long mills = seconds * 1000L + day * 86400000L;
        // Built on each call; SimpleDateFormat instances are not thread-safe, so a shared one
        // would need guarding.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(mills));
    }

    /**
     * The color state lists set in the constructor are what make setEnabled in onBindViewHolder
     * change text colors. The action text and the decor image get no list here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView couponPriceTxt;
        TextView couponPriceSymbolTxt;
        TextView couponActionTxt;
        TextView couponNameTxt;
        TextView couponTypeDescTxt;
        TextView couponPeriodTxt;
        ImageView couponDecorImg;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            couponPriceTxt = itemView.findViewById(R.id.coupon_price_txt);
            couponPriceTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_price_color_selector));

            couponPriceSymbolTxt = itemView.findViewById(R.id.coupon_price_symbol_txt);
            couponPriceSymbolTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_price_color_selector));

            couponActionTxt = itemView.findViewById(R.id.coupon_action_txt);

            couponNameTxt = itemView.findViewById(R.id.coupon_name_txt);
            couponNameTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_name_color_selector));

            couponTypeDescTxt = itemView.findViewById(R.id.coupon_type_desc_txt);
            couponTypeDescTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_content_color_selector));

            couponPeriodTxt = itemView.findViewById(R.id.coupon_period_txt);
            couponPeriodTxt.setTextColor(context.getResources().getColorStateList(R.color.common_coupon_content_color_selector));

            couponDecorImg = itemView.findViewById(R.id.coupon_decor_img);
        }
    }

}
