package com.wb.baselib.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.LoadingDialog;

/**
 * Base of the app's screens. A subclass sets its own content view and calls initView,
 * setListener and processLogic itself; MvpActivity does that in onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** The status bar colour, darkened by statusBarAlpha (0 keeps the colour as it is). */
    protected void setStatusBarColor(int color, int statusBarAlpha) {
        float keep = 1 - statusBarAlpha / 255f;
        int r = (int) (((color >> 16) & 0xff) * keep);
        int g = (int) (((color >> 8) & 0xff) * keep);
        int b = (int) ((color & 0xff) * keep);
        getWindow().setStatusBarColor(0xff000000 | (r << 16) | (g << 8) | b);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showLoadDiaLog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(msg);
    }

    protected void hidLoadDiaLog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    public void closeLoadV() {
        hidLoadDiaLog();
    }

    /** True when a user is logged in; otherwise opens the login screen and answers false. */
    public boolean checkLogin() {
        if (AppLoginUserInfoUtils.getInstance().getUserLoginInfo() != null) {
            return true;
        }
        ARouter.getInstance().build("/public/LoginActivity").navigation(this);
        return false;
    }

    @Override
    protected void onDestroy() {
        hidLoadDiaLog();
        super.onDestroy();
    }
}
