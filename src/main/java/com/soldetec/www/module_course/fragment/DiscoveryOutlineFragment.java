/*
 * Lists a course outline of chapters in a vertical RecyclerView and forwards play, buy, comment
 * and share taps to the hosting DiscoveryDetailActivity. newInstance packs the outline and an
 * isCourse flag into the arguments, and onCreateViewLazy builds the list from them before wiring
 * the click listener. update stores a reloaded outline and pushes it into the adapter, and notify
 * refreshes a single lesson entry.
 */
package com.soldetec.www.module_course.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.adapter.DiscoveryOutlineAdapter;
import com.soldetec.www.module_course.bean.DiscoveryChapterBean;
import com.soldetec.www.module_course.bean.DiscoveryPeriodsBean;
import com.soldetec.www.module_course.ui.DiscoveryDetailActivity;
import com.wb.baselib.base.fragment.LazyFragment;

import java.util.ArrayList;

public class DiscoveryOutlineFragment extends LazyFragment {

  private RecyclerView recyclerView;
  private DiscoveryOutlineAdapter adapter;

  public static DiscoveryOutlineFragment newInstance(ArrayList<DiscoveryChapterBean> outline, boolean isCourse) {
    DiscoveryOutlineFragment outlineFragment = new DiscoveryOutlineFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("outline", outline);
    bundle.putBoolean("isCourse", isCourse);
    outlineFragment.setArguments(bundle);
    return outlineFragment;
  }

  @Override
  protected void onCreateViewLazy(Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);
    // initView must run before setListener, because setListener attaches to the adapter that
    // initView creates.
    initView();
    setListener();
  }

  @Override
  public void initView() {
    super.initView();
    setContentView(R.layout.course_fragment_discovery);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    adapter = new DiscoveryOutlineAdapter(mActivity, getArguments().getBoolean("isCourse"));
    adapter.addItems(getArguments().getParcelableArrayList("outline"));
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void setListener() {
    super.setListener();
    adapter.setOnActionClickListener(new DiscoveryOutlineAdapter.OnActionClickListener() {
      @Override
      public void onActionClick(int type, DiscoveryPeriodsBean bean) {
        // Taps are dropped when checkLogin() fails, and a type outside the four cases below also
        // does nothing.
        if (!checkLogin())
          return;
        // 1: play, 2: buy, 4: comment, 8: share
        switch (type) {
          case DiscoveryOutlineAdapter.PLAY:
            ((DiscoveryDetailActivity) mActivity).play(bean);
            break;
          case DiscoveryOutlineAdapter.BUY:
            ((DiscoveryDetailActivity) mActivity).buy(bean);
            break;
          case DiscoveryOutlineAdapter.COMMENT:
            ((DiscoveryDetailActivity) mActivity).comment(bean);
            break;
          case DiscoveryOutlineAdapter.SHARE:
            ((DiscoveryDetailActivity) mActivity).share(bean);
            break;
        }
      }
    });
  }

  /** Shows a reloaded outline in this page. */
  public void update(ArrayList<DiscoveryChapterBean> outline) {
    // Writing back to the arguments lets a later view rebuild read the new outline, and the null
    // check covers calls made before initView has created the adapter.
    getArguments().putParcelableArrayList("outline", outline);
    if (adapter != null)
      adapter.addItems(outline);
  }

  public void notify(DiscoveryPeriodsBean bean) {
    // Call only after the view is created, since adapter is assigned in initView.
    adapter.notifyItem(bean);
  }

  @Override
  public boolean isLazyFragment() {
    return false;
  }

}
