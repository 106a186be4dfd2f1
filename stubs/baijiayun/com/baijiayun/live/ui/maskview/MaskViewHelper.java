/* Stand-in for the BaiJiaYun live UI's eye-protection mask (com.baijiayun.live.ui.maskview): holds the settings it is given. */
package com.baijiayun.live.ui.maskview;

import android.app.Application;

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
}
