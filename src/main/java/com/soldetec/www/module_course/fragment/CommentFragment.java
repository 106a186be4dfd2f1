/*
 * Shows a list of course comments that is handed in through the fragment arguments, and lets a
 * logged-in user like or dislike a comment. newInstance stores the list and a showTopRate flag.
 * onCreateViewLazy and refresh both read the list back, show the empty view when it is null or
 * empty, and otherwise build the CommentAdapter once through initAdapter. A like click checks
 * login with the hosting CourseInfoActivity, updates the adapter at once and then sends the choice
 * to the server through CourseInfoModule.
 */
package com.soldetec.www.module_course.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.adapter.CommentAdapter;
import com.soldetec.www.module_course.bean.CommentsBean;
import com.soldetec.www.module_course.mvp.module.CourseInfoModule;
import com.soldetec.www.module_course.ui.CourseInfoActivity;
import com.wb.baselib.base.fragment.LazyFragment;
import com.wb.baselib.bean.Result;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends LazyFragment {

    private static final String TAG = "CommentFragment";

    private List<CommentsBean> commentsBeans;

    private RecyclerView recyclerView;

    private CommentAdapter mAdapter;

    private View emptyView;

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    public static CommentFragment newInstance(List<CommentsBean> data, boolean showTopRate) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        // The cast means callers must pass an ArrayList; any other List type throws
        // ClassCastException here. A null list passes the cast and later reads back as null.
        bundle.putParcelableArrayList("comments", (ArrayList<? extends Parcelable>) data);
        bundle.putBoolean("showTopRate", showTopRate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.course_comment_layout);
        commentsBeans = getArguments().getParcelableArrayList("comments");
        emptyView = getViewById(R.id.empty_view);
        // A missing list, for example when null was passed to newInstance, is treated as an empty
        // one, so the empty view shows.
        if (commentsBeans == null) {
            commentsBeans = new ArrayList<>();
        }
        if (commentsBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            initAdapter();
        }
    }

    /**
     * The adapter is created only on the first call, so refresh can call this again and again. The
     * showTopRate flag is read from the arguments only at that first call.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
            mAdapter = new CommentAdapter(getActivity(), getArguments().getBoolean("showTopRate"));
            mAdapter.addAll(commentsBeans);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(mAdapter);

            // The listener casts the host to CourseInfoActivity, so this fragment must sit inside
            // that activity, or a click throws ClassCastException.
            mAdapter.setOnLikeClickListner(new CommentAdapter.OnLikeClickListener() {
                @Override
                public void onLikeClick(CommentsBean bean, int position, boolean like) {

                    //未登录则不处理
                    boolean isLogin = ((CourseInfoActivity) mActivity).checkLogin();
                    if (!isLogin) {
                        return;
                    }
                    //触发更新adapter数据源，并重新刷新界面
                    mAdapter.updateClick(position, like);
                    //执行点赞操作
                    CourseInfoModule api = new CourseInfoModule();
                    // 1 is sent for like and 2 otherwise. The request runs on the io scheduler
                    // with no observeOn, so the consumers run off the main thread.
                    api.submitClick(bean.getId(), like ? 1 : 2).subscribeOn(Schedulers.io()).subscribe(new Consumer<Result>() {
                        // The server result is only logged. The like state already written into
                        // the adapter stays as it is, whatever the outcome.
                        @Override
                        public void accept(Result result) throws Exception {
                            Log.d(TAG, "click result code" + result.getStatus());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.d(TAG, "click failed", throwable);
                        }
                    });
                }
            });
        }

    }

    /**
     * Re-reads the list from the arguments, so a caller must put the new list into the arguments
     * before calling. Calls made before the base class sets isInit return at once, because
     * emptyView is not found until the view is created.
     */
    public void refresh() {
        if (!isInit) {
            return;
        }
        commentsBeans = getArguments().getParcelableArrayList("comments");
        if (commentsBeans == null) {
            commentsBeans = new ArrayList<>();
        }
        if (commentsBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // The adapter is still null if the first load was empty, and then there is nothing to
            // clear.
            if (mAdapter != null) {
                mAdapter.addAll(commentsBeans, true);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            // Covers the case where the first load was empty: the adapter is built now, before the
            // list is handed to it.
            initAdapter();
            mAdapter.addAll(commentsBeans,true);
        }
    }
}
