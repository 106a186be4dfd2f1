/*
 * Base fragment that takes over view creation: onCreateView saves the inflater and container,
 * calls the subclass's onCreateView(Bundle), and returns whatever that set through setContentView.
 * It keeps the attached activity for toasts, the loading dialog and the login check. It drops the
 * content view in onDestroyView.
 */
package com.wb.baselib.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.LoadingDialog;

/**
 * Base of the app's fragments: a subclass builds its view in onCreateView(Bundle) with
 * setContentView, and finds its views with getViewById.
 */
public class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        return contentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    protected void setContentView(@LayoutRes int layoutResID) {
        // Inflates against the saved container without attaching to it, so the layout's params fit
        // that parent; it uses what onCreateView saved, so it works only from then on.
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    protected void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Looks only inside the content view, and gives null before a view is set or after
        // onDestroyView.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    protected <T extends View> T getViewById(int id) {
        return findViewById(id);
    }

    protected void showShortToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }

    protected void showLoadDiaLog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        loadingDialog.show(msg);
    }

    protected void hidLoadDiaLog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** True when a user is logged in; otherwise opens the login screen and answers false. */
    public boolean checkLogin() {
        if (AppLoginUserInfoUtils.getInstance().getUserLoginInfo() != null) {
            return true;
        }
        // The login screen is opened by its router path from the attached activity.
        ARouter.getInstance().build("/public/LoginActivity").navigation(mActivity);
        return false;
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view goes, and contentView is then cleared so that later
        // lookups give null rather than reaching a destroyed view.
        hidLoadDiaLog();
        super.onDestroyView();
        contentView = null;
    }
}
