/*
 * Shows promotion categories as rows with a title and a marker icon. updateData replaces the
 * adapter's own list, and setClassifyId stores the selected id and rebinds every row. Each bind
 * selects the title and shows the icon only on the row whose id matches. Clicks are just passed to
 * the listener; the selection changes only when the caller feeds the chosen item back through
 * setClassifyId.
 */
package com.soldetec.www.module_public.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.bean.PromotionClassifyData;

import java.util.ArrayList;
import java.util.List;

public class PromotionOtherAdapter extends RecyclerView.Adapter<PromotionOtherAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The default "-1" leaves every row unselected with its icon hidden, unless an item's id is
     * also "-1".
     */
    private String classifyId = "-1";
    private OnItemClickListener listener;
    private List<PromotionClassifyData> dataList = new ArrayList<>();
    public PromotionOtherAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null argument changes nothing. A real one rebinds all rows, so the old selection is
     * cleared and the new one drawn in the same pass.
     */
    public void setClassifyId(PromotionClassifyData promotionClassifyData) {
        if (promotionClassifyData != null) {
            this.classifyId = promotionClassifyData.getId();
            notifyDataSetChanged();
        }
    }
    public String getClassifyId() {
        return classifyId;
    }

    /**
     * Holds its own copy of the entries, so the caller may reuse its list. Null or an empty list
     * gives zero rows.
     */
    public void updateData(List<PromotionClassifyData> dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_promotion_list_search_other_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (dataList == null) {
            return;
        }
        PromotionClassifyData promotionClassifyData = dataList.get(position);
        if (promotionClassifyData == null) {
            return;
        }
        holder.tvTitle.setText(promotionClassifyData.getTitle());

        // Both branches set the title and the icon, because recycled holders would otherwise keep
        // the last row's look. INVISIBLE, not GONE, keeps the icon's space in the layout on
        // unselected rows.
        if (classifyId.equals(promotionClassifyData.getId())) {
            holder.tvTitle.setSelected(true);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setSelected(false);
            holder.ivIcon.setVisibility(View.INVISIBLE);
        }


        // Holds the item and position from this bind. Only reports the click; selection is left to
        // setClassifyId.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(promotionClassifyData, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlLayout;
        private TextView tvTitle;
        private ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view under this id goes into a RelativeLayout field, so it must be a
            // RelativeLayout or a subclass, or the cast fails here.
            rlLayout = itemView.findViewById(R.id.ll_promotion_list_search_other_item_layout);
            tvTitle = itemView.findViewById(R.id.tv_promotion_list_search_other_item_title);
            ivIcon = itemView.findViewById(R.id.iv_promotion_list_search_other_item_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PromotionClassifyData promotionClassifyData, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
