/*
 * Binds each MyLearnItem to a row of title, classify and a line of teacher names.
 */
package com.soldetec.www.module_main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.bean.MyLearnItem;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.view.ITheacherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A course the user learns: title, classify and teachers.
 */
public class MyLearnCourceAdapter extends CommonRecyclerAdapter<MyLearnItem, MyLearnCourceAdapter.ViewHolder> {

    public MyLearnCourceAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.main_item_my_learn_course, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MyLearnItem item, int position) {
        holder.title.setText(item.getTitle());
        holder.classify.setText(item.getCourseClassify());
        // Names are collected in the item's teacher order.
        List<String> names = new ArrayList<>();
        for (ITheacherInfo teacher : item.getTeacher()) {
            names.add(teacher.getTeacher_name());
        }
        // No teachers gives an empty line. Teachers "A" and "B" give "主讲：A、B".
        holder.teacher.setText(names.isEmpty() ? "" : "主讲：" + TextUtils.join("、", names));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, classify, teacher;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            classify = view.findViewById(R.id.tv_classify);
            teacher = view.findViewById(R.id.tv_teacher);
        }
    }
}
