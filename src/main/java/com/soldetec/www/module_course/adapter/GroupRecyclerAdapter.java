/*
 * Lays out grouped rows flat for a RecyclerView and leaves view creation and binding to
 * subclasses. Two parallel lists keep, for each position i, the row items[i] and its group
 * itemGroups[i]. resetGroups rebuilds both together, so they always have the same length.
 */
package com.soldetec.www.module_course.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows in titled groups, laid out flat; GroupItemDecoration draws each group's title above its
 * first row.
 */
public abstract class GroupRecyclerAdapter<P, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<C> items = new ArrayList<>();
    private final List<P> itemGroups = new ArrayList<>();

    /**
     * LinkedHashMap keeps insertion order, so groups appear as they were put in. A group with an
     * empty list adds no rows and so no start.
     */
    public void resetGroups(LinkedHashMap<P, List<C>> groups) {
        items.clear();
        itemGroups.clear();
        for (Map.Entry<P, List<C>> group : groups.entrySet()) {
            for (C child : group.getValue()) {
                items.add(child);
                itemGroups.add(group.getKey());
            }
        }
        notifyDataSetChanged();
    }

    public C getItem(int position) {
        return items.get(position);
    }

    public P getGroup(int position) {
        return itemGroups.get(position);
    }

    /** Whether the row at position starts its group. */
    public boolean isGroupStart(int position) {
        // This relies on P's equals. Example: A:[a1,a2] and B:[b1] give itemGroups [A,A,B], so
        // positions 0 and 2 start groups.
        return position == 0 || !itemGroups.get(position).equals(itemGroups.get(position - 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
