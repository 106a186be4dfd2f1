/*
 * Lists one of a homework's file groups in a RecyclerView, showing each file's name and passing
 * taps to an optional listener with the position and file. The group is picked once in the
 * constructor, so showing another type needs a new adapter.
 */
package com.soldetec.www.module_clazz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_clazz.R;
import com.soldetec.www.module_clazz.bean.HomeWorkInfoBean;
import com.soldetec.www.module_clazz.bean.HomeworkFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One of a homework's file lists as a grid: type 1 the homework's files, 2 the student's uploads,
 * 3 the teacher's corrected files.
 */
public class GridRecycleAdapter extends RecyclerView.Adapter<GridRecycleAdapter.Holder> {
    public interface MyItemClickListener {
        void onItemClick(View view, int position, HomeworkFileBean bean);
    }

    private final Context context;
    private final List<HomeworkFileBean> files;
    /**
     * May stay null; taps are then ignored.
     */
    private MyItemClickListener itemClickListener;

    public GridRecycleAdapter(Context context, HomeWorkInfoBean bean, GridLayoutManager layoutManager, int type) {
        this.context = context;
        // Any type other than 1 or 2 selects the corrected files, so 3 and, for example, 0 behave
        // alike.
        List<HomeworkFileBean> list = type == 1 ? bean.getHomework_file() : type == 2 ? bean.getStudent_file() : bean.getCorrect_file();
        // A missing group becomes an empty list, so getItemCount gives 0 rather than failing.
        files = list == null ? new ArrayList<>() : list;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.clazz_item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HomeworkFileBean bean = files.get(position);
        holder.name.setText(bean.getName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it reflects moves since binding, while bean is
            // the file captured at bind; the position can be RecyclerView.NO_POSITION (-1) while
            // the item is being removed.
            if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition(), bean);
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // The row layout must contain clazz_file_name, or name is null and binding fails.
            name = itemView.findViewById(R.id.clazz_file_name);
        }
    }
}
