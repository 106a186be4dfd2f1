/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): checks for an update over HTTP and offers it in a dialog, written from this app's calls. */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateBuilder {
    private static final String TAG = "UpdatePlugin";
    private static final String IGNORED = "ignored_version_code";
    private UpdateStrategy strategy;

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder strategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    /** Fetches and parses on a background thread, then asks the checker and shows the dialog on the main thread. */
    public void check() {
        UpdateConfig config = UpdateConfig.getConfig();
        new Thread(() -> {
            Update update;
            try {
                update = config.jsonParser.parse(fetch(config.checkEntity));
            } catch (IOException e) {
                Log.w(TAG, "update check failed", e);
                return;
            }
            if (update == null) {
                Log.w(TAG, "update response could not be parsed");
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                // The strategy is asked only whether to show the dialog; isAutoInstall and
                // isShowDownloadDialog are never read here, while the library uses them for its
                // download step.
                if (config.updateChecker.check(update) && (strategy == null || strategy.isShowUpdateDialog(update))) show(update);
            });
        }).start();
    }

    private static String fetch(CheckEntity entity) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(entity.getUrl()).openConnection();
        try {
            connection.setRequestMethod(entity.getMethod().name());
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void show(Update update) {
        Activity activity = UpdateConfig.topActivity;
        if (activity == null || activity.isFinishing()) return;
        SharedPreferences prefs = activity.getSharedPreferences("update_plugin", Activity.MODE_PRIVATE);
        if (update.isIgnore() && prefs.getInt(IGNORED, -1) == update.getVersionCode()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setCancelable(!update.isForced())
                .setPositiveButton("立即更新", (d, which) -> {
                    try {
                        // Where the library downloads and installs the APK itself, this stub only
                        // hands the update URL to whatever app handles ACTION_VIEW, and just logs
                        // when none does.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUpdateUrl())));
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "no app opens " + update.getUpdateUrl(), e);
                    }
                });
        if (!update.isForced()) builder.setNegativeButton("以后再说", null);
        if (!update.isForced() && update.isIgnore()) {
            builder.setNeutralButton("忽略此版本", (d, which) -> prefs.edit().putInt(IGNORED, update.getVersionCode()).apply());
        }
        builder.show();
    }
}
