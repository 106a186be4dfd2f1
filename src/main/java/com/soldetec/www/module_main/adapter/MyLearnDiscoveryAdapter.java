/*
 * Binds a learned series to its title and a type label. The label comes from the adapter's fixed
 * type, not from the item.
 */
package com.soldetec.www.module_main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.bean.DiscoveryLearnItem;
import com.wb.baselib.adapter.CommonRecyclerAdapter;

/**
 * A video (type 1) or file (type 2) series the user learns.
 */
public class MyLearnDiscoveryAdapter extends CommonRecyclerAdapter<DiscoveryLearnItem, MyLearnDiscoveryAdapter.ViewHolder> {
    /**
     * Set once per adapter, so every row shows the same label.
     */
    private final int type;

    public MyLearnDiscoveryAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.main_item_my_learn_discovery, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, DiscoveryLearnItem item, int position) {
        holder.title.setText(item.getTitle());
        // 1 shows "视频"; any other value shows "资料".
        holder.type.setText(type == 1 ? "视频" : "资料");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, type;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            type = view.findViewById(R.id.tv_type);
        }
    }
}
