package com.wb.baselib.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Puts a local file into an intent as a content URI of the app's file provider, so other apps
 * may read it.
 */
public class FileProvider7 {

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
