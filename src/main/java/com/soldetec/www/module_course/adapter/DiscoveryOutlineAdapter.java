/*
 * Flattens chapters into one list, rows, where a String is a chapter title and a
 * DiscoveryPeriodsBean is one of its periods. The two kinds use view types 0 and 1. A period's
 * buttons depend on whether it is bought and on isCourse. Each tap is reported to the
 * OnActionClickListener with one action code and the bean; the adapter never changes a bean
 * itself. The caller updates the bean and then calls notifyItem to redraw its row.
 */
package com.soldetec.www.module_course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.bean.DiscoveryChapterBean;
import com.soldetec.www.module_course.bean.DiscoveryPeriodsBean;
import com.wb.baselib.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter titles, each followed by its periods. A bought period offers play (a video) or open (a
 * file), comment and, for a file, share; one not bought offers to buy it (free or priced).
 */
public class DiscoveryOutlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each tap sends exactly one of these codes.
     */
    public static final int PLAY = 1, BUY = 2, COMMENT = 4, SHARE = 8;
    private final Context context;
    /**
     * True for a video series: the bought label reads play and no share button is shown; false for
     * a file series.
     */
    private final boolean isCourse;
    /**
     * The order is each chapter title followed by its periods.
     */
    private final List<Object> rows = new ArrayList<>();
    private OnActionClickListener listener;

    public interface OnActionClickListener {
        void onActionClick(int type, DiscoveryPeriodsBean bean);
    }

    public DiscoveryOutlineAdapter(Context context, boolean isCourse) {
        this.context = context;
        this.isCourse = isCourse;
    }

    /** Shows these chapters in place of any before. */
    public void addItems(List<DiscoveryChapterBean> chapters) {
        rows.clear();
        for (DiscoveryChapterBean chapter : chapters) {
            rows.add(chapter.getTitle());
            // A chapter with null periods adds only its title row.
            if (chapter.getPeriods() != null) {
                rows.addAll(chapter.getPeriods());
            }
        }
        notifyDataSetChanged();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public void notifyItem(DiscoveryPeriodsBean bean) {
        // The row is found with indexOf, which uses the bean's equals. If no row matches, for
        // example after addItems replaced the rows, nothing is redrawn.
        int position = rows.indexOf(bean);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only title rows are Strings, so this must stay in step with how addItems fills rows.
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.course_item_discovery_chapter : R.layout.course_item_discovery_period;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (rows.get(position) instanceof String) {
            ((TextView) view.findViewById(R.id.tv_chapter_title)).setText((String) rows.get(position));
            return;
        }
        final DiscoveryPeriodsBean bean = (DiscoveryPeriodsBean) rows.get(position);
        // Only getIsBuy() equal to 1 counts as bought.
        boolean bought = bean.getIsBuy() == 1;
        ((TextView) view.findViewById(R.id.tv_period_title)).setText(bean.getTitle());
        TextView action = view.findViewById(R.id.tv_period_action);
        // For a priced period not yet bought, the label is the yuan price from PriceUtil between
        // "￥" and " 购买".
        action.setText(bought ? (isCourse ? "播放" : "查看") : bean.isFree() ? "免费领取" : "￥" + PriceUtil.getYuanPrice(bean.getPrice()) + " 购买");
        // A bought period sends PLAY for both series kinds, even though a file series labels it
        // open; otherwise it sends BUY.
        action.setOnClickListener(v -> click(bought ? PLAY : BUY, bean));
        View comment = view.findViewById(R.id.tv_period_comment);
        comment.setVisibility(bought ? View.VISIBLE : View.GONE);
        // The listeners are set even when the view is hidden; a GONE view cannot be tapped.
        comment.setOnClickListener(v -> click(COMMENT, bean));
        View share = view.findViewById(R.id.tv_period_share);
        share.setVisibility(bought && !isCourse ? View.VISIBLE : View.GONE);
        share.setOnClickListener(v -> click(SHARE, bean));
    }

    private void click(int type, DiscoveryPeriodsBean bean) {
        if (listener != null) {
            listener.onActionClick(type, bean);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
