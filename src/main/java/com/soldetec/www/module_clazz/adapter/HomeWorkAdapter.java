/*
 * Adapts a homework list to a ListView-style view, recycling row views and filling each with the
 * homework name, the deadline and the hand-in state.
 */
package com.soldetec.www.module_clazz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.module_clazz.R;
import com.soldetec.www.module_clazz.bean.HomeWorkListBean;
import com.soldetec.www.module_clazz.utils.TimeChangeUtils;

import java.util.List;

/**
 * Homework rows: the name, the deadline and the state.
 */
public class HomeWorkAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeWorkListBean> list;

    public HomeWorkAdapter(Context context, List<HomeWorkListBean> list) {
        this.context = context;
        // The list is held, not copied, so changes made by the caller appear once the view is
        // notified.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeWorkListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; a reused row is fully
        // refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clazz_item_homework, parent, false);
        }
        // A deadline of 0 prints as none; any other value is formatted by TimeChangeUtils.
        HomeWorkListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.clazz_item_name)).setText(bean.getHomework_name());
        ((TextView) convertView.findViewById(R.id.clazz_item_time)).setText("截止时间：" + (bean.getDeadline_at() == 0 ? "无"
                : TimeChangeUtils.newInstance().getIntTime(bean.getDeadline_at())));
        // Only -1 shows as not handed in and gets the to-do color; 1 shows as handed in, and every
        // other value, including 2 from the homework query, shows as corrected in the common
        // color.
        TextView state = convertView.findViewById(R.id.clazz_item_state);
        state.setText(bean.getIs_correct() == -1 ? "未交" : bean.getIs_correct() == 1 ? "已交" : "已改");
        state.setTextColor(context.getResources().getColor(bean.getIs_correct() == -1 ? R.color.clazz_state_todo : R.color.common_bg));
        return convertView;
    }
}
