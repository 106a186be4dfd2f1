/*
 * Shows a course outline as an expandable list of groups with child entries, and starts playback
 * or a token request for the entry chosen. newInstcace puts the outline, a homework flag, a
 * purchase flag and a back-time value into the arguments. onCreateViewLazy and refresh both build
 * an OutLineAdapter from them, expand every group and attach the listeners again. Clicks on the
 * adapter either ask the hosting CourseInfoActivity to check the purchase, or ask
 * CourseOutTokenPresenter for a token. The presenter answers through SuccessBjyToken, which plays
 * the video directly or requests storage permission when the token was fetched for download.
 */
package com.soldetec.www.module_course.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.adapter.OutLineAdapter;
import com.soldetec.www.module_course.bean.CourseInfoChildData;
import com.soldetec.www.module_course.bean.CourseInfoListBean;
import com.soldetec.www.module_course.call.VideoStatusCall;
import com.soldetec.www.module_course.mvp.contranct.CourseOutContranct;
import com.soldetec.www.module_course.mvp.presenter.CourseOutTokenPresenter;
import com.soldetec.www.module_course.ui.CourseInfoActivity;
import com.soldetec.www.module_course.view.MyExpandableListView;
import com.wb.baselib.base.fragment.MvpFragment;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.helper.VideoPlayHelper;
import com.wb.baselib.permissions.PerMissionsManager;
import com.wb.baselib.permissions.interfaces.PerMissionCall;
import com.wb.baselib.ui.CourseExpirationDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseOutFragment extends MvpFragment<CourseOutTokenPresenter> implements CourseOutContranct.CourseOutTokenView{
    private MyExpandableListView myExpandableListView;
    private OutLineAdapter mAdapter;
    private List<CourseInfoListBean> courseInfoChildData;
    private int hasHomework;
    private int isBuy;
    private long applyBacktime;

    public static CourseOutFragment newInstcace(int hasHomework, List<CourseInfoListBean> courseInfoChildData, int isBuy, long applyBackTime){
        CourseOutFragment courseOutFragment = new CourseOutFragment();
        Bundle bundle = new Bundle();
        // The cast means callers must pass an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("courseInfoChildData", (ArrayList<? extends Parcelable>) courseInfoChildData);
        bundle.putInt("hasHomework", hasHomework);
        bundle.putInt("isBuy",isBuy);
        bundle.putLong("apply_backtime",applyBackTime);
        courseOutFragment.setArguments(bundle);
        return courseOutFragment;
    }

    @Override
    protected CourseOutTokenPresenter onCreatePresenter() {
        return new CourseOutTokenPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.course_courseout_layout);
        this.courseInfoChildData = getArguments().getParcelableArrayList("courseInfoChildData");
        hasHomework = getArguments().getInt("hasHomework");
        isBuy = getArguments().getInt("isBuy");
        applyBacktime = getArguments().getLong("apply_backtime");
        myExpandableListView = (MyExpandableListView) getViewById(R.id.course_exl);
        // Only hasHomework equal to 1 counts as having homework. The logged-in state is read once
        // here, so a later login changes nothing until refresh rebuilds the adapter.
        mAdapter = new OutLineAdapter(courseInfoChildData,this,getActivity(),hasHomework==1,AppLoginUserInfoUtils.getInstance().getUserLoginInfo()!=null,applyBacktime,isBuy);
        myExpandableListView.setAdapter(mAdapter);
        // len is read once before the loop because each expandGroup adds child rows to getCount.
        // At that point every group is collapsed, so len matches the group count.
        for(int i = 0,len = myExpandableListView.getCount();i<len;i++){
            myExpandableListView.expandGroup(i);
        }
        setListener();
    }


    @Override
    protected void setListener() {
        super.setListener();
        mAdapter.setmCall(new VideoStatusCall() {
            @Override
            public void getVideoCall(CourseInfoChildData childData) {
                // Entries with play_type "4" only show a toast. Any other entry requests a token
                // with the download flag set and passes the entry along.
                if(childData.getPlay_type().equals("4")){
                    //停播状态
                    showShortToast("已停播");
                }else {
                    mPresenter.getBjyToken(childData.getId(),true,childData);
                }
            }
        });
        mAdapter.setActionClickListener(new OutLineAdapter.OnActionClickListener() {
            @Override
            public void commentClick() {
                if (mActivity instanceof CourseInfoActivity) {
                    // A false result from checkBuy ends the click here, and the activity action is
                    // not run.
                    if(!((CourseInfoActivity)mActivity).checkBuy()){
                        return;
                    }
                    ((CourseInfoActivity)mActivity).commentCourse();
                }
            }

            @Override
            public void submitWork() {
                if (mActivity instanceof CourseInfoActivity) {
                    if(!((CourseInfoActivity)mActivity).checkBuy()){
                        return;
                    }
                    ((CourseInfoActivity)mActivity).submitWork();
                }
            }

            @Override
            public void videoClick(int parentP,int childP) {
                if(AppLoginUserInfoUtils.getInstance().getUserLoginInfo()==null){
                    // A user who is not logged in is sent to the login screen with isAgainLogin
                    // set to true, and no token is requested.
                    ARouter.getInstance().build("/public/LoginActivity").withBoolean("isAgainLogin", true).navigation();
                }else {
                    //点击某章节视频播放
                    //判断是否过期
                    CourseInfoChildData childData = courseInfoChildData.get(parentP).getChild().get(childP);
                    // A value of 10 digits or fewer is read as seconds and changed to milliseconds
                    // in the bean itself. For example, 1700000000 becomes 1700000000000, and the
                    // next click sees 13 digits and leaves it unchanged.
                    if((childData.getValid_time()+"").length()<=10){
                        //秒级时间
                        childData.setValid_time(childData.getValid_time() * 1000L);
                    }
                    // Only valid_type 2 with a time already past counts as expired. Any other
                    // valid_type plays even when its time has passed.
                    if(!(childData.getValid_type()==2&&childData.getValid_time()<System.currentTimeMillis())){
                        // Direct playback: the download flag is false and no entry is passed, so
                        // SuccessBjyToken takes its play branch.
                        mPresenter.getBjyToken(childData.getId(),false,null);
                    }else {
                        //已经过期
                        CourseExpirationDialog dialog = CourseExpirationDialog.newInstance(new Date(childData.getValid_time()));
                        dialog.setMargin(36);
                        dialog.show(getFragmentManager());
                    }
                }
            }
        });
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    /**
     * Prefers the app-specific external VideoFiles folder. If that is unavailable and external
     * storage is mounted, it falls back to a fixed path under the external storage root; otherwise
     * it returns null.
     */
    public String getVideoDownLoadPath() {
        String path = null;
        File file = getActivity().getExternalFilesDir("VideoFiles");// 获取跟目录
        if (file != null) {
            path = file.getAbsolutePath();
        }
        if (TextUtils.isEmpty(path) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.soldetec.www.app/cache/VideoFiles/";
        }
        return path;
    }

    @Override
    public void SuccessBjyToken(BjyTokenData bjyTokenData, boolean isDown, CourseInfoChildData childData) {
        // When the token was fetched for download, this method only requests storage permission.
        if(isDown){
            //申请存储权限
            PerMissionsManager.newInstance().getUserPerMissions(getActivity(), new PerMissionCall() {
                @Override
                public void userPerMissionStatus(boolean result) {
                }
            },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else {
            //直接播放
            VideoPlayHelper.handleTokenData(getContext(),bjyTokenData,isDown);
        }
    }


    @Override
    public void showToastMsg(String message) {
        showShortToast(message);
    }

    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    /**
     * Rebuilds the adapter from the current arguments while reusing the existing list view. It
     * returns early until the base class sets isInit. setListener runs again at the end because
     * the new adapter has no callbacks yet.
     */
    public void refresh(){
        if(!isInit){
            return;
        }
        this.courseInfoChildData = getArguments().getParcelableArrayList("courseInfoChildData");
        hasHomework = getArguments().getInt("hasHomework");
        isBuy = getArguments().getInt("isBuy");
        applyBacktime = getArguments().getLong("apply_backtime");
        mAdapter = new OutLineAdapter(courseInfoChildData,this,getActivity(),hasHomework==1,AppLoginUserInfoUtils.getInstance().getUserLoginInfo()!=null,applyBacktime,isBuy);
        myExpandableListView.setAdapter(mAdapter);
        for(int i = 0,len = myExpandableListView.getCount();i<len;i++){
            myExpandableListView.expandGroup(i);
        }
        setListener();
    }
}
