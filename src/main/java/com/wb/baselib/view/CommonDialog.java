/*
 * Shows the caller's view in a dialog without a title. After super.show(), the window is sized to
 * widthScale of the screen width. Its height is maxHeightScale of the screen height when that is
 * above 0, and otherwise wraps the content.
 */
package com.wb.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing the given view, sized as shares of the screen.
 */
public class CommonDialog extends Dialog {
    /**
     * Default 80%: a 1080 px screen gives 864 px.
     */
    private float widthScale = 0.8f;
    /**
     * 0 keeps the height wrapping; 0.6 on a 1920 px screen sets exactly 1152 px.
     */
    private float maxHeightScale = 0;

    public CommonDialog(Context context) {
        super(context);
        // Must come before setContentView, so it runs in the constructor, before setCustomView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CommonDialog setCustomView(View view) {
        setContentView(view);
        return this;
    }

    public CommonDialog setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public CommonDialog setMaxHeightScale(float maxHeightScale) {
        this.maxHeightScale = maxHeightScale;
        return this;
    }

    @Override
    public void show() {
        super.show();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (metrics.widthPixels * widthScale);
        params.height = maxHeightScale > 0 ? (int) (metrics.heightPixels * maxHeightScale) : ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
