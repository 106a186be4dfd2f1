/*
 * Builds each Glide request from a URL into an ImageView, with the same drawable shown while
 * loading and on failure, then applies a scale mode or a GlideCircleTransform before into(). Every
 * public loader goes through request(), so a change there reaches all of them.
 */
package com.wb.baselib.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads pictures into image views with Glide, showing the placeholder until and unless one
 * arrives.
 */
public class GlideManager {
    private static final GlideManager INSTANCE = new GlideManager();

    public static GlideManager getInstance() {
        return INSTANCE;
    }

    private DrawableRequestBuilder<String> request(Context context, String url, int placeholder) {
        return Glide.with(context).load(url).placeholder(placeholder).error(placeholder);
    }

    public void setCommonPhoto(ImageView view, int placeholder, Context context, String url, boolean centerCrop) {
        // centerCrop fills the whole view and crops what overflows; fitCenter keeps the whole
        // picture inside the view.
        DrawableRequestBuilder<String> request = request(context, url, placeholder);
        (centerCrop ? request.centerCrop() : request.fitCenter()).into(view);
    }

    public void setRoundPhoto(ImageView view, int placeholder, Context context, String url, int radiusDp) {
        request(context, url, placeholder).transform(new GlideCircleTransform(context, radiusDp)).into(view);
    }

    public void setGlideRoundTransImage(ImageView view, int placeholder, Context context, String url) {
        request(context, url, placeholder).transform(new GlideCircleTransform(context)).into(view);
    }

    /** Empties the memory cache now and the disk cache in the background. */
    public void clearCache(final Context context) {
        Glide.get(context).clearMemory();
        // Glide only allows clearDiskCache off the main thread, hence the new thread; clearMemory
        // above must stay on the main thread.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }
}
