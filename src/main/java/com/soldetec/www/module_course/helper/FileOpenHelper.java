/*
 * Stateless static helpers for material files: test a genre for an image type, map a genre to a
 * MIME type, and show an image URL in the photo viewer. They also open a local file with an
 * external app through ACTION_VIEW, build a path inside the app's external "material" folder, and
 * share a file to WeChat. MaterialCourseFragment.openFiles delegates to openFiles here, and
 * isImage and getFileType follow the same rules the fragment applies inline.
 */
package com.soldetec.www.module_course.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.nj.baijiayun.logger.log.Logger;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.utils.FileProvider7;
import com.wb.baselib.utils.JpushUtils;
import com.wb.baselib.utils.OpenFileUtils;
import com.wb.photoLib.LookPhotoActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件帮助类，处理分享、打开
 */
public class FileOpenHelper {
    /**
     * Matches exact lowercase genres only, so "PNG" returns false.
     */
    public static boolean isImage(String suffix) {
        return suffix.equals("gif") || suffix.equals("jpeg") || suffix.equals("jpg") || suffix.equals("bmp") || suffix.equals("png");
    }

    public static String getFileType(String suffix) {
        for (int i = 0; i < OpenFileUtils.getInstance().MIME_MapTable.length; i++) { //这里循环判断哪种MIME类型
            if (("." + suffix).equals(OpenFileUtils.getInstance().MIME_MapTable[i][0])) {
                return OpenFileUtils.getInstance().MIME_MapTable[i][1];
            }
        }
        return "*/*";
    }

    /**
     * Opens the viewer on page 0 with a one-element list holding the URL.
     */
    public static void openImage(Context context, String imageUrl) {
        List<String> url = new ArrayList<>();
        url.add(imageUrl);
        Intent intent = new Intent();
        intent.setClass(context, LookPhotoActivity.class);
        intent.putExtra("PAGE_NO", 0);
        intent.putExtra("IMAGE_TAG", (ArrayList<String>) url);
        context.startActivity(intent);
    }

    /**
     * A missing file does nothing and shows no message. When no app can handle the intent, the
     * exception is logged and "打开失败" is shown.
     */
    public static void openFiles(Context context, String path, String type) {
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // Any type containing "video" or "audio", such as "video/mp4", also gets the "oneshot"
            // and "configchange" extras set to 0.
            if (type.contains("video") || type.contains("audio")) {
                intent.putExtra("oneshot", 0);
                intent.putExtra("configchange", 0);
            }
            Log.e("openFiles: ", file.getPath());
            FileProvider7.setIntentDataAndType(context, intent, type, file, false);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.e(e);
                Toast.makeText(context, "打开失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a file inside the app's external "material" folder. A name that escapes it, such as
     * "../x.pdf", or one whose canonical path throws, falls back to its last segment, "x.pdf", in
     * that folder. With a null folder the check is skipped and the result is fileName itself.
     */
    public static File makeFile(Context context, String fileName) {
        File dir = context.getExternalFilesDir("material");
        File file = new File(dir, fileName);
        try {
            if (dir != null && !file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return new File(dir, new File(fileName).getName());
            }
        } catch (IOException e) {
            return new File(dir, new File(fileName).getName());
        }
        return file;
    }

    /**
     * The WeChat install check runs before the 10,485,760-byte size check. onComplete toasts
     * directly, while onError and onCancel post their toasts with runOnUiThread.
     */
    public static void shareFile(final String path, final BaseActivity activity) {
        if (!JpushUtils.getInstance().isWeiXinClientAvailable(activity)) {
            Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        if (new File(path).length() >= 10 * 1024 * 1024) {
            activity.showShortToast("无法分享10M以上的文件，请登陆PC查看");
            return;
        }
        final ShareParams shareParamsw = new ShareParams();
        shareParamsw.setShareType(7);
        shareParamsw.setTitle(path.substring(path.lastIndexOf("/") + 1));
        shareParamsw.setFilePath(path);
        JShareInterface.share(Wechat.Name, shareParamsw, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                activity.showShortToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showShortToast("分享失败");//分享失败
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showShortToast("分享取消");
                    }
                });
            }
        });
    }
}
