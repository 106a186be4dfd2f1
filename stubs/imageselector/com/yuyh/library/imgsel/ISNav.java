/* Stand-in for ImageSelector (com.yuyh.library.imgsel): picks images with the system picker, written from this app's calls. */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** Nothing to keep: the system picker shows its own thumbnails. */
    public void init(ImageLoader loader) {
    }

    /** The picked paths come back to activity.onActivityResult(requestCode) as the String list extra "result". */
    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISListActivity.class)
                .putExtra(ISListActivity.MULTI_SELECT, config.multiSelect)
                .putExtra(ISListActivity.MAX_NUM, config.maxNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
