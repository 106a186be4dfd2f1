/*
 * Lists a day's live lessons grouped by course. The constructor hands the data's groups to the
 * base group adapter, and each row shows a title, a start-to-end time and a play state label. A
 * tap passes that row's bean to the LiveMainCall set through setmCall.
 */
package com.soldetec.www.module_course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.bean.LiveMainListBean;
import com.soldetec.www.module_course.bean.LiveMianListData;
import com.soldetec.www.module_course.call.LiveMainCall;

/**
 * A day's live lessons grouped by course; a tap hands the lesson to the call.
 */
public class ArticleAdapter extends GroupRecyclerAdapter<String, LiveMainListBean> {
    private static final String[] STATES = {"", "未开始", "直播中", "回放", "已停播"};
    private final Context context;
    private LiveMainCall mCall;

    public ArticleAdapter(Context context, LiveMianListData data) {
        this.context = context;
        resetGroups(data.getGroups());
    }

    public void setmCall(LiveMainCall mCall) {
        this.mCall = mCall;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is; the empty subclass is needed
        // because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.course_item_live, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveMainListBean bean = getItem(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_live_title)).setText(bean.getPeriods_title());
        ((TextView) view.findViewById(R.id.tv_live_time)).setText(bean.getStart_play() + " ~ " + bean.getEnd_play());
        // A play_type outside 1 to 4, such as 0 or 5, gives empty text instead of an index error;
        // 2 shows STATES[2].
        int state = bean.getPlay_type();
        ((TextView) view.findViewById(R.id.tv_live_state)).setText(state > 0 && state < STATES.length ? STATES[state] : "");
        // The listener is replaced on every bind, so a recycled row reports its current bean; taps
        // before setmCall are dropped.
        view.setOnClickListener(v -> {
            if (mCall != null) {
                mCall.getLiveMainOb(bean);
            }
        });
    }
}
