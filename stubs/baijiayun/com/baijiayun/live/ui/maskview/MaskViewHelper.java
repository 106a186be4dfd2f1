/* Stand-in for the BaiJiaYun live UI's eye-protection mask (com.baijiayun.live.ui.maskview): holds the settings it is given and, while the mask is on, lays it over every activity the app shows. */
package com.baijiayun.live.ui.maskview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class MaskViewHelper {
    private static final MaskViewHelper INSTANCE = new MaskViewHelper();
    private boolean showMask;
    private int maskViewColor;

    public static MaskViewHelper getInstance() {
        return INSTANCE;
    }

    public MaskViewHelper initShowMask(boolean showMask) {
        this.showMask = showMask;
        return this;
    }

    public MaskViewHelper setMaskViewColor(int color) {
        maskViewColor = color;
        return this;
    }

    /** Each activity, as it comes to the front, gets the mask while it is on and loses it while it is off. */
    public void initApplicationLife(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) {
                if (showMask) open(activity); else close(activity);
            }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** Lays the mask colour over the activity's window. */
    public void open(Activity activity) {
        close(activity);
        showMask = true;
        View mask = new View(activity);
        mask.setTag(MaskViewHelper.class);
        mask.setBackgroundColor(maskViewColor);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void close(Activity activity) {
        showMask = false;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View mask = decor.findViewWithTag(MaskViewHelper.class);
        if (mask != null) decor.removeView(mask);
    }
}
