/*
 * Shows a homework the student has uploaded, with the student's remark, the name, the deadline and
 * two file grids, and lets the student upload again before the deadline. initView registers with
 * Aria, sets up both three-column grids and requests the homework by id. setHomeWorkInfo stores
 * the result in mHomeWork and builds the adapters. Tapping a file in homeworkGrid checks its path
 * under hqs/temp and asks for storage permission. It then offers open or share for an existing
 * copy, or downloads a PDF there, after which the download proxy calls taskComplete or TaskFail. A
 * RESULT_OK from the re-upload screen closes this one with RESULT_OK too.
 */
package com.soldetec.www.module_clazz.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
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
import java.util.ArrayList;
import java.util.HashMap;

public class HaveUploadActivity extends MvpActivity<HomeWorkInfoPresenter> implements HomeWorkInfoContranct.HomeWorkInfoView {
    private TopBarView topbarview;
    private CollapsibleTextView studentRemark;
    private TextView time;
    private TextView jobName;
    private TextView mAgainUploadTxt;
    private RecyclerView studentGrid;
    private RecyclerView homeworkGrid;
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager gridLayoutManagers;
    private GridRecycleAdapter gridRecycleAdapter;
    /**
     * Null until the presenter delivers the homework. The re-upload click reads it for the id and
     * the deadline and does nothing while it is null.
     */
    private HomeWorkInfoBean mHomeWork;
    /**
     * Path chosen by the last tap, shared between the click handler and taskComplete; null means
     * tempFilePath rejected the file name.
     */
    private   String name;
    @Override
    protected HomeWorkInfoPresenter onCreatePresenter() {
        return new HomeWorkInfoPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.clazz_activity_haveupload);
        // Registration lets the download listener proxy deliver task callbacks to taskComplete and
        // TaskFail on this activity.
        Aria.download(this).register();//下载注册
        // -10 is the fallback when the intent has no id, and it reaches the presenter unchanged.
        int homeWorkId = getIntent().getIntExtra("homeWorkId", -10);
        topbarview = getViewById(R.id.topbarview);
        topbarview.getCenterTextView().setText(getIntent().getStringExtra("title"));
        studentRemark = getViewById(R.id.clazz_student_remark);
        time = getViewById(R.id.clazz_time);
        jobName = getViewById(R.id.clazz_jobname);
        // studentGrid is bound to clazz_student_grid and homeworkGrid to clazz_teach_grid, in the
        // same layout HaveReadActivity uses.
        studentGrid = getViewById(R.id.clazz_student_grid);
        homeworkGrid = getViewById(R.id.clazz_teach_grid);
        TextView clazzText = getViewById(R.id.clazz_text);
        clazzText.setText("我上传的作业:");
        //一行三个
        gridLayoutManager = new GridLayoutManager(this,3);
        //关闭嵌套滚动
        homeworkGrid.setNestedScrollingEnabled(false);
        homeworkGrid.setLayoutManager(gridLayoutManager);

        //一行三个
        gridLayoutManagers = new GridLayoutManager(this,3);
        //关闭嵌套滚动
        studentGrid.setNestedScrollingEnabled(false);
        studentGrid.setLayoutManager(gridLayoutManagers);
        // Unlike on the read screen, this button stays visible. Its click handler is attached in
        // setListener.
        mAgainUploadTxt = getViewById(R.id.clazz_again_upload);
        //根据作业id查询作业详情
        mPresenter.getHomeWorkInfo(homeWorkId);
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

        mAgainUploadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //作业详情尚未加载
                if (mHomeWork == null) {
                    return;
                }
                // The deadline is compared in seconds. With deadline_at 1000 and a clock of
                // 1000500 ms, now is 1000 seconds, so the upload is blocked. A deadline_at of 0
                // means no deadline and never blocks.
                if(mHomeWork.getDeadline_at() <= (System.currentTimeMillis() / 1000) && mHomeWork.getDeadline_at() != 0){ //已经到达截止时间
                    showShortToast("作业截止时间已过");
                    return;
                }
                // Request code 2001 is matched again in onActivityResult. The id comes from the
                // loaded homework, not from the intent.
                Intent upload = new Intent(HaveUploadActivity.this, NotUploadActivity.class);//上传作业(没有提交作业,进入这里)
                upload.putExtra("title","重新上传");
                upload.putExtra("homeWorkId",mHomeWork.getId());
                startActivityForResult(upload, 2001);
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
        // Stored first so the re-upload button can use it as soon as data has arrived.
        mHomeWork = homeWorkInfoBean;
        studentRemark.setFullString(homeWorkInfoBean.getHomework_remark());
        jobName.setText(homeWorkInfoBean.getHomework_name());
        if(homeWorkInfoBean.getDeadline_at() == 0){
            time.setText("无");
        }else{
            time.setText(TimeChangeUtils.newInstance().getIntTime(homeWorkInfoBean.getDeadline_at()));
        }

