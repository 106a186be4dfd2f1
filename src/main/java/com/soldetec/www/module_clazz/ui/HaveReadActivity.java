/*
 * Shows a homework that has already been corrected, with the teacher's remark, the student's
 * remark, the name, the deadline and two file grids. initView registers with Aria, sets up the two
 * three-column grids and asks the presenter for the homework by id. The presenter answers through
 * setHomeWorkInfo, which fills the views and builds the adapters. Tapping a file in homeworkGrid
 * resolves a path under hqs/temp in external storage into name, asks for storage permission, then
 * opens the local PDF or downloads it there. The download proxy later calls taskComplete or
 * TaskFail.
 */
package com.soldetec.www.module_clazz.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.soldetec.www.module_clazz.R;
import com.soldetec.www.module_clazz.adapter.GridRecycleAdapter;
import com.soldetec.www.module_clazz.bean.HomeWorkInfoBean;
import com.soldetec.www.module_clazz.bean.HomeworkFileBean;
import com.soldetec.www.module_clazz.mvp.contranct.HomeWorkInfoContranct;
import com.soldetec.www.module_clazz.mvp.presenter.HomeWorkInfoPresenter;
import com.soldetec.www.module_clazz.utils.TimeChangeUtils;
import com.timqi.collapsibletextview.CollapsibleTextView;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.permissions.PerMissionsManager;
import com.wb.baselib.permissions.interfaces.PerMissionCall;
import com.wb.baselib.utils.OpenFileUtils;
import com.wb.baselib.view.TopBarView;

import java.io.File;
import java.io.IOException;

public class HaveReadActivity extends MvpActivity<HomeWorkInfoPresenter> implements HomeWorkInfoContranct.HomeWorkInfoView{
    private TopBarView topbarview;
    private CollapsibleTextView teacherRemark;
    private CollapsibleTextView studentRemark;
    private TextView time;
    private TextView jobName;
    private RecyclerView homeworkGrid;
    private RecyclerView teacherGrid;
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager gridLayoutManagers;
    private TextView clazz_again_upload;
    private GridRecycleAdapter gridRecycleAdapter;
    /**
     * Local path of the last tapped file. The click handler sets it and taskComplete checks it
     * again; null means the file name was rejected by tempFilePath.
     */
    private String name;
    @Override
    protected HomeWorkInfoPresenter onCreatePresenter() {
        return new HomeWorkInfoPresenter(this);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.clazz_activity_haveupload);
        // Registration is what lets the download listener proxy deliver task callbacks to
        // taskComplete and TaskFail on this activity.
        Aria.download(this).register();//下载注册
        topbarview  = getViewById(R.id.topbarview);
        // -10 is the fallback when the intent carries no id, and it is passed to the presenter
        // unchanged.
        int homeWorkId = getIntent().getIntExtra("homeWorkId", -10);
        topbarview.getCenterTextView().setText(getIntent().getStringExtra("title"));
        teacherRemark = getViewById(R.id.clazz_teach_remark);
        studentRemark = getViewById(R.id.clazz_student_remark);
        clazz_again_upload = getViewById(R.id.clazz_again_upload);
        LinearLayout class_ll_remark = getViewById(R.id.class_ll_remark);
        class_ll_remark.setVisibility(View.VISIBLE);
        time = getViewById(R.id.clazz_time);
        jobName = getViewById(R.id.clazz_jobname);
        TextView clazzText = getViewById(R.id.clazz_text);
        clazzText.setText("您的作业已经被批改:");
        // teacherGrid is bound to the clazz_student_grid view and homeworkGrid to the
        // clazz_teach_grid view of the shared layout.
        teacherGrid = getViewById(R.id.clazz_student_grid);
        homeworkGrid = getViewById(R.id.clazz_teach_grid);
        //一行三个
        gridLayoutManager = new GridLayoutManager(this,3);
        //关闭嵌套滚动
        homeworkGrid.setNestedScrollingEnabled(false);
        homeworkGrid.setLayoutManager(gridLayoutManager);

