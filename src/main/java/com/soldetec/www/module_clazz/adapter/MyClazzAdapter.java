/*
 * Adapts a list of classes to a ListView-style view, recycling row views and showing each class's
 * course title and teacher.
 */
package com.soldetec.www.module_clazz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.module_clazz.R;
import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;

import java.util.List;

/**
 * Class rows: the course title and the teacher.
 */
public class MyClazzAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyClazzDetailsBean> list;

    public MyClazzAdapter(Context context, List<MyClazzDetailsBean> list) {
        this.context = context;
        // The list is held, not copied, so the caller's changes appear once the view is notified.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyClazzDetailsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; a reused row is fully
        // refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clazz_item_myclass, parent, false);
        }
        // The teacher line joins the label string with the name, so a null teacher name prints as
        // "null".
        MyClazzDetailsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.clazz_item_name)).setText(bean.getCourse_title());
        ((TextView) convertView.findViewById(R.id.clazz_item_teach)).setText(context.getString(R.string.clazz_teacher_label) + bean.getTeacher_name());
        return convertView;
    }
}
