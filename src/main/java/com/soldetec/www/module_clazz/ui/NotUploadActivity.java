/*
 * Lets the user pick files, add a remark and hand a homework in. initView reads the id and title
 * from the intent and asks the presenter for the homework's details. The picker's answer arrives
 * in onActivityResult, which copies each chosen document into the cache and adds it to files.
 * Submit sends files and the trimmed remark to the presenter, whose answer comes back through
 * setHomeWorkInfo, setUploadSuccess or showToastMsg.
 */
package com.soldetec.www.module_clazz.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.soldetec.www.module_clazz.R;
import com.soldetec.www.module_clazz.bean.HomeWorkInfoBean;
import com.soldetec.www.module_clazz.mvp.contranct.HomeWorkInfoContranct;
import com.soldetec.www.module_clazz.mvp.presenter.HomeWorkInfoPresenter;
import com.soldetec.www.module_clazz.utils.TimeChangeUtils;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.view.TopBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands a homework in (extras homeWorkId, title): files picked from the device and a remark. A
 * successful upload answers RESULT_OK.
 */
public class NotUploadActivity extends MvpActivity<HomeWorkInfoPresenter> implements HomeWorkInfoContranct.HomeWorkInfoView {
    private static final int PICK_FILE = 3001;
    private TopBarView topbarview;
    private TextView jobName, time, fileNames;
    private EditText remark;
    /**
     * Grows with each pick and is what submit uploads; it holds cache copies, not the picked
     * documents themselves.
     */
    private final List<File> files = new ArrayList<>();
    private int homeWorkId;

    @Override
    protected HomeWorkInfoPresenter onCreatePresenter() {
        return new HomeWorkInfoPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.clazz_activity_notupload);
        homeWorkId = getIntent().getIntExtra("homeWorkId", -10);
        topbarview = getViewById(R.id.topbarview);
        topbarview.getCenterTextView().setText(getIntent().getStringExtra("title"));
        jobName = getViewById(R.id.clazz_jobname);
        time = getViewById(R.id.clazz_time);
        fileNames = getViewById(R.id.clazz_file_names);
        remark = getViewById(R.id.clazz_remark_input);
        // The details request starts here, while initView runs, rather than in processLogic, which
        // is left empty.
        mPresenter.getHomeWorkInfo(homeWorkId);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        topbarview.setListener((v, action, extra) -> {
            if (action == TopBarView.ACTION_LEFT) finish();
        });
        getViewById(R.id.clazz_add_file).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("*/*");
            // CATEGORY_OPENABLE limits the picker to documents that openInputStream can read,
            // which copyToCache depends on.
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, PICK_FILE);
        });
        getViewById(R.id.clazz_submit).setOnClickListener(v -> {
            if (files.isEmpty()) {
                showShortToast("请选择作业文件");
                return;
            }
            mPresenter.upLoadHomeWork(homeWorkId, remark.getText().toString().trim(), files);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled pick or a missing intent ends here and leaves files
        // unchanged.
        if (requestCode != PICK_FILE || resultCode != Activity.RESULT_OK || data == null) return;
        List<Uri> uris = new ArrayList<>();
        // A multi-selection arrives as ClipData and a single pick as getData, so both are checked,
        // ClipData first.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            try {
                // A file that fails to copy is skipped with a toast; the others from the same pick
                // are still added.
                files.add(copyToCache(uri));
            } catch (IOException e) {
                showShortToast("文件读取失败");
            }
        }
        List<String> names = new ArrayList<>();
        for (File file : files) names.add(file.getName());
        // The label lists every file picked so far, one per line, not only the files from this
        // pick.
        fileNames.setText(TextUtils.join("\n", names));
    }

    /** The picked document is copied under the cache, keeping its name (a file: address has none to ask: its last segment). */
    private File copyToCache(Uri uri) throws IOException {
        // The last path segment is only the fallback name, used when the provider gives no
        // DISPLAY_NAME.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        File dir = new File(getCacheDir(), "homework");
        // getName drops any directory part of the name, so the copy always lands directly in
        // cache/homework. A second document with the same name overwrites the first copy.
        File file = new File(dir, new File(name).getName());
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null. That case is turned into an IOException, so the
            // caller's toast handles it like any other read failure.
            if (in == null) throw new IOException("cannot read " + uri);
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1. Try-with-resources closes both
            // streams even when a write fails.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return file;
    }

    @Override
    public void setUploadSuccess(String message) {
        showShortToast(message);
        // RESULT_OK tells the opening screen the homework was handed in, and it is set before
        // finish so that it reaches that screen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setHomeWorkInfo(HomeWorkInfoBean homeWorkInfoBean) {
        jobName.setText(homeWorkInfoBean.getHomework_name());
        // A deadline of 0 shows 无 (none). Any other value is seconds since 1970, formatted by
        // TimeChangeUtils.
        time.setText(homeWorkInfoBean.getDeadline_at() == 0 ? "无" : TimeChangeUtils.newInstance().getIntTime(homeWorkInfoBean.getDeadline_at()));
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }
}
