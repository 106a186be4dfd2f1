/*
 * Shows a calendar and, below it, a grouped list of live sessions for the chosen day and class
 * filter, loaded by LiveMainPresenter. The day and filter live in currentPostDay and
 * currentPostClassfly, and the first view creation, a date click or a String arriving on RxBus
 * each sends both to getCurrentListMain. SuccessData installs a fresh ArticleAdapter whose item
 * callback requests a playback token, which SuccessBjyToken hands to VideoPlayHelper. The other
 * view callbacks switch MultipleStatusView between loading, empty, error and no-network states.
 * The RxBus subscription made on view creation is removed when the view is destroyed.
 */
package com.soldetec.www.module_course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.adapter.ArticleAdapter;
import com.soldetec.www.module_course.bean.LiveMainListBean;
import com.soldetec.www.module_course.bean.LiveMianListData;
import com.soldetec.www.module_course.call.LiveMainCall;
import com.soldetec.www.module_course.mvp.contranct.LiveMainContranct;
import com.soldetec.www.module_course.mvp.presenter.LiveMainPresenter;
import com.soldetec.www.module_course.ui.CourseSelectClassActivity;
import com.soldetec.www.module_course.view.GroupItemDecoration;
import com.soldetec.www.module_course.view.GroupRecyclerView;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.VideoPlayHelper;
import com.wb.baselib.utils.ToActivityUtil;
import com.wb.baselib.view.MultipleStatusView;

import io.reactivex.functions.Consumer;

public class LiveMainFragment extends MvpFragment<LiveMainPresenter> implements LiveMainContranct.LiveMainView, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

  private TextView mTextMonthDay;

  private TextView current_day;
  private RelativeLayout mRelativeTool;
  private CalendarView mCalendarView;
  private CalendarLayout mCalendarLayout;
  private ImageView course_sx_img;
  private MultipleStatusView multipleStatusView;
  private GroupRecyclerView mRecyclerView;
  /**
   * Class filter sent with every list request; it stays empty until a String arrives on RxBus.
   */
  private String currentPostClassfly="";
  public static LiveMainFragment newInstance(){
    return new LiveMainFragment();
  }

  @Override
  protected LiveMainPresenter onCreatePresenter() {
    return new LiveMainPresenter(this);
  }

  @Override
  protected void onCreateViewLazy(Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);
    setContentView(R.layout.course_livemain_layout);
    initView();
    // Built from today's calendar fields without zero padding, so month 3 and day 5 end in -3-5;
    // onCalendarSelect uses the same format.
    currentPostDay = mCalendarView.getCurYear()+"-"+mCalendarView.getCurMonth()+"-"+mCalendarView.getCurDay();
    // The first load passes true, while later reloads from the bus and from date clicks pass
    // false.
    mPresenter.getCurrentListMain(currentPostDay,currentPostClassfly,true);
    // Every String posted to this bus type replaces the filter and reloads the current day; the
    // subscription is undone in onDestroyViewLazy.
    RxBus.getIntanceBus().registerRxBus(this, String.class, new Consumer<String>() {
      @Override
      public void accept(String classfly) throws Exception {
        currentPostClassfly = classfly;

        mPresenter.getCurrentListMain(currentPostDay,currentPostClassfly,false);
      }
    });
  }
  @Override
  public void initView() {
    super.initView();
    multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
    // The later call wins, so the page starts in the loading state until SuccessData or an error
    // callback changes it.
    multipleStatusView.showContent();
    multipleStatusView.showLoading();
    course_sx_img=(ImageView) getViewById(R.id.course_sx_img);
    mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
    mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
    mCalendarView = (CalendarView) findViewById(R.id.calendarView);
    mTextMonthDay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mCalendarView.scrollToNext();
      }
    });

    findViewById(R.id.current_day).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mCalendarView.scrollToCurrent();
      }
    });


    mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
    mCalendarView.setOnCalendarSelectListener(this);
    mCalendarView.setOnYearChangeListener(this);
    // The header reads year, 年, month, 月, so month 7 shows as 7月 after the year.
    mTextMonthDay.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");


    mRecyclerView = (GroupRecyclerView) findViewById(R.id.recyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    GroupItemDecoration groupItemDecoration = new GroupItemDecoration();
    mRecyclerView.addItemDecoration(groupItemDecoration);

    course_sx_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Passes the current filter to CourseSelectClassActivity under the key
        // currentPostClassfly.
        ToActivityUtil.newInsance().toNextActivity(getActivity(), CourseSelectClassActivity.class,
                new String[][]{{"currentPostClassfly",currentPostClassfly}});
      }
    });

  }

  /**
   * 单项数据源适配器以及点击事件回调
   */
  @Override
  public void SuccessData(LiveMianListData data) {
    // Each response gets a new adapter, whose item callback requests a token for the tapped
    // session's chapter id.
    final ArticleAdapter articleAdapter = new ArticleAdapter(getActivity(),data);
    mRecyclerView.setAdapter(articleAdapter);
    mRecyclerView.notifyDataSetChanged();
    multipleStatusView.showContent();
    articleAdapter.setmCall(new LiveMainCall() {
      @Override
      public void getLiveMainOb(LiveMainListBean liveMainListBean) {
        mPresenter.getBjyToken(liveMainListBean.getChapter_id(),false);
      }
    });
  }

  @Override
  public void SuccessBjyToken(BjyTokenData data, boolean isToast) {
    VideoPlayHelper.handleTokenData(getContext(),data,isToast);
  }

  @Override
  public void showLoadView() {
    multipleStatusView.showLoading();
  }

  @Override
  public void NoNetWork() {
    multipleStatusView.showNoNetwork();
  }

  @Override
  public void showNoData() {
    multipleStatusView.showEmpty();
  }

  @Override
  public void showErrorData() {
    multipleStatusView.showError();
  }

  @Override
  public void showToastMsg(String s) {
    showLongToast(s);
  }

  @Override
  public void showLoadV(String s) {
    showLoadDiaLog(s);
  }

  @Override
  public void closeLoadV() {
    hidLoadDiaLog();
  }

  /**
   * Day sent with each list request, in year-month-day form; it is set in onCreateViewLazy and on
   * date clicks.
   */
  private String currentPostDay;
  @Override
  public void onCalendarOutOfRange(Calendar calendar) {

  }

  @Override
  public void onCalendarSelect(Calendar calendar, boolean isClick) {
    mTextMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
    // Only user clicks reload the list; selections reported with isClick false just update the
    // header.
    if (isClick) {
      currentPostDay = calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay();
       mPresenter.getCurrentListMain(currentPostDay,currentPostClassfly,false);
    }
  }

  @Override
  public void onYearChange(int year) {
    // While years are browsed, the header shows only the year in place of the year-month text.
    mTextMonthDay.setText(String.valueOf(year));
  }

  @Override
  protected void onDestroyViewLazy() {
    super.onDestroyViewLazy();
    // Drops the subscription made in onCreateViewLazy so that bus events stop reaching a fragment
    // without a view.
    RxBus.getIntanceBus().unSubscribe(this);
  }

  @Override
  public boolean isLazyFragment() {
    return true;
  }
}
