/* Stand-in for StyledDialog (com.hss01248.dialog, DialogUtil): real dialogs, written from this app's calls. */
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

/** The builders return a ConfigBean whose show() opens the dialog on the activity in front (tracked from init). */
public class StyledDialog {
    private static Activity topActivity;
    static Dialog loadingDialog;

    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) topActivity = null;
            }
        });
    }

    private static ConfigBean bean(int type, View view) {
        return new ConfigBean(type, view != null && view.getContext() instanceof Activity ? view.getContext() : topActivity);
    }

    public static ConfigBean buildLoading(CharSequence msg) {
        ConfigBean bean = bean(ConfigBean.LOADING, null);
        bean.msg = msg;
        return bean;
    }

    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        ConfigBean bean = bean(ConfigBean.ALERT, null);
        bean.title = title;
        bean.msg = msg;
        bean.listener = listener;
        return bean;
    }

    public static ConfigBean buildNormalInput(CharSequence title, CharSequence hint1, CharSequence hint2,
                                              CharSequence firstTxt, CharSequence secondTxt, MyDialogListener listener) {
        ConfigBean bean = bean(ConfigBean.INPUT, null);
        bean.title = title;
        bean.hint1 = hint1;
        bean.hint2 = hint2;
        bean.listener = listener;
        return bean.setBtnText(firstTxt, secondTxt);
    }

    public static ConfigBean buildIosSingleChoose(List<String> items, MyItemDialogListener listener) {
        ConfigBean bean = bean(ConfigBean.SINGLE_CHOOSE, null);
        bean.items = items;
        bean.itemListener = listener;
        return bean;
    }

    public static ConfigBean buildBottomItemDialog(List<String> items, CharSequence bottomTxt, MyItemDialogListener listener) {
        ConfigBean bean = bean(ConfigBean.BOTTOM_ITEM, null);
        bean.items = items;
        bean.itemListener = listener;
        bean.text2 = bottomTxt;
        return bean;
    }

    public static ConfigBean buildCustom(View view, int gravity) {
        ConfigBean bean = bean(ConfigBean.CUSTOM, view);
        bean.customView = view;
        bean.gravity = gravity;
        return bean;
    }

    /** Closes the loading dialog, if one is open. */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }
}
