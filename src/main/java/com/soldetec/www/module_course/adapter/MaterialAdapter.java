/*
 * Fills a ListView with material titles and a share button on each row. Share taps go to the
 * listener with the position and item; with no listener set they are ignored. setData swaps in
 * another list and redraws.
 */
package com.soldetec.www.module_course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.bean.MyMaterialBean;

import java.util.List;

/**
 * A course's material files, each with a share button.
 */
public class MaterialAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because setData replaces the list itself.
     */
    private List<MyMaterialBean> data;
    private OnShareClickListener listener;

    public interface OnShareClickListener {
        void onShareClick(int position, MyMaterialBean item);
    }

    public MaterialAdapter(Context context, List<MyMaterialBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<MyMaterialBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        // Views are reused when offered; the title and share listener are set again for the
        // current item.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.course_item_material, parent, false);
        }
        final MyMaterialBean item = data.get(i);
        ((TextView) view.findViewById(R.id.tv_material_title)).setText(item.getTitle());
        // The listener field is read at tap time, so one set after the rows were drawn still
        // receives taps.
        view.findViewById(R.id.tv_material_share).setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick(i, item);
            }
        });
        return view;
    }
}
