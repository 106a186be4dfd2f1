/*
 * Shows promotion categories as selectable title rows. updateData replaces the adapter's own list.
 * setClassifyId records the selected category id and rebinds every row. Each bind marks a title
 * selected when its item id equals that id. Clicks only go to the registered listener; the
 * highlight moves only when the caller then passes the chosen item to setClassifyId.
 */
package com.soldetec.www.module_public.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.bean.PromotionClassifyData;

import java.util.ArrayList;
import java.util.List;

public class PromotionMainAdapter extends RecyclerView.Adapter<PromotionMainAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts at "-1", so no row is selected before setClassifyId unless an item's id is also "-1".
     */
    private String classifyId = "-1";
    private OnItemClickListener listener;
    private List<PromotionClassifyData> dataList = new ArrayList<>();

    public PromotionMainAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Null is ignored and keeps the current selection. Otherwise the full rebind redraws both the
     * old and the new selected row.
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
     * Copies the entries into the adapter's own list, so later changes to the caller's list stay
     * hidden until the next call. Null leaves the list empty.
     */
    public void updateData(List<PromotionClassifyData> dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_promotion_list_search_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionMainAdapter.ViewHolder holder, int position) {
        if (dataList == null) {
            return;
        }
        PromotionClassifyData promotionClassifyData = dataList.get(position);
        if (promotionClassifyData == null) {
            return;
        }
        holder.tvTitle.setText(promotionClassifyData.getTitle());
        // Set to true or false on every bind, because a recycled holder keeps the selected state
        // of the row it showed before.
        holder.tvTitle.setSelected(classifyId.equals(promotionClassifyData.getId()));

        // Each bind creates a listener that holds this row's item and position. With no listener
        // registered, a click does nothing.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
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
        private LinearLayout llLayout;
        private TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llLayout = itemView.findViewById(R.id.ll_promotion_list_search_main_item_layout);
            tvTitle = itemView.findViewById(R.id.tv_promotion_list_search_main_item_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PromotionClassifyData promotionClassifyData, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
