/*
 * Binds RecordStatusData to rows from test_record_item, each showing the paper name, then the
 * category and created_at joined by two spaces, then one state text. The list belongs to the
 * caller and is held by reference.
 */
package com.soldetec.www.module_testing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.bean.RecordStatusData;

import java.util.List;

/** Practice records: name, category and time, and the progress (unfinished) or the score (finished). */
public class RecordStatusAdapter extends BaseAdapter {
    private final List<RecordStatusData> list;
    private final Context context;

    public RecordStatusAdapter(List<RecordStatusData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RecordStatusData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.test_record_item, parent, false);
        }
        // Only status 1 shows the score, as 得分 followed by the score string; every other status
        // shows progress, so done_num 3 out of ques_num 10 reads 已做 3/10.
        RecordStatusData data = list.get(position);
        ((TextView) convertView.findViewById(R.id.record_name_tv)).setText(data.getPaper_name());
        ((TextView) convertView.findViewById(R.id.record_info_tv)).setText(data.getClassify_name() + "  " + data.getCreated_at());
        ((TextView) convertView.findViewById(R.id.record_state_tv)).setText(data.getStatus() == 1
                ? "得分 " + data.getScore() : "已做 " + data.getDone_num() + "/" + data.getQues_num());
        return convertView;
    }
}
