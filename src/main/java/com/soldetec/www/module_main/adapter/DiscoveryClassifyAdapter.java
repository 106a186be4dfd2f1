/*
 * Keeps the selection as a position in the list, not as an item. addAll and select set it, and
 * binding colours the row at that position. Rows at other positions get the plain colours.
 */
package com.soldetec.www.module_main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.bean.ClassifyData;
import com.wb.baselib.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * A grid of grades or subjects with one of them selected; a new list selects its first entry
 * unless told otherwise.
 */
public class DiscoveryClassifyAdapter extends CommonRecyclerAdapter<ClassifyData, DiscoveryClassifyAdapter.ViewHolder> {
    /**
     * An adapter position; 0 after a plain addAll, and -1 when nothing is selected.
     */
    private int selected;

    /** needNotifyDiscoveryData: true for the title dialog's grids; both kinds look and select alike. */
    public DiscoveryClassifyAdapter(Context context, boolean needNotifyDiscoveryData) {
        super(context);
    }

    @Override
    public void addAll(List<ClassifyData> list, boolean clearFirst) {
        // A plain addAll always selects the first entry.
        addAll(list, clearFirst, 0);
    }

    /** selectedIndex -1 selects none. */
    public void addAll(List<ClassifyData> list, boolean clearFirst, int selectedIndex) {
        // The index is set before the base addAll, so rows bound from the new list already use it.
        selected = selectedIndex;
        super.addAll(list, clearFirst);
    }

    public void select(int position) {
        selected = position;
        // Every row is refreshed, so the old selection loses its colours and the new one gains
        // them.
        notifyDataSetChanged();
    }

    public ClassifyData getSelected() {
        // Returns the item at the stored position, not a copy of its values.
        return getItem(selected);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.main_item_classify, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ClassifyData item, int position) {
        boolean on = position == selected;
        holder.title.setText(item.getTitle());
        // setSelected is set along with the explicit colours, so state-based drawables in the
        // layout follow the same row.
        holder.title.setSelected(on);
        holder.title.setTextColor(ContextCompat.getColor(mContext, on ? R.color.white : R.color.main_text_title));
        holder.title.setBackgroundColor(ContextCompat.getColor(mContext, on ? R.color.common_bg : R.color.main_classify_bg));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_classify);
        }
    }
}
