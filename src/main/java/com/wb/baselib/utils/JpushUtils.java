package com.wb.baselib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.wb.baselib.bean.ShapeBean;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.ShareParams;
import cn.jpush.android.api.JPushInterface;
import ly.rrnjnx.com.jshape_common.bean.ShapeConfigBean;

/**
 * Starts JPush and JShare, and shares a web page through the platform the user picks.
 */
public class JpushUtils {
    /** JShare's share type for a web page. */
    private static final int SHARE_WEBPAGE = 3;
    private static final JpushUtils INSTANCE = new JpushUtils();

    public static JpushUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The QQ and WeChat keys go to the platforms' own SDKs when they register the app; JShare
     * itself needs no set-up before its first share.
     */
    public void initJshape(Context context, List<ShapeConfigBean> platforms, boolean debug) {
    }

    public void initJpush(Context context, boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
    }

    public boolean isWeiXinClientAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shows the platforms to share to; the picked one gets the bean's page. */
    public void openShape(final ArrayList<ShapeBean> shapes, final PlatActionListener listener, Activity activity) {
        String[] names = new String[shapes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shapes.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, (dialog, which) -> {
                    ShapeBean shape = shapes.get(which);
                    ShareParams params = new ShareParams();
                    params.setShareType(SHARE_WEBPAGE);
                    params.setTitle(shape.getTitle());
                    params.setText(shape.getText());
                    params.setUrl(shape.getUrl());
                    params.setImageData(shape.getBitmap());
                    JShareInterface.share(shape.getType(), params, listener);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
