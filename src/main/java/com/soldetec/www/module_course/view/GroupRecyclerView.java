package com.soldetec.www.module_course.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of grouped rows that GroupItemDecoration titles.
 */
public class GroupRecyclerView extends RecyclerView {
    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the rows and their group titles. */
    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        invalidateItemDecorations();
    }
}
