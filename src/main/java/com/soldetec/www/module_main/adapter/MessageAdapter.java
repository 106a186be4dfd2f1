/*
 * Shows a list of MessageBean rows. The adapter reads the list it was given on each call, so
 * changes to that list appear after a data-set notification.
 */
package com.soldetec.www.module_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.module_main.R;
import com.wb.baselib.bean.MessageBean;

import java.util.List;

/**
 * Messages: title, content, time, and a dot while unread.
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the messages' own ids, not their positions.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.main_item_message, parent, false);
        MessageBean message = list.get(position);
        ((TextView) row.findViewById(R.id.tv_message_title)).setText(message.getTitle());
        ((TextView) row.findViewById(R.id.tv_message_content)).setText(message.getContent());
        ((TextView) row.findViewById(R.id.tv_message_time)).setText(message.getCreate_time());
        // Visibility is set in both cases because rows are recycled. INVISIBLE keeps the dot's
        // space, so the row layout does not shift once a message is read (is_read other than 0).
        row.findViewById(R.id.v_unread).setVisibility(message.getIs_read() == 0 ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
