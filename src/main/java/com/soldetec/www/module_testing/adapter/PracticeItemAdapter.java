/*
 * Binds a list of PracticeData to grid cells inflated from test_practice_item, showing each
 * paper's classify_name as its title and its question count. The list is held by reference, not
 * copied, so the owner changes it and then calls notifyDataSetChanged.
 */
package com.soldetec.www.module_testing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.bean.PracticeData;

import java.util.List;

/** The papers of a category, one grid cell each: title and question count. */
public class PracticeItemAdapter extends BaseAdapter {
    private final List<PracticeData> list;
    private final Context context;

    public PracticeItemAdapter(List<PracticeData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PracticeData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is used as it is, and both texts are set again on every bind, so nothing
        // from an earlier row stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.test_practice_item, parent, false);
        }
        // The count text is 共, then the number, then 题, so a ques_num of 20 shows as 共20题.
        PracticeData data = list.get(position);
        ((TextView) convertView.findViewById(R.id.practice_name_tv)).setText(data.getClassify_name());
        ((TextView) convertView.findViewById(R.id.practice_num_tv)).setText("共" + data.getQues_num() + "题");
        return convertView;
    }
}
