/*
 * Feeds a ListView from the list it was given, reusing recycled rows and filling their three text
 * views for each position; item ids are simply positions.
 */
package com.soldetec.www.moduel_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.moduel_order.R;
import com.soldetec.www.moduel_order.bean.OrderInfoData;

import java.util.List;

/**
 * The comments on an order: stars, text and date.
 */
public class CommentAdapter extends BaseAdapter {
    private final List<OrderInfoData.CommentInfo> list;
    private final Context context;

    public CommentAdapter(List<OrderInfoData.CommentInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderInfoData.CommentInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled as it is, so every field is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item_comment, parent, false);
        }
        OrderInfoData.CommentInfo info = list.get(position);
        // The grade is clamped to 0..5 so both substring calls stay in range; e.g. 3 gives three
        // filled stars then two hollow ones, and -1 or 9 give all hollow or all filled.
        int grade = Math.max(0, Math.min(5, info.getGrade()));
        ((TextView) convertView.findViewById(R.id.tv_comment_grade)).setText("★★★★★".substring(0, grade) + "☆☆☆☆☆".substring(grade));
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(info.getContent());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(info.getCreated_at());
        return convertView;
    }
}
