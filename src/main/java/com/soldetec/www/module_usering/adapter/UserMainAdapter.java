/*
 * Binds UserItemBean rows, each giving a title, an icon resource and whether a divider follows it.
 * CommonRecyclerAdapter holds the list and the inflater and calls the two hooks here to create and
 * bind each row.
 */
package com.soldetec.www.module_usering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.bean.UserItemBean;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.wb.baselib.adapter.CommonRecyclerAdapter;

public class UserMainAdapter extends CommonRecyclerAdapter<UserItemBean, UserMainAdapter.ViewHolder> {

    public UserMainAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.user_item_user_attr, null));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, UserItemBean bean, int position) {
        holder.attrTextTv.setText(bean.getTitle());
        holder.attrIconIv.setImageResource(bean.getIconRes());
        // The divider and an extra 5 dp of bottom padding go together, so a row with a line is
        // also spaced from the next one. Without a line the padding is reset to zero, because the
        // holder may be recycled from a row that had it.
        holder.divider.setVisibility(bean.isShowBottomLine() ? View.VISIBLE : View.GONE);
        if (bean.isShowBottomLine()) {
            holder.itemView.setPadding(0, 0, 0, DensityUtil.dp2px(5));
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView attrIconIv;
        TextView  attrTextTv;
        View      divider;

        public ViewHolder(View inflate) {
            super(inflate);
            // Rows are inflated with a null parent, which drops the root layout params from the
            // XML. Setting them here gives each row full width and content height.
            inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            attrIconIv = (ImageView) inflate.findViewById(R.id.iv_attr_icon);
            attrTextTv = (TextView) inflate.findViewById(R.id.tv_attr_text);
            divider = (View) inflate.findViewById(R.id.divider);
        }
    }
}
