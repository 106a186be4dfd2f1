/*
 * Adds up the file lengths under Glide's default disk cache folder recursively, then divides by
 * 1024 until the value is below 1024 or the unit is GB.
 */
package com.wb.baselib.utils.cache;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * The size of Glide's disk cache (its default folder in the app's cache directory), for display.
 */
public class GlideCatchUtil {
    private final Context context;

    private GlideCatchUtil(Context context) {
        this.context = context;
    }

    public static GlideCatchUtil getInstance(Context context) {
        // Keeps the application context, so the helper does not hold on to an activity.
        return new GlideCatchUtil(context.getApplicationContext());
    }

    /** For example "0B", "12.50KB" or "3.20MB". */
    public String getCacheSize() {
        double size = sizeOf(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Example: 1,572,864 bytes becomes 1536 KB, then 1.5 MB, printed as "1.50MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes stay whole; larger units get two decimals, and Locale.ROOT makes the separator a
        // dot.
        return unit == 0 ? (long) size + "B" : String.format(Locale.ROOT, "%.2f%s", size, units[unit]);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing or unreadable path; a file adds its
        // length, anything else adds 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
