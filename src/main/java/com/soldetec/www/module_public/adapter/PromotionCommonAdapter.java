/*
 * Binds promotable courses to rows with a cover image, title, price, commission and share button.
 * Taps on share go to an optional listener with the row's PromotionBean; nothing else reacts to
 * taps.
 */
package com.soldetec.www.module_public.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.bean.PromotionBean;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.utils.PriceUtil;

/**
 * A promotable course: cover, title, price, commission and a share button.
 */
public class PromotionCommonAdapter extends CommonRecyclerAdapter<PromotionBean, PromotionCommonAdapter.ViewHolder> {
    /**
     * Optional; when it is null, share taps are ignored.
     */
    private OnShareListener onShareListener;

    public interface OnShareListener {
        void onShareClick(PromotionBean item);
    }

    public PromotionCommonAdapter(Context context) {
        super(context);
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.public_item_promotion, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, PromotionBean item, int position) {
        // course_default is the placeholder image shown for the cover.
        GlideManager.getInstance().setCommonPhoto(holder.ivCover, R.drawable.course_default, mContext, item.getCourse_cover(), false);
        holder.tvTitle.setText(item.getTitle());
        // Both amounts pass through PriceUtil.getYuanPrice and get a ¥ prefix.
        holder.tvPrice.setText("¥" + PriceUtil.getYuanPrice(item.getPrice()));
        holder.tvCommission.setText("佣金 ¥" + PriceUtil.getYuanPrice(item.getCommission()));
        // Set again on every bind, so a recycled holder shares the item it shows now.
        holder.tvShare.setOnClickListener(v -> {
            if (onShareListener != null) {
                onShareListener.onShareClick(item);
            }
        });
    }

    /**
     * Caches the row's five views when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvCommission;
        TextView tvShare;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCommission = itemView.findViewById(R.id.tv_commission);
            tvShare = itemView.findViewById(R.id.tv_share);
        }
    }
}
