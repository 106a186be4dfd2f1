/*
 * Shows the user's owned classes in a ListView and starts playback for a tapped class. The list
 * arrives through the arguments, is turned into JSON with Gson and handed to CourseListView. A tap
 * either reports that the class has stopped airing (play_type 4) or asks CourseOutTokenPresenter
 * for a token by chapter id, and SuccessBjyToken passes the result to VideoPlayHelper. The
 * remaining view callbacks map the presenter's toast and loading requests onto the base fragment's
 * dialogs.
 */
package com.soldetec.www.module_course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.adapter.CourseListView;
import com.soldetec.www.module_course.bean.CourseInfoChildData;
import com.soldetec.www.module_course.bean.MyHaveClassListBean;
import com.soldetec.www.module_course.mvp.contranct.CourseOutContranct;
import com.soldetec.www.module_course.mvp.presenter.CourseOutTokenPresenter;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.helper.VideoPlayHelper;

import java.util.ArrayList;
import java.util.List;

public class HaveCourseFragment extends MvpFragment<CourseOutTokenPresenter> implements CourseOutContranct.CourseOutTokenView{
  private List<MyHaveClassListBean> myHaveClassListData;
  private ListView listView;
  private CourseListView courseListView;
  private String json;
  public static HaveCourseFragment newInstance( List<MyHaveClassListBean> myHaveClassListBean) {
    HaveCourseFragment fragment = new HaveCourseFragment();
    Bundle args = new Bundle();
    // The raw cast requires the caller's list to be an ArrayList; any other List type fails here
    // with ClassCastException.
    args.putParcelableArrayList("myHaveClassListData", (ArrayList) myHaveClassListBean);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected CourseOutTokenPresenter onCreatePresenter() {
    return new CourseOutTokenPresenter(this);
  }

  @Override
  protected void onCreateViewLazy(Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);
    setContentView(R.layout.course_fragment_list);
    myHaveClassListData = getArguments().getParcelableArrayList("myHaveClassListData");
    listView = (ListView) getViewById(R.id.listview);
    Gson gsonClassSingle = new Gson();
    // The TypeToken keeps the element type List<MyHaveClassListBean>, which Gson would otherwise
    // lose to erasure.
    json = gsonClassSingle.toJson(myHaveClassListData, new TypeToken<List<MyHaveClassListBean>>(){}.getType());
    courseListView=new CourseListView(this.getContext(),json,2);
    listView.setAdapter(courseListView);
    setListener();
  }
  @Override
  protected void setListener() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the same list that was serialized, so this relies on CourseListView
        // showing rows in that list's order.
        if(myHaveClassListData.get(position).getPlay_type() ==4){
          showShortToast("已停播");
        }else{
          // Appending an empty string turns the chapter id into the string the presenter takes;
          // false and null fill the toast flag and course-info slots.
          mPresenter.getBjyToken(myHaveClassListData.get(position).getChapter_id()+"",false,null);
        }
      }
    });
  }

  @Override
  public void SuccessBjyToken(BjyTokenData data, boolean isToast, CourseInfoChildData courseInfoChildData) {
    VideoPlayHelper.handleTokenData(getContext(),data,isToast);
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

  @Override
  public boolean isLazyFragment() {
    return true;
  }
}
