/*
 * Base RecyclerView adapter that owns the item list and turns row clicks into typed item
 * callbacks. Subclasses create holders in onCreateDefaultViewHolder and fill rows in the
 * three-argument onBindViewHolder, and this class looks up the item for each position. Every row
 * view created here stores its holder as its tag and shares one click listener. That listener
 * reads the holder back from the tag, takes its current adapter position and passes the item at
 * that position to OnItemClickListener.
 */
package com.wb.baselib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    protected final Context mContext;
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> onItemClickListener;
    protected List<T> mItems = new ArrayList<T>();
    protected OnClickListener onClickListener;

    public CommonRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // The item is looked up when the click happens, so the listener gets whatever item sits at
        // that position now. With no listener set, the click is ignored.
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(int position, View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, mItems.get(position));
                }
            }
        };
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        V holder = onCreateDefaultViewHolder(parent, viewType);
        if (null != holder) {
            // OnClickListener.onClick(View) reads this tag to recover the holder, so a subclass
            // that puts its own tag on the row view stops item clicks from reaching the listener.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(onClickListener);
        }
        return holder;
    }

    protected abstract V onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(V holder, int position) {
        onBindViewHolder(holder, mItems.get(position), position);
    }

    protected abstract void onBindViewHolder(V holder, T t, int position);

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addAll(List<T> list) {
        addAll(list, false);
    }

    /**
     * With clearFirst false, only the appended range is announced: adding 3 items to 5 gives
     * notifyItemRangeInserted(5, 3). With clearFirst true, the list is emptied, and a null or
     * empty list still reaches the final notifyDataSetChanged, so the view is cleared too.
     */
    public void addAll(List<T> list, boolean clearFirst) {
        if (clearFirst) {
            mItems.clear();
        }
        if (null != list && list.size() > 0) {
            int currentSize = mItems.size();
            mItems.addAll(list);
            if (!clearFirst) {
                notifyItemRangeInserted(currentSize, list.size());
            } else {
                notifyDataSetChanged();
            }
        }
        if (clearFirst) {
            notifyDataSetChanged();
        }
    }

    /**
     * 新增加单个item
     */
    final void addItem(T item) {
        if (null != item) {
            mItems.add(item);
            notifyItemInserted(mItems.size() - 1);
        }
    }

    public final List<T> getItems() {
        return mItems;
    }

    public final T getItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        } else {
            return null;
        }
    }

    /**
     * Only the first equal element is removed. The index is taken before removal so that the
     * notification points at the row that disappeared.
     */
    public final void removeItem(T item) {
        if (mItems.contains(item)) {
            int index = mItems.indexOf(item);
            mItems.remove(item);
            notifyItemRemoved(index);
        }
    }

    protected final void removeItem(int index) {
        // Only the upper bound is checked here, so an index at or past the end is ignored.
        if (getItemCount() > index) {
            mItems.remove(index);
            notifyItemRemoved(index);
        }
    }

    protected final void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, View view, T item);
    }

    protected abstract static class OnClickListener implements View.OnClickListener {

        public abstract void onClick(int position, View v);

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            // A holder whose adapter position is below zero is no longer bound to a row, for
            // example while it is being removed, so clicks on it are dropped.
            if (null != holder) {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    onClick(position, v);
                }
            }
        }
    }
}
