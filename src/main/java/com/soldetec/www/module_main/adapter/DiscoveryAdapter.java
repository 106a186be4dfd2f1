/*
 * Fills an expandable list whose groups are DiscoveryBean and whose children are that group's
 * DiscoveryItem list. Group rows and child rows use different layouts but share one Holder with
 * the same two text ids.
 */
package com.soldetec.www.module_main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.bean.DiscoveryBean;
import com.soldetec.www.module_main.bean.DiscoveryItem;
import com.wb.baselib.adapter.ExpandableRecyclerAdapter;
import com.wb.baselib.utils.PriceUtil;

import java.util.List;

/**
 * The discovery groups (视频, 资料) with their series: title, price and learners.
 */
public class DiscoveryAdapter extends ExpandableRecyclerAdapter<DiscoveryBean, DiscoveryItem> {

    public DiscoveryAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<DiscoveryItem> getChildren(DiscoveryBean group) {
        // The base adapter takes a group's rows from this list.
        return group.getList();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        // Both layouts must contain tv_title and tv_info, because Holder looks up both ids.
        return new Holder(mInflater.inflate(R.layout.main_item_discovery_group, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new Holder(mInflater.inflate(R.layout.main_item_discovery_child, parent, false));
    }

    @Override
    protected void onBindGroupViewHolder(RecyclerView.ViewHolder holder, DiscoveryBean group, boolean expanded) {
        ((Holder) holder).title.setText(group.getTitle());
        ((Holder) holder).info.setText(expanded ? "收起" : "展开");
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder holder, DiscoveryItem item) {
        ((Holder) holder).title.setText(item.getTitle());
        ((Holder) holder).info.setText((item.getPrice() == 0 ? "免费" : "¥" + PriceUtil.getYuanPrice(item.getPrice()))
                + " · " + item.getOrder_count() + "人学习");
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, info;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            info = view.findViewById(R.id.tv_info);
        }
    }
}
