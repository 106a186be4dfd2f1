/*
 * Expandable list adapter for a course outline: each group is a CourseInfoListBean section and its
 * children, taken from getChild(), are the lessons. Group rows show the section title and an up or
 * down arrow for the expanded state; child rows show the lesson title, its start and end, a free
 * marker, a homework tip and a status button styled by setVideoState. Tapping the status button
 * runs a chain of access checks on isBuyStatus and the lesson's validity and replay fields before
 * handing the group and child positions to the OnActionClickListener, which also receives the
 * comment and homework-submit taps.
 */
package com.soldetec.www.module_course.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hjq.toast.Toaster;
import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.bean.CourseInfoChildData;
import com.soldetec.www.module_course.bean.CourseInfoListBean;
import com.soldetec.www.module_course.call.VideoStatusCall;
import com.wb.baselib.ui.CourseExpirationDialog;

import java.util.Date;
import java.util.List;

public class OutLineAdapter implements ExpandableListAdapter {

    private List<CourseInfoListBean> lists;
    private Context mContext;
    private Fragment mfragment;

    private VideoStatusCall mCall;
    /**
     * Applies to every lesson alike: when true, each child row shows the homework tip icon.
     */
    private boolean hasHomeWork;
    /**
     * Compared directly with each lesson's start_play_stamp in the replay check, so both must be
     * in the same unit.
     */
    private long applyBacktime;

    private boolean isLogin;
    /**
     * Purchase state read by the tap checks and by the button styling: 0 blocks playback with a
     * toast, any positive value also requires the lesson's isCanVideo, and 2 or 3 additionally
     * enable the replay-not-ready check.
     */
    private int isBuyStatus;

    public void setmCall(VideoStatusCall mCall) {
        this.mCall = mCall;
    }

    public OutLineAdapter(List<CourseInfoListBean> lists, Fragment fragment, Context context,
                          boolean hasHomeWork, boolean isLogin,long applyBacktime, int isBuyStatus) {
        this.lists = lists;
        this.mContext = context;
        this.mfragment = fragment;
        this.hasHomeWork = hasHomeWork;
        this.applyBacktime = applyBacktime;
        this.isLogin = isLogin;
        this.isBuyStatus = isBuyStatus;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return lists.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Any exception while reading the children, such as a section with no child list, is
        // reported as zero children, so that section shows as an empty group.
        try {
            return lists.get(i).getChild().size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public Object getGroup(int i) {
        return lists.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // Not wrapped in a try like getChildrenCount, so it relies on the group actually holding a
        // child list.
        return lists.get(i).getChild().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions; getChildId returns only the child's position within its group,
        // so children of different groups share ids.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder = null;
        if (view == null) {
            holder = new GroupViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.course_outgroup_item, null);
            holder.tv_group_time = (TextView) view.findViewById(R.id.tv_group_time);
            holder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            holder.left_ll = (LinearLayout) view.findViewById(R.id.left_ll);
            holder.course_arrows = (ImageView) view.findViewById(R.id.course_arrows);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        CourseInfoListBean ll = (CourseInfoListBean) getGroup(i);
        holder.tv_group_name.setText(ll.getTitle());
        // b is the expanded flag passed in by the list, so the arrow points up for an open section
        // and down for a closed one.
        if(b){
            holder.course_arrows.setImageResource(R.drawable.course_up);
        }else{
            holder.course_arrows.setImageResource(R.drawable.course_down);
        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder = null;
        // The bean is looked up before the row is recycled or inflated, and the tap listener below
        // captures it together with i and i1.
        final CourseInfoChildData bean = (CourseInfoChildData) getChild(i,i1);
        if (view == null) {
            holder = new ChildViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.course_outchild_item, null);
            holder.course_class = (TextView) view.findViewById(R.id.course_class);
            holder.course_type = (TextView) view.findViewById(R.id.course_type);
            holder.course_time = (TextView) view.findViewById(R.id.course_time);
            holder.course_free = (TextView) view.findViewById(R.id.course_free);
            holder.workSubmitTv = view.findViewById(R.id.tv_work_submit);
            holder.workTipIv = view.findViewById(R.id.iv_work_tip);

            // These two listeners carry no position and are shared by all rows, so they are
            // attached once at inflation instead of on every bind.
            holder.workSubmitTv.setOnClickListener(workListener);
            view.findViewById(R.id.tv_comment).setOnClickListener(commentListener);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // Set at every bind, so a recycled row acts on its own lesson.
        holder.course_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first failing one stops the tap: no purchase,
                // expired validity, no video right, replay not yet generated; only a tap that
                // passes all four reaches videoClick.
                if (isBuyStatus == 0) {
                    Toaster.show("请购买后观看");
                    return;
                }
                // valid_time is in seconds and is scaled to milliseconds before comparing with the
                // clock; a valid_time of 1000 becomes 1,000,000 ms, and once the current time is
                // past that, the expiration dialog opens with that moment as its date.
                if (bean.getValid_type() == 2) {
                    long currentTime = System.currentTimeMillis();
                    long endTime = bean.getValid_time() *1000L;
                    if (endTime < currentTime) {
                        CourseExpirationDialog dialog = CourseExpirationDialog.newInstance(new Date(bean.getValid_time() *1000L));
                        dialog.setMargin(36);
                        // Needs mfragment to be attached, since the dialog is shown through its
                        // fragment manager.
                        dialog.show(mfragment.getFragmentManager());
                        return;
                    }
                }
                //验证视频权限
                if(isBuyStatus > 0){
                    if(!bean.isCanVideo()){
                        Toaster.show("请购买后观看");
                        return;
                    }
                }

                //回放未生成
                if(isBuyStatus == 2 || isBuyStatus == 3){
                    // Blocks the tap when applyBacktime is later than the lesson's start and
                    // is_playback is not "1"; with applyBacktime 500, a start_play_stamp of 400
                    // and is_playback "0" the toast shows, while a start of 600 lets the tap
                    // through.
                    if(applyBacktime > bean.getStart_play_stamp() &&
                            !"1".equals(bean.getIs_playback())){
                        Toaster.show("回放未生成");
                        return;
                    }
                }
                if(actionClickListener != null){
                    actionClickListener.videoClick(i,i1);
                }
            }
        });
        holder.course_class.setText(bean.getPeriods_title());
        holder.course_time.setText(bean.getStart_play() +" ~ "+bean.getEnd_play());
        // Both visibility branches run on every bind, so a recycled row never keeps the previous
        // lesson's free marker or tip state.
        if("1".equals(bean.getIs_free())){
            holder.course_free.setVisibility(View.VISIBLE);
        }else {
            holder.course_free.setVisibility(View.INVISIBLE);
        }

        if(hasHomeWork){
            holder.workTipIv.setVisibility(View.VISIBLE);
        }else {
            holder.workTipIv.setVisibility(View.GONE);
        }
        // Styling is set apart from the tap checks above and does not look at validity or replay
        // state.
        setVideoState(bean,bean.getPlay_type(),holder,bean.isCanVideo());
        return view;
    }

