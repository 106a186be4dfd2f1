/* Stand-in for Aria 3.x (com.arialyy.aria.core.download): downloads a URL to a file over HTTP on a background thread, then
   tells the registered listener proxies on the main thread; a failed download leaves no file. */
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTarget {
    private final String url;
    private String filePath;

    DownloadTarget(String url) {
        this.url = url;
    }

    public DownloadTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void start() {
        DownloadTask task = new DownloadTask(url, filePath);
        new Thread(() -> {
            boolean done = download();
            new Handler(Looper.getMainLooper()).post(() -> {
                for (AbsSchedulerListener<DownloadTask, ?> listener : DownloadReceiver.listeners()) {
                    // Listeners hear only onTaskComplete or onTaskFail, once per download; real
                    // Aria also reports start, progress and stop, and keeps task records so
                    // downloads can resume.
                    if (done) listener.onTaskComplete(task);
                    else listener.onTaskFail(task);
                }
            });
        }, "Aria-download").start();
    }

    private boolean download() {
        File file = null;
        HttpURLConnection connection = null;
        try {
            file = new File(filePath);
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode());
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.w("Aria", "download of " + url + " failed", e);
            if (file != null) file.delete();
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
