/* Stand-in for ImageSelector (com.yuyh.library.imgsel): picks images with the system picker, written from this app's calls. */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
