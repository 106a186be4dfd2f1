/*
 * Shows each learning card with its title, card number and end date in a RecyclerView row. There
 * are no listeners, so the rows are display only.
 */
package com.soldetec.www.module_public.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.bean.LearningCardBean;
import com.wb.baselib.adapter.CommonRecyclerAdapter;

/**
 * A learning card: what it opens, its number and its end date.
 */
public class LearningCardAdapter extends CommonRecyclerAdapter<LearningCardBean, LearningCardAdapter.ViewHolder> {

    public LearningCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.public_item_learning_card, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, LearningCardBean item, int position) {
        holder.tvTitle.setText(item.getTitle());
        // The number and the end date come as given, each after a fixed prefix.
        holder.tvCardNum.setText("卡号：" + item.getCard_num());
        holder.tvTime.setText("有效期至" + item.getEnd_time());
    }

    /**
     * Looks up the three text views once when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvCardNum;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCardNum = itemView.findViewById(R.id.tv_card_num);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