        // studentGrid's adapter gets 2 as its last argument and no click listener. Only the
        // homeworkGrid adapter, built with 1, reacts to taps.
        studentGrid.setAdapter(new GridRecycleAdapter(this,homeWorkInfoBean,gridLayoutManagers,2));
        gridRecycleAdapter = new GridRecycleAdapter(this,homeWorkInfoBean,gridLayoutManager,1);
        homeworkGrid.setAdapter(gridRecycleAdapter);
        gridRecycleAdapter.setItemClickListener(new GridRecycleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HomeworkFileBean homeworkFileBean) {
                // A name that would resolve outside hqs/temp gives null here, and the tap ends
                // with the open-failed toast.
                name = tempFilePath(Environment.getExternalStorageDirectory(), homeworkFileBean.getName());
                if (name == null) {
                    showShortToast("打开失败");
                    return;
                }

                PerMissionsManager.newInstance().getUserPerMissions(HaveUploadActivity.this, new PerMissionCall() {
                    @Override
                    public void userPerMissionStatus(boolean isGet) {
                        if (isGet) {
                            File file = new File(name);
                            // An existing copy goes straight to the open-or-share dialog. A
                            // missing one is downloaded only for PDF entries; other extensions get
                            // no action.
                            if (file.exists()) {
                                showShareOrOpenDialog(name);
                            } else {
                                if(homeworkFileBean.getExt().equals("pdf")){
                                    showLoadV("正在打开...");
                                    // Downloads the pc_upload URL to name. The loading dialog
                                    // stays until the proxy calls taskComplete or TaskFail.
                                    Aria.download(this).load(homeworkFileBean.getPc_upload()).setFilePath(name).start();

                                }
                            }
                        }
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 2001 is passed on. This screen then closes, so its caller
        // receives RESULT_OK as well.
        if(requestCode == 2001 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Open and share both use filePath: the tapped file's local copy, or the downloaded file.
     */
    private void showShareOrOpenDialog(String filePath) {
        // Item positions follow list order: 0 opens the file and 1 shares it. The cancel label is
        // passed to the dialog separately.
        ArrayList<String> list  = new ArrayList<>();
        list.add("打开");
        list.add("分享");
        StyledDialog.buildBottomItemDialog(list, "取消", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (position == 0) {
                    OpenFileUtils.getInstance().openPDFReader(HaveUploadActivity.this,filePath);
                }else if(position == 1){
                    shareFile(filePath);
                }
            }
        }).show();
    }


    /**
     * Shares the file to WeChat through JShare, with share type 7 set as given. The title is the
     * text after the last slash, so /a/b/c.pdf gives c.pdf. A path without a slash keeps its full
     * text, because lastIndexOf returns -1 and the substring starts at 0.
     */
    private void shareFile(String filePath){
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(7);
        shareParams.setTitle(filePath.substring(filePath.lastIndexOf("/") + 1));
        shareParams.setFilePath(filePath);
        // Each outcome, whether success, error or cancel, only shows a toast.
        JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showShortToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showShortToast("分享取消");
            }
        });
    }

    /**
     * Same check as in HaveReadActivity. The path is returned only if its canonical form starts
     * with the canonical baseDir/hqs/temp plus a separator, so a name like ../a.pdf, or one that
     * fails to resolve, gives null.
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
     * Called through the listener proxy when a download completes. It closes the loading dialog,
     * then offers open or share for the downloaded file.
     */
    void taskComplete(DownloadTask task) {
        closeLoadV();
        // name is null only when the last tap was rejected. When it is set, the dialog still uses
        // the task's file path rather than name.
        if (name == null){
            showShortToast("打开失败");
            return;
        }
        showShareOrOpenDialog(task.getFilePath());
    }


    /**
     * Closes the loading dialog and shows the open-failed toast for any failed download.
     */
    void TaskFail(DownloadTask task) {
        closeLoadV();
        showShortToast("打开失败");
    }
}
