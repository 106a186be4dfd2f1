/*
 * Shows a course's material list from the fragment arguments and lets the user open an item or
 * share it to WeChat. Tapping an item picks a MIME type from the item's genre: images go to the
 * photo viewer by URL, other files are opened from the external "hqs/material" folder, and Aria
 * downloads them first when they are absent. Both the share and open paths store the target path
 * in name and the mode in isShare (and the type in type). The Aria completion callback reads these
 * fields to decide what to do, so a second request made before a download finishes changes what
 * that callback acts on.
 */
package com.soldetec.www.module_course.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.adapter.MaterialAdapter;
import com.soldetec.www.module_course.bean.MyMaterialBean;
import com.soldetec.www.module_course.helper.FileOpenHelper;
import com.soldetec.www.module_course.ui.CourseInfoActivity;
import com.wb.baselib.base.fragment.LazyFragment;
import com.wb.baselib.permissions.PerMissionsManager;
import com.wb.baselib.permissions.interfaces.PerMissionCall;
import com.wb.baselib.utils.OpenFileUtils;
import com.wb.photoLib.LookPhotoActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能:课程资料
 */
public class MaterialCourseFragment extends LazyFragment {

    private ListView listView;
    private MaterialAdapter adapter;
    private String mTitle;
    private List<MyMaterialBean> myMaterialBeans;
    private View emptyView;

    /**
     * Full path of the last file to open or share. taskComplete reads it, so it is set before any
     * download starts.
     */
    private String name;
    /**
     * MIME type of the last opened item. It stays null until an item is opened, and in that case
     * taskComplete skips opening.
     */
    private String type;
    /**
     * Chooses what taskComplete does after a download: true shares the file, false opens it.
     */
    private boolean isShare = false;

    /**
     * The list is cast to ArrayList before it is stored, so callers must pass an ArrayList of
     * Parcelable beans.
     */
    public static MaterialCourseFragment newInstance(List<MyMaterialBean> myMaterialBeans, String title) {
        MaterialCourseFragment fragment = new MaterialCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("myMaterialData", (ArrayList<? extends Parcelable>) myMaterialBeans);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.course_fragment_list);
        // Paired with unRegister in onDestroyView so download callbacks reach taskComplete and
        // taskFail only while the view exists.
        Aria.download(this).register();
        myMaterialBeans = getArguments().getParcelableArrayList("myMaterialData");
        mTitle = getArguments().getString("title");

