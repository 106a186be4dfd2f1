/*
 * Exercises the handed-in screen (HaveUploadActivity), the corrected screen (HaveReadActivity) and
 * the upload screen (NotUploadActivity). Each is started directly with homeWorkId and title extras
 * and awaited until it shows its homework name. Before each test the user logs in, storage-write
 * permission is granted and FileProvider's static root cache is cleared. Downloads are checked by
 * comparing the bytes written under external storage with the base64 content stored for that file
 * id. The store is reset once for the class, so the homework and file ids here refer to its seeded
 * rows.
 */
package com.soldetec.www.module_clazz;

import static com.soldetec.www.module_clazz.ClazzScreens.clickFile;
import static com.soldetec.www.module_clazz.ClazzScreens.pickFile;
import static com.soldetec.www.module_clazz.ClazzScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_clazz.ui.HaveReadActivity;
import com.soldetec.www.module_clazz.ui.HaveUploadActivity;
import com.soldetec.www.module_clazz.ui.NotUploadActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Handed-in and corrected homework: re-upload before the deadline only, files downloaded through Aria then opened or shared. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkFileTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    @Before
    public void user() throws Exception {
        TestServer.login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the roots it read first, but each test here has its own storage directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A homework screen as HomeWorkFragment opens it. */
    private static <T extends Activity> ActivityController<T> screen(Class<T> type, int homeWorkId, String title, String name) {
        // These two extras are the ones the screens read. The controller is returned so a test can
        // destroy its activity when it ends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("homeWorkId", homeWorkId).putExtra("title", title);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Waits on the job name so that no assertion runs before the homework has loaded.
        TestServer.waitFor(() -> name.equals(text(controller.get().getWindow().getDecorView(), R.id.clazz_jobname)));
        return controller;
    }

    private static byte[] served(int fileId) {
        // Decodes the base64 column of the clazz_files row with that id, giving the exact bytes a
        // download should write.
        return Base64.getDecoder().decode(TestServer.get().store().find("clazz_files", "id", String.valueOf(fileId)).get("base64").getAsString());
    }

    private static File local(String name) {
        // Deletes any copy left by an earlier run, because a second tap on an existing copy skips
        // the download, as the second half of handedInWorkOffersOpenOrShareForItsFile shows.
        File file = new File(Environment.getExternalStorageDirectory(), "hqs/temp/" + name);
        file.delete();
        return file;
    }

    @Test
    public void reUploadOnlyBeforeTheDeadline() throws Exception {
        HaveUploadActivity late = screen(HaveUploadActivity.class, 4, "已交", "圆的性质练习").get();
        // Homework 4's deadline has passed, so re-upload only shows a toast and starts no
        // activity.
        late.findViewById(R.id.clazz_again_upload).performClick();
        assertEquals("作业截止时间已过", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(late).getNextStartedActivity());
        // the server keeps the deadline too
        NotUploadActivity upload = screen(NotUploadActivity.class, 4, "重新上传", "圆的性质练习").get();
        pickFile(upload, "补交.txt", "补交内容");
        upload.findViewById(R.id.clazz_submit).performClick();
        // A toast count of 2 ties this toast to the refused submit rather than to the one the
        // first screen showed. The upload screen must stay open.
        TestServer.waitFor(() -> "作业截止时间已过".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
        assertFalse(upload.isFinishing());

        // Homework 2 is still open, so re-upload starts NotUploadActivity titled 重新上传 with the
        // same id. An OK result from that screen finishes this one with OK as well.
        HaveUploadActivity open = screen(HaveUploadActivity.class, 2, "已交", "一元二次方程作业").get();
        assertEquals("第3题不太确定，请老师看看。", text(open.getWindow().getDecorView(), R.id.clazz_student_remark));
        open.findViewById(R.id.clazz_again_upload).performClick();
        Intent again = shadowOf(open).getNextStartedActivity();
        assertEquals(NotUploadActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("重新上传", again.getStringExtra("title"));
        // -10 as the default makes a missing extra fail the check instead of matching by chance.
        assertEquals(2, again.getIntExtra("homeWorkId", -10));
        shadowOf(open).receiveResult(again, Activity.RESULT_OK, null);
        assertTrue(open.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(open).getResultCode());
    }

    @Test
    public void correctedWorkDownloadsItsPdfThenOpensIt() throws Exception {
        File file = local("相似三角形测验.pdf");
        ActivityController<HaveReadActivity> controller = screen(HaveReadActivity.class, 3, "已改", "相似三角形测验");
        HaveReadActivity read = controller.get();
        View root = read.getWindow().getDecorView();
        assertEquals("解题思路清晰，第2题计算有误，注意检查。", text(root, R.id.clazz_teach_remark));
        assertEquals(View.VISIBLE, read.findViewById(R.id.class_ll_remark).getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.clazz_again_upload).getVisibility());
        // The student grid's first child shows the student's file name.
        assertEquals("批改意见.pdf", text(((RecyclerView) read.findViewById(R.id.clazz_student_grid)).getChildAt(0), R.id.clazz_file_name));

        // Tapping the teacher's file starts a download. The test waits for the next started
        // activity, then checks it is ACTION_VIEW with the PDF type and that the written bytes
        // equal file 9's stored content.
        clickFile(read, R.id.clazz_teach_grid, 0);
        TestServer.waitFor(() -> shadowOf(read).peekNextStartedActivity() != null);
        Intent view = shadowOf(read).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertArrayEquals(served(9), Files.readAllBytes(file.toPath()));
        controller.destroy();
    }

    @Test
    public void handedInWorkOffersOpenOrShareForItsFile() {
        File file = local("一元二次方程作业.pdf");
        ActivityController<HaveUploadActivity> controller = screen(HaveUploadActivity.class, 2, "已交", "一元二次方程作业");
        HaveUploadActivity upload = controller.get();
        // A handed-in file downloads and then shows a choice sheet. Item 1 is share, which here
        // ends with the 分享失败 toast.
        clickFile(upload, R.id.clazz_teach_grid, 0);
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertArrayEquals(served(2), readAll(file));
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享", shadowOf(sheet).getItems()[1].toString());
        shadowOf(sheet).clickOnItem(1);
        TestServer.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        // now the copy is there: no second download, straight to the sheet
        clickFile(upload, R.id.clazz_teach_grid, 0);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog object that is showing proves the second tap went straight to the
        // sheet. Its item 0 opens the file with ACTION_VIEW.
        assertTrue(again != sheet && again.isShowing());
        shadowOf(again).clickOnItem(0);
        Intent view = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        controller.destroy();
    }

    /**
     * Wraps the checked IOException so the read can sit inside an assertion expression.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
