/*
 * Shows a list of notices in a ListView, one inflated row per notice, with a dot on unread ones.
 * The list is the caller's own, so whatever the caller changes shows after notifyDataSetChanged.
 */
package com.soldetec.www.module_public.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.module_public.R;
import com.wb.baselib.bean.MessageBean;

import java.util.List;

/**
 * The notices of the caller's list (shared, so notifyDataSetChanged shows its changes); an unread
 * one carries a dot.
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not copied: count, items and ids are all read from the caller's list on each call.
     */
    private final List<MessageBean> list;

    public MessageAdapter(Context context, List<MessageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MessageBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is the notice's id rather than its position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only inflated when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.public_item_message, parent, false);
        }
        MessageBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreate_time());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        // Only is_read 1 hides the dot; any other value shows it. INVISIBLE keeps the dot's space,
        // so rows line up.
        convertView.findViewById(R.id.v_unread).setVisibility(bean.getIs_read() == 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