        listView = (ListView) getViewById(R.id.listview);
        emptyView = getViewById(R.id.empty_view);
        // With no data only the empty view is shown and no adapter is created, but setListener
        // still runs.
        if (myMaterialBeans == null || myMaterialBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            initAdapter();
        }
        setListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Aria.download(this).unRegister();
    }


    private void initAdapter() {
        // The adapter is built once; later calls keep it, and refresh pushes new data through
        // setData.
        if (adapter == null) {// 创建适配器
            adapter = new MaterialAdapter(getContext(), myMaterialBeans);
            adapter.setOnShareClickListener(new MaterialAdapter.OnShareClickListener() {
                @Override
                public void onShareClick(int position, MyMaterialBean item) {
                    share(item);
                }
            });
            listView.setAdapter(adapter);
        }
    }

    private void share(MyMaterialBean item) {
        // When the host is a CourseInfoActivity whose checkBuy fails, sharing stops silently;
        // other hosts skip the check.
        if (mActivity instanceof CourseInfoActivity && !((CourseInfoActivity) mActivity).checkBuy()) return;
        // materialPath gives null for titles that leave the material folder, such as "../a.pdf",
        // so nothing is shared.
        name = materialPath(item.getTitle().trim());
        if (name == null) return;
        File file = new File(name);
        // An existing local copy is shared at once; otherwise isShare is set so the download's
        // completion shares it.
        if (file.exists()) {
            shareFile(name);
        } else {
            showLoadDiaLog("正在下载...");
            isShare = true;
            Aria.download(getContext()).load(item.getFileUrl())     //读取下载地址
                    .setFilePath(name) //设置文件保存的完整路径
                    .start();   //启动下载
        }
    }

    /**
     * Builds "<external storage>/hqs/material/<title>" after checking the canonical form stays
     * inside that folder. For example, "notes.pdf" passes, while "../a.pdf" resolves to
     * ".../hqs/a.pdf", fails the prefix test and returns null, as does any IOException.
     */
    private String materialPath(String title) {
        String basePath = Environment.getExternalStorageDirectory() + "/hqs/material";
        File base = new File(basePath);
        try {
            String canonicalBase = base.getCanonicalPath() + File.separator;
            if (!new File(base, title).getCanonicalPath().startsWith(canonicalBase)) return null;
        } catch (IOException e) {
            return null;
        }
        return basePath + "/" + title;
    }

    /**
     * The limit is 10 * 1024 * 1024 = 10,485,760 bytes, and a file of exactly that size is
     * refused. The share title is the text after the last "/".
     */
    private void shareFile(String path) {
        if (new File(path).length() >= 10 * 1024 * 1024) {
            showShortToast("无法分享10M以上的文件，请登陆PC查看");
            return;
        }
        final ShareParams shareParamsw = new ShareParams();
        shareParamsw.setShareType(7);
        shareParamsw.setTitle(path.substring(path.lastIndexOf("/") + 1));
        shareParamsw.setFilePath(path);
        JShareInterface.share(Wechat.Name, shareParamsw, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                // Share callbacks can arrive after the fragment has been detached, so each toast
                // is shown only while it is still added.
                if (isAdded())
                    showShortToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                if (isAdded())
                    showShortToast("分享失败");//分享失败
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (isAdded())
                    showShortToast("分享取消");
            }
        });
    }


    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//设置项点击监听
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {//处理项点击事件
                // Opening follows the same purchase gate as sharing.
                if (mActivity instanceof CourseInfoActivity && !((CourseInfoActivity) mActivity).checkBuy()) return;
                openWithOtherApp(position);
            }
        });
    }

    private void openWithOtherApp(final int position) {
        // Everything runs inside the permission callback, and a denied permission does nothing.
        PerMissionsManager.newInstance().getUserPerMissions(getActivity(), new PerMissionCall() {
            @Override
            public void userPerMissionStatus(boolean userPerMissionStatus) {
                if (userPerMissionStatus) {
                    final String suffix = myMaterialBeans.get(position).getGenre();

                    type = "*/*";
                    for (int i = 0; i < OpenFileUtils.getInstance().MIME_MapTable.length; i++) { //这里循环判断哪种MIME类型
                        if (("." + suffix).equals(OpenFileUtils.getInstance().MIME_MapTable[i][0])) {
                            type = OpenFileUtils.getInstance().MIME_MapTable[i][1];
                            break;
                        }
                    }

                    // Image genres match case-sensitively ("JPG" is not one) and open straight
                    // from the remote URL with no download.
                    if (suffix.equals("gif") || suffix.equals("jpeg") || suffix.equals("jpg") || suffix.equals("bmp") || suffix.equals("png")) { //如果要打开图片类型，则用内置图片视图打开
                        List<String> url = new ArrayList<>();
                        url.add(myMaterialBeans.get(position).getFileUrl());
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LookPhotoActivity.class);
                        intent.putExtra("PAGE_NO", 0);
                        intent.putExtra("IMAGE_TAG", (ArrayList<String>) url);
                        startActivity(intent);
                    } else {
                        // Types without a table entry are never downloaded; the user is sent to
                        // the PC instead.
                        if ("*/*".equals(type)) {
                            showShortToast("亲,请登录PC查看");
                            return;
                        }
                        name = materialPath(myMaterialBeans.get(position).getTitle().trim());
                        if (name == null) return;
                        File file = new File(name);
                        if (file.exists()) {//已下载则直接打开
                            openFiles(name, type);
                        } else {
                            // isShare is cleared before the download so taskComplete opens the
                            // file instead of sharing it.
                            isShare = false;
                            showLoadDiaLog("正在下载...");
                            Aria.download(getContext())
                                    .load(myMaterialBeans.get(position).getFileUrl())     //读取下载地址
                                    .setFilePath(name) //设置文件保存的完整路径
                                    .start();   //启动下载
                        }
                    }
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Reads name, isShare and type as they are now, not the task's own path, and then shares or
     * opens that file.
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        hidLoadDiaLog();
        if (name == null) return;
        if (isShare) {
            shareFile(name);
        } else {
            if (type == null) return;
            openFiles(name, type);
        }
    }

    /**
     * Open and share downloads both report the same failure message.
     */
    @Download.onTaskFail
    void taskFail(DownloadTask task) {
        hidLoadDiaLog();
        showShortToast("打开失败");
    }

    @Override
    public boolean isLazyFragment() {
        Aria.download(this).register();
        return true;
    }

    public void openFiles(String path, String suffix) {
        FileOpenHelper.openFiles(getActivity(), path, suffix);
    }

    /**
     * Does nothing before the view is initialised. It re-reads the list from the argument bundle,
     * so only changes made there show up.
     */
    public void refresh() {
        if (!isInit) return;
        myMaterialBeans = getArguments().getParcelableArrayList("myMaterialData");
        if (myMaterialBeans == null || myMaterialBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // An adapter is created here if the first data arrives after an empty start.
            emptyView.setVisibility(View.GONE);
            initAdapter();
            adapter.setData(myMaterialBeans);
        }
    }
}
