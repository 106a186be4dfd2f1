/*
 * Binds QuestionData rows from test_question_item in one of two modes, chosen by whether a cancel
 * callback is given. With no callback, each row shows its type and wrong count and hides the
 * cancel view. With a callback, each row shows only its type, and its cancel view hands the
 * question to the callback. The list belongs to the caller and is used by reference.
 */
package com.soldetec.www.module_testing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.bean.QuestionData;

import java.util.List;

/** Wrong questions with how often each was answered wrong, or saved questions with a button to take them out. */
public class QuestionListAdapter extends BaseAdapter {
    public interface OnCancelSave {
        void onCancel(QuestionData question);
    }

    private final List<QuestionData> list;
    private final Context context;
    private final OnCancelSave onCancelSave;

    /** onCancelSave null: the wrong-question list. */
    public QuestionListAdapter(List<QuestionData> list, Context context, OnCancelSave onCancelSave) {
        this.list = list;
        this.context = context;
        this.onCancelSave = onCancelSave;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QuestionData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.test_question_item, parent, false);
        }
        // Rows are numbered from one by position, so the third row starts with "3. ". In
        // wrong-question mode, two spaces and 错N次 follow the type, so an error_num of 2 adds 错2次.
        QuestionData data = list.get(position);
        ((TextView) convertView.findViewById(R.id.question_title_tv)).setText((position + 1) + ". " + data.getTitle());
        ((TextView) convertView.findViewById(R.id.question_info_tv)).setText(onCancelSave == null
                ? data.getType_name() + "  错" + data.getError_num() + "次" : data.getType_name());
        // The listener is attached in both modes, but with no callback the view is GONE, so it
        // never takes a tap.
        View cancel = convertView.findViewById(R.id.question_save_tv);
        cancel.setVisibility(onCancelSave == null ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> onCancelSave.onCancel(data));
        return convertView;
    }
}
