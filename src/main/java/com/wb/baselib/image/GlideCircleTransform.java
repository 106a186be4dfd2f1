/*
 * Glide 3 transformation that draws the source through a clamped BitmapShader into a new ARGB_8888
 * bitmap with anti-aliased rounded corners. In circle mode it first takes the centred square of
 * the source, so the output is square whatever the input shape; with a corner radius it keeps the
 * source size. getId includes the radius, so Glide caches the circle and each radius separately.
 */
package com.wb.baselib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an image to a circle (Glide 3), or to a rounded rectangle when given a corner radius.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private final float radiusPx;

    public GlideCircleTransform(Context context) {
        this(context, -1);
    }

    /** radiusDp below 0 means a circle. */
    GlideCircleTransform(Context context, int radiusDp) {
        super(context);
        // Converts dp to pixels once; for example, 8 dp at density 2.0 becomes 16 px. Any negative
        // input is stored as -1, meaning circle.
        radiusPx = radiusDp < 0 ? -1 : radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap source = toTransform;
        if (radiusPx < 0) {
            int size = Math.min(width, height);
            // Centre crop: for example, a 300×200 source gives size 200 and offsets (50, 0).
            source = Bitmap.createBitmap(toTransform, (width - size) / 2, (height - size) / 2, size, size);
            width = height = size;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A radius of half the side turns the rounded rectangle into a full circle; for example, a
        // 200 px width gives radius 100.
        float radius = radiusPx < 0 ? width / 2f : radiusPx;
        new Canvas(result).drawRoundRect(0, 0, width, height, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Circle mode yields "GlideCircleTransform-1.0", and a 16 px radius yields
        // "GlideCircleTransform16.0".
        return "GlideCircleTransform" + radiusPx;
    }
}
