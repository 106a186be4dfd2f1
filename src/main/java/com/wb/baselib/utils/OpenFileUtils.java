package com.wb.baselib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file in another app, chosen by the file's type.
 */
public class OpenFileUtils {
    private static final OpenFileUtils INSTANCE = new OpenFileUtils();

    /** {suffix, MIME type}. */
    public final String[][] MIME_MapTable = {
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".pdf", "application/pdf"},
            {".txt", "text/plain"},
            {".jpg", "image/jpeg"},
            {".jpeg", "image/jpeg"},
            {".png", "image/png"},
            {".gif", "image/gif"},
            {".mp3", "audio/x-mpeg"},
            {".mp4", "video/mp4"},
            {".zip", "application/x-zip-compressed"},
            {"", "*/*"}
    };

    public static OpenFileUtils getInstance() {
        return INSTANCE;
    }

    private String mimeOf(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String[] row : MIME_MapTable) {
            if (!row[0].isEmpty() && lower.endsWith(row[0])) {
                return row[1];
            }
        }
        return "*/*";
    }

    /** Opens the file at path (a PDF or any other document) with an app that can show it. */
    public void openPDFReader(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // false: the viewing app gets read but not write access to the URI.
        FileProvider7.setIntentDataAndType(activity, intent, mimeOf(path), new File(path), false);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
