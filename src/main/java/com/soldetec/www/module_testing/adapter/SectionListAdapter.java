/*
 * Flattens a two-level chapter list into rows, where rows holds each chapter followed by its
 * children while that chapter's id is in opened. Rows are rebuilt only in notifyDataSetChanged, so
 * after filling the list the caller must call it once before anything shows. A tap on a chapter
 * that has sections toggles its id and rebuilds the rows. A tap on any other row goes to the
 * FavoriteThreeCall set through setmCall, with the node's id and name.
 */
package com.soldetec.www.module_testing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldetec.www.module_testing.R;
import com.soldetec.www.module_testing.bean.NodeBean;
import com.soldetec.www.module_testing.call.FavoriteThreeCall;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Chapters, each followed by its sections while it is open. A chapter with sections opens or closes on a tap;
 * a section, or a chapter without sections, goes to FavoriteThreeCall.
 */
public class SectionListAdapter extends BaseAdapter {
    private final List<NodeBean> list;
    private final Context context;
    private final List<NodeBean> rows = new ArrayList<>();
    /**
     * Open state is kept by id rather than by row, so it survives rebuilds; two chapters that
     * share an id open and close together.
     */
    private final Set<String> opened = new HashSet<>();
    private FavoriteThreeCall mCall;

    public SectionListAdapter(List<NodeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setmCall(FavoriteThreeCall mCall) {
        this.mCall = mCall;
    }

    /**
     * Until this runs, rows is empty and getCount returns 0. A chapter whose id is open but whose
     * child is null gets no rows under it.
     */
    @Override
    public void notifyDataSetChanged() {
        rows.clear();
        for (NodeBean chapter : list) {
            rows.add(chapter);
            if (opened.contains(chapter.getId()) && chapter.getChild() != null) {
                rows.addAll(chapter.getChild());
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public NodeBean getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.test_section_item, parent, false);
        }
        NodeBean node = rows.get(position);
        // A row counts as a chapter only if it is in the top-level list. NodeBean defines no
        // equals, so this check compares object identity, and section objects count as children.
        boolean chapter = list.contains(node);
        boolean hasChild = chapter && node.getChild() != null && !node.getChild().isEmpty();
        TextView name = convertView.findViewById(R.id.section_name_tv);
        name.setText(node.getName());
        // Sections are indented by 20dp converted to pixels, which is 40px at a density of 2.0;
        // chapters get no indent.
        name.setPadding(chapter ? 0 : (int) (20 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        ((TextView) convertView.findViewById(R.id.section_num_tv)).setText("共" + node.getQues_num() + "题");
        TextView open = convertView.findViewById(R.id.section_open_tv);
        open.setVisibility(hasChild ? View.VISIBLE : View.GONE);
        open.setText(opened.contains(node.getId()) ? "收起" : "展开");
        convertView.setOnClickListener(v -> {
            if (hasChild) {
                // remove returns false when the id was not open, and only then is the id added, so
                // each tap flips the state.
                if (!opened.remove(node.getId())) {
                    opened.add(node.getId());
                }
                notifyDataSetChanged();
            } else if (mCall != null) {
                mCall.getThreeData(node.getId(), node.getName());
            }
        });
        return convertView;
    }
}
