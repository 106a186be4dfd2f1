/*
 * Tests the complaint screen and the 我的回答 screen against TestServer. The complaint screen is
 * opened through its router route, refuses to submit without a category and then without a reason,
 * attaches a picked image and submits. After the submit it toasts and finishes only once two
 * seconds of main-looper time have passed. For user 1, the test checks the rows of
 * MyQuestionActivity's solved and unsolved fragments.
 */
package com.soldetec.www.module_usering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_usering.fragment.SolveFragment;
import com.soldetec.www.module_usering.fragment.UnSolveFragment;
import com.soldetec.www.module_usering.ui.ComplaintActivity;
import com.soldetec.www.module_usering.ui.MyQuestionActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 举报 from the mine tab's route, and 我的回答's two lists. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintQuestionTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    @Test
    public void complaintNeedsCategoryAndReasonThenIsSubmittedWithItsImage() throws Exception {
        TestServer.login("13800000002");
        // Opened through the router path "/user/complaint" rather than with an explicit intent.
        ARouter.getInstance().build("/user/complaint").navigation();
        ComplaintActivity complaint = Screens.open(ComplaintActivity.class);
        complaint.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.toasted("请选择举报的内容类别"));
        // Checks run in a fixed order: category first, then reason, each with its own toast.
        Screens.tap((RecyclerView) complaint.findViewById(R.id.rv_type), 2);
        complaint.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.toasted("请输入举报理由"));

        // Granted before the image tap so that the tap starts the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.row(complaint.findViewById(R.id.clazz_student_grid), 0).findViewById(R.id.clazz_image).performClick();
        // The picker's result is faked: a "result" string list holding the path of a 3-byte file
        // in the cache directory.
        Intent pick = shadowOf(complaint).getNextStartedActivityForResult().intent;
        File shot = new File(complaint.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        shadowOf(complaint).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(shot.getPath()))));
        Screens.type(complaint, R.id.comment_context_ed, "课程评论区有广告");
        // The counter shows characters typed against the 200 limit; the reason "课程评论区有广告" has 8.
        assertEquals("8/200", ((TextView) complaint.findViewById(R.id.tv_length)).getText().toString());
        complaint.findViewById(R.id.btn_submit).performClick();
        // The screen does not finish right away on submit. Two seconds of main-looper time bring
        // the toast and the finish.
        assertFalse(complaint.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Screens.toasted("您的举报已提交成功，平台会尽快核实并处理。"));
        assertTrue(complaint.isFinishing());
    }

    private static ListView list(MyQuestionActivity screen, Class<? extends Fragment> page) {
        // Matches the exact fragment class, not a subclass, and takes the first child of its view
        // as the ListView. It throws with the page's name if no such fragment is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == page) return (ListView) ((ViewGroup) f.getView()).getChildAt(0);
        }
        throw new AssertionError(page.getSimpleName());
    }

    private static String text(ListView list, int position, int id) {
        // Each call builds a new row view through getView with a null convertView.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void answeredListPairsEachQuestionWithItsAnswer() {
        TestServer.login("13800000001");
        MyQuestionActivity screen = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        // Both lists get their adapters only after their data has loaded.
        TestServer.waitFor(() -> list(screen, SolveFragment.class).getAdapter() != null && list(screen, UnSolveFragment.class).getAdapter() != null);
        ListView solved = list(screen, SolveFragment.class), waiting = list(screen, UnSolveFragment.class);

        // The solved list alternates rows: a question at even positions, followed by the teacher
        // who answered it, so 2 answered questions give 4 rows.
        assertEquals(4, solved.getAdapter().getCount());
        assertEquals("二次函数的顶点坐标怎么求？", text(solved, 0, R.id.unsolve_tv_question));
        assertEquals("李老师", text(solved, 1, R.id.solve_tv_name));
        assertEquals("现在完成时和一般过去时有什么区别？", text(solved, 2, R.id.unsolve_tv_question));
        assertEquals("王老师", text(solved, 3, R.id.solve_tv_name));
        assertEquals(1, waiting.getAdapter().getCount());
        assertEquals("浮力的计算公式适用于气体吗？", text(waiting, 0, R.id.unsolve_tv_question));
    }
}
