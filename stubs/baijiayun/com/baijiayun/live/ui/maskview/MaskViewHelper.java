/* Stand-in for the BaiJiaYun live UI's eye-protection mask (com.baijiayun.live.ui.maskview): holds the settings it is given and lays the mask over an activity while open. */
package com.baijiayun.live.ui.maskview;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

public class MaskViewHelper {
    private static final MaskViewHelper INSTANCE = new MaskViewHelper();
    private boolean showMask;
    private int maskViewColor;
    private Application application;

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

    public void initApplicationLife(Application application) {
        this.application = application;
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
