/*
 * Shows comments in a RecyclerView and passes like and dislike taps on to an OnLikeClickListener.
 * A tap changes nothing by itself: click only reports the bean and its current position. The
 * counts and highlight change only when updateClick is later called with that position. After that
 * call, only that row is redrawn. Rows are kept in one list owned by the adapter, filled through
 * addAll and read by position in binding, clicking and updating.
 */
package com.soldetec.www.module_course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.bean.CommentsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments with their rating (shown when showTopRate) and like and dislike counts; the user's own
 * choice is highlighted.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only as the context that inflates each row.
     */
    private final Activity activity;
    private final boolean showTopRate;
    /**
     * Positions given to the listener and to updateClick index into this list, so it must not
     * change between a tap and its updateClick.
     */
    private final List<CommentsBean> items = new ArrayList<>();
    private OnLikeClickListener listener;

    public interface OnLikeClickListener {
        void onLikeClick(CommentsBean bean, int position, boolean like);
    }

    public CommentAdapter(Activity activity, boolean showTopRate) {
        this.activity = activity;
        this.showTopRate = showTopRate;
    }

    public void addAll(List<CommentsBean> list) {
        addAll(list, false);
    }

    /**
     * With clearFirst false the new rows are appended after the old ones; with true they replace
     * them. The list must not be null, since ArrayList.addAll throws on null.
     */
    public void addAll(List<CommentsBean> list, boolean clearFirst) {
        if (clearFirst) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnLikeClickListner(OnLikeClickListener listener) {
        this.listener = listener;
    }

    /** Sets the user's choice on the row (a repeated choice changes nothing) and its counts. */
    public void updateClick(int position, boolean like) {
        CommentsBean bean = items.get(position);
        // These codes match CommentsBean's click_states: 1 like, 2 dislike.
        int states = like ? 1 : 2;
        if (bean.getClick_states() == states) {
            return;
        }
        // The old choice's count is taken back before the new one is added. Example: click_states
        // 2, like_num 5, unlike_num 3, then updateClick(p, true) gives unlike_num 2, like_num 6
        // and click_states 1. With state 0 nothing is taken back.
        if (bean.getClick_states() == 1) {
            bean.setLike_num(bean.getLike_num() - 1);
        } else if (bean.getClick_states() == 2) {
            bean.setUnlike_num(bean.getUnlike_num() - 1);
        }
        if (like) {
            bean.setLike_num(bean.getLike_num() + 1);
        } else {
            bean.setUnlike_num(bean.getUnlike_num() + 1);
        }
        bean.setClick_states(states);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass; views are looked up again on every
        // bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.course_item_comment, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CommentsBean bean = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_comment_name)).setText(bean.getUser_nickname());
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(bean.getContent());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(bean.getCreated_at());
        RatingBar grade = view.findViewById(R.id.rb_comment_grade);
        // The rating is still set when hidden, so a row shows it correctly if visibility changes.
        grade.setVisibility(showTopRate ? View.VISIBLE : View.GONE);
        grade.setRating(bean.getGrade());
        TextView like = view.findViewById(R.id.tv_comment_like);
        TextView unlike = view.findViewById(R.id.tv_comment_unlike);
        like.setText("赞 " + bean.getLike_num());
        unlike.setText("踩 " + bean.getUnlike_num());
        // Selected state marks the user's own choice; at most one of the two is selected.
        like.setSelected(bean.getClick_states() == 1);
        unlike.setSelected(bean.getClick_states() == 2);
        // The lambdas capture the holder rather than position, so the position is read at tap time
        // and stays right after rows move.
        like.setOnClickListener(v -> click(holder, true));
        unlike.setOnClickListener(v -> click(holder, false));
    }

    private void click(RecyclerView.ViewHolder holder, boolean like) {
        // NO_POSITION means the row has no place in the current data (for example, while being
        // removed), so the tap is dropped.
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onLikeClick(items.get(position), position, like);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
