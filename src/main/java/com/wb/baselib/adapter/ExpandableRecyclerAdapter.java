/*
 * A RecyclerView adapter that flattens groups and their children into one row sequence, in which
 * each group row is followed by its children while that group is open. The open flags sit in a
 * list parallel to groups, index for index. locate maps a row position back to a group and child
 * index, and view type, binding and clicks all go through it. Children are read afresh from
 * getChildren each time, so they must not change between a refresh and the reads that follow it.
 */
package com.wb.baselib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups with their children in one list. Every group starts open; a tap on a group closes or
 * opens it, a tap on a child goes to the OnChildClickListener with the child's place in its group.
 */
public abstract class ExpandableRecyclerAdapter<G, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    private final List<G> groups = new ArrayList<>();
    /**
     * open.get(g) belongs to groups.get(g); addItems clears and fills both lists together, so
     * their sizes stay equal.
     */
    private final List<Boolean> open = new ArrayList<>();
    private OnChildClickListener<C> onChildClickListener;

    public interface OnChildClickListener<T> {
        /**
         * position is the child's index within its group, not its row in the list.
         */
        void onChildClick(int position, T data);
    }

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    protected abstract List<C> getChildren(G group);

    protected abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(RecyclerView.ViewHolder holder, G group, boolean expanded);

    protected abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, C child);

    /** Replaces the groups with these, all open. */
    public void addItems(List<G> items) {
        groups.clear();
        open.clear();
        if (items != null) {
            groups.addAll(items);
            // A null list leaves the adapter empty rather than failing.
            for (G ignored : items) open.add(true);
        }
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener<C> listener) {
        onChildClickListener = listener;
    }

    /** {group index, child index or -1 for the group row} of a list position. */
    private int[] locate(int position) {
        // Each group takes one row, plus its children only when open. Take A (open, 2 children)
        // and then B (closed): position 0 is {0,-1}, positions 1 and 2 are {0,0} and {0,1}, and
        // position 3 is {1,-1}. A position past the end throws.
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) return new int[]{g, -1};
            position--;
            int size = open.get(g) ? getChildren(groups.get(g)).size() : 0;
            if (position < size) return new int[]{g, position};
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        // This must count rows the same way locate walks them, or positions near the end would
        // throw.
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) {
            if (open.get(g)) count += getChildren(groups.get(g)).size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
        // A holder gets its listener once and is reused for other rows, so the row is found from
        // its current adapter position at click time.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // A negative position means the holder is no longer bound to a row, so the click is
            // ignored.
            if (position < 0) return;
            int[] at = locate(position);
            if (at[1] < 0) {
                // Toggling changes the row count below the group, so the whole list is refreshed.
                open.set(at[0], !open.get(at[0]));
                notifyDataSetChanged();
            } else if (onChildClickListener != null) {
                onChildClickListener.onChildClick(at[1], getChildren(groups.get(at[0])).get(at[1]));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        G group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder(holder, group, open.get(at[0]));
        } else {
            onBindChildViewHolder(holder, getChildren(group).get(at[1]));
        }
    }
}
