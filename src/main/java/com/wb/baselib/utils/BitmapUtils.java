/*
 * Crops a bitmap to a square whose side is the shorter dimension, keeping the right end of a wide
 * image and the bottom of a tall one.
 */
package com.wb.baselib.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /**
     * 图片裁剪
     * @param bitmap 原始图片
     * @return bitmap 裁剪后的正方形图片
     */
    public static Bitmap cropBitmapRight(final Bitmap bitmap) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int retX = 0, retY = 0,retWidth,retHeight;
        if (w > h) {
            // For 400x300 this gives x 100 and a 300x300 square over columns 100 to 399; a square
            // input takes the else branch with both offsets 0.
            retX = w - h;
            retWidth = h;
            retHeight = h;
        }else {
            retX = 0;
            retY = h - w;
            retWidth = w;
            retHeight = w;
        }

        return Bitmap.createBitmap(bitmap, retX, retY,  retWidth, retHeight);

    }
}