    /**
     * Sets the status button's text, background and text color from play_type "1" to "4"; any
     * other value leaves the previous lesson's styling on a recycled row. For live and replay, a
     * positive isBuyStatus with isCanVideo false gets the same background as not-started, matching
     * the tap check that rejects such lessons; with isBuyStatus 0 or below, live and replay always
     * use their normal style.
     */
    private void setVideoState(final CourseInfoChildData bean, String playType,
                               ChildViewHolder holder, boolean isCanVideo){
        if(playType.equals("1")) {//未开始
            holder.course_type.setText("尚未开始");
            holder.course_type.setBackground((mContext.getResources().getDrawable(R.drawable.course_tv_action_no_play_back_bg)));
            holder.course_type.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if("2".equals(playType)) {//直播
            holder.course_type.setText("观看直播");
            if(isBuyStatus > 0){
                if(!isCanVideo){
                    //不是试听视频
                    holder.course_type.setBackground((mContext.getResources().getDrawable(R.drawable.course_tv_action_no_play_back_bg)));
                    holder.course_type.setTextColor(mContext.getResources().getColor(R.color.white));
                }else{
                    holder.course_type.setBackground((mContext.getResources().getDrawable(R.drawable.course_tv_action_live_bg)));
                    holder.course_type.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }else{
                holder.course_type.setBackground((mContext.getResources().getDrawable(R.drawable.course_tv_action_live_bg)));
                holder.course_type.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }else if(playType.equals("3")) {
            holder.course_type.setText("观看回放");
            if(isBuyStatus > 0){
                if(isCanVideo){
                    //是试听视频
                    holder.course_type.setBackground((mContext.getResources().getDrawable(R.drawable.course_tv_action_finish_bg)));
                    holder.course_type.setTextColor(mContext.getResources().getColor(R.color.main_text_title));
                }else{
                    //不是试听视频
                    holder.course_type.setBackground((mContext.getResources().getDrawable(R.drawable.course_tv_action_no_play_back_bg)));
                    holder.course_type.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }else{
                holder.course_type.setBackground((mContext.getResources().getDrawable(R.drawable.course_tv_action_finish_bg)));
                holder.course_type.setTextColor(mContext.getResources().getColor(R.color.main_text_title));
            }
        }else if(playType.equals("4")) {
            // Stopped lessons use the disabled background with content-colored text, whatever the
            // purchase state.
            holder.course_type.setText("已经停播");
            holder.course_type.setBackground((mContext.getResources().getDrawable(R.drawable.course_tv_action_disable_bg)));
            holder.course_type.setTextColor(mContext.getResources().getColor(R.color.main_text_content));
        }
    }

    @Override
    public void onGroupExpanded(int i) {

    }

    @Override
    public void onGroupCollapsed(int i) {

    }

    @Override
    public long getCombinedChildId(long l, long l1) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long l) {
        return 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    class GroupViewHolder {
        TextView tv_group_time;
        TextView tv_group_name;
        LinearLayout left_ll;
        ImageView course_arrows;
    }

    class ChildViewHolder {
        TextView course_time;
        TextView course_class;
        TextView course_type;
        TextView course_free;
        TextView workSubmitTv;
        ImageView workTipIv;
    }

    private OnActionClickListener actionClickListener;
    /**
     * Routes a tap on any row's comment button to the listener; taps are dropped while no listener
     * is set.
     */
    private View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(actionClickListener != null){
                actionClickListener.commentClick();
            }
        }
    };

    private View.OnClickListener workListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(actionClickListener != null){
                actionClickListener.submitWork();
            }
        }
    };

    /**
     * May be set after the adapter is attached, since the shared listeners read the field only at
     * tap time.
     */
    public void setActionClickListener(OnActionClickListener listener){
        this.actionClickListener = listener;
    }

    /**
     * videoClick receives the group and child positions of a tap that passed every check;
     * commentClick and submitWork receive no position.
     */
    public interface OnActionClickListener{
        void commentClick();
        void submitWork();
        void videoClick(int i, int i1);
    }
}
