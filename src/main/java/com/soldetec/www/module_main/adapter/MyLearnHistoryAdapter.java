/*
 * Shows a list of plain strings in a RecyclerView, one row for each string. The base adapter holds
 * the items and the inflater; this class inflates main_item_learn_history for each row and puts
 * that row's string into its text view.
 */
package com.soldetec.www.module_main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_main.R;
import com.wb.baselib.adapter.CommonRecyclerAdapter;

/**
 * The earlier search words.
 */
public class MyLearnHistoryAdapter extends CommonRecyclerAdapter<String, MyLearnHistoryAdapter.ViewHolder> {

    public MyLearnHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.main_item_learn_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, String word, int position) {
        holder.word.setText(word);
    }

    /**
     * Looks up the text view once, when the row is created, so binding a row only sets its text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView word;

        ViewHolder(View view) {
            super(view);
            word = view.findViewById(R.id.tv_history);
        }
    }
}