        //一行三个
        gridLayoutManagers = new GridLayoutManager(this,3);
        //关闭嵌套滚动
        teacherGrid.setNestedScrollingEnabled(false);
        teacherGrid.setLayoutManager(gridLayoutManagers);
        //根据作业id查询作业详情
        mPresenter.getHomeWorkInfo(homeWorkId);
        //开始隐藏这个控件
        clazz_again_upload.setVisibility(View.GONE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action == TopBarView.ACTION_LEFT){
                    finish();
                }
            }
        });
    }

    @Override
    public void setUploadSuccess(String message) {

    }

    @Override
    public void showToastMsg(String toastMsg) {

    }

    @Override
    public void setHomeWorkInfo(HomeWorkInfoBean homeWorkInfoBean) {
        // Must only run after initView, since every view field and both layout managers used here
        // are assigned there.
        teacherRemark.setFullString(homeWorkInfoBean.getRemark());
        studentRemark.setFullString(homeWorkInfoBean.getHomework_remark());
        jobName.setText(homeWorkInfoBean.getHomework_name());
        // A deadline of 0 means there is none and shows a placeholder; any other value is
        // formatted by TimeChangeUtils.
        if(homeWorkInfoBean.getDeadline_at() == 0){
            time.setText("无");
        }else{
            time.setText(TimeChangeUtils.newInstance().getIntTime(homeWorkInfoBean.getDeadline_at()));
        }

        // Each adapter gets its own layout manager, and the last argument differs per grid: 3 here
        // and 1 below. Only the homeworkGrid adapter gets a click listener.
        GridRecycleAdapter gridRecycleAdapters = new GridRecycleAdapter(this,homeWorkInfoBean,gridLayoutManagers,3);
        teacherGrid.setAdapter(gridRecycleAdapters);

        gridRecycleAdapter = new GridRecycleAdapter(this,homeWorkInfoBean,gridLayoutManager,1);
        homeworkGrid.setAdapter(gridRecycleAdapter);
        gridRecycleAdapter.setItemClickListener(new GridRecycleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HomeworkFileBean homeworkFileBean) {
                // tempFilePath returns null when the file name would resolve outside hqs/temp, and
                // then nothing is opened or downloaded.
                name = tempFilePath(Environment.getExternalStorageDirectory(), homeworkFileBean.getName());
                if (name == null) {
                    showShortToast("打开失败");
                    return;
                }
                // Everything below runs only when the callback reports isGet true. A refusal
                // leaves the tap without effect.
                PerMissionsManager.newInstance().getUserPerMissions(HaveReadActivity.this, new PerMissionCall() {
                    @Override
                    public void userPerMissionStatus(boolean isGet) {
                        if (isGet) {
                            File file = new File(name);
                            // A copy already at name is opened directly. Otherwise only PDF
                            // entries are downloaded, and other extensions get no action.
                            if (file.exists()) {
                                OpenFileUtils.getInstance().openPDFReader(HaveReadActivity.this,name);
                            } else {
                                if(homeworkFileBean.getExt().equals("pdf")){
                                    showLoadV("正在打开...");
                                    // Downloads the entry's pc_upload URL to name. The loading
                                    // dialog stays open until taskComplete or TaskFail closes it.
                                    Aria.download(this).load(homeworkFileBean.getPc_upload()).setFilePath(name).start();

                                }
                            }
                        }
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * Builds baseDir/hqs/temp/fileName and returns it only if its canonical form stays inside the
     * canonical hqs/temp directory. With baseDir /sdcard and no symbolic links, "a.pdf" gives
     * /sdcard/hqs/temp/a.pdf and passes, while "../a.pdf" resolves to /sdcard/hqs/a.pdf and gives
     * null. The appended separator stops a sibling such as hqs/temp2 from matching the prefix. An
     * IOException while resolving also gives null.
     */
    private static String tempFilePath(File baseDir, String fileName) {
        String path = baseDir.getPath() + "/hqs/temp/" + fileName;
        try {
            String dirPath = new File(baseDir, "hqs/temp").getCanonicalPath() + File.separator;
            if (new File(path).getCanonicalPath().startsWith(dirPath)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showLoadV(String message) {
        showLoadDiaLog(message);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    /**
     * On completion it closes the dialog, then opens the finished file using the task's own path
     * rather than name.
     */
    void taskComplete(DownloadTask task) {
        closeLoadV();
        if (name == null){
            showShortToast("打开失败");
            return;
        }
        OpenFileUtils.getInstance().openPDFReader(HaveReadActivity.this,task.getFilePath());
    }


    /**
     * Any failed download closes the loading dialog and shows the open-failed toast.
     */
    void TaskFail(DownloadTask task) {
        closeLoadV();
        showShortToast("打开失败");
    }
}
