/*
 * Checks the homework lists inside HomeWorkActivity. It covers the three state tabs and the
 * screens their rows open, paging with pull-up and refresh on SmartRefreshLayout, and a full
 * hand-in that moves a homework from the to-do tab to the handed-in tab. Lists are reached through
 * ClazzScreens.list and counted through their adapters. Each test logs in before opening class 1
 * or a class it inserts, and nothing here resets the store between tests.
 */
package com.soldetec.www.module_clazz;

import static com.soldetec.www.module_clazz.ClazzScreens.clickRow;
import static com.soldetec.www.module_clazz.ClazzScreens.list;
import static com.soldetec.www.module_clazz.ClazzScreens.names;
import static com.soldetec.www.module_clazz.ClazzScreens.open;
import static com.soldetec.www.module_clazz.ClazzScreens.pickFile;
import static com.soldetec.www.module_clazz.ClazzScreens.rows;
import static com.soldetec.www.module_clazz.ClazzScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvivo.huomiao.TestServer;
import com.renvivo.huomiao.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_clazz.fragment.HomeWorkFragment;
import com.soldetec.www.module_clazz.ui.HaveReadActivity;
import com.soldetec.www.module_clazz.ui.HaveUploadActivity;
import com.soldetec.www.module_clazz.ui.HomeWorkActivity;
import com.soldetec.www.module_clazz.ui.NotUploadActivity;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The homework lists by state, their paging, and a hand-in that moves a row from 待交 to 已交. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /**
     * Selects the tab, then waits until its ListView exists and its adapter holds exactly the
     * expected count, so name checks never see a half-loaded list.
     */
    private static HomeWorkFragment loaded(HomeWorkActivity activity, int tab, int rows) {
        HomeWorkFragment list = list(activity, tab);
        TestServer.waitFor(() -> rows(list) != null && rows(list).getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void eachStateListsItsHomeworkAndItsRowsOpenTheirScreen() {
        TestServer.login("13800000001");
        HomeWorkActivity activity = open("1");
        // Expected names per tab (to-do, handed-in, corrected). For each tab the test also gives
        // the screen class, title and homeWorkId that the first row must start.
        String[][] expected = {{"期中复习卷", "二次函数练习"}, {"圆的性质练习", "一元二次方程作业"}, {"相似三角形测验"}};
        Object[][] screens = {{NotUploadActivity.class, "未交", 5}, {HaveUploadActivity.class, "已交", 4}, {HaveReadActivity.class, "已改", 3}};
        for (int tab = 0; tab < 3; tab++) {
            HomeWorkFragment list = loaded(activity, tab, expected[tab].length);
            assertEquals(Arrays.asList(expected[tab]), names(list));
            clickRow(list, 0);
            // Rows start their screen for result, which is how the list later hears the hand-in. A
            // start without a request would leave nothing here and the next line would throw.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(((Class<?>) screens[tab][0]).getName(), started.intent.getComponent().getClassName());
            assertEquals(screens[tab][1], started.intent.getStringExtra("title"));
            assertEquals(screens[tab][2], started.intent.getIntExtra("homeWorkId", -10));
        }
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() {
        TestServer.login("13800000001");
        Store db = TestServer.get().store();
        JsonObject clazz = JsonParser.parseString("{course_title: '初三物理周末班', teacher_name: '赵老师', teacher_phone: '', teacher_code: '',"
                + " student_number: 20, description: '', user_ids: [1]}").getAsJsonObject();
        // A new class whose only member is user 1, with 12 homework rows. The id comes back from
        // insert, so the test does not rely on seeded ids.
        String id = db.insert("clazzes", clazz).get("id").getAsString();
        for (int i = 1; i <= 12; i++) {
            db.insert("clazz_homework", JsonParser.parseString("{clazz_id: " + id + ", homework_name: '物理练习" + i + "', deadline_at: 0, files: []}").getAsJsonObject());
        }
        HomeWorkActivity activity = open(id);
        // The first load stops at 10 rows, and the last inserted row, 物理练习12, comes first.
        HomeWorkFragment list = loaded(activity, 0, 10);
        assertEquals("物理练习12", names(list).get(0));
        SmartRefreshLayout refresh = list.getView().findViewById(R.id.refreshLayout);
        pullUp(list, refresh);
        // Pulling up fetches the remaining 2 rows, 12 in all with 物理练习1 last. Load-more is then
        // turned off.
        TestServer.waitFor(() -> rows(list).getAdapter().getCount() == 12);
        assertEquals("物理练习1", names(list).get(11));
        assertFalse(refresh.isEnableLoadMore());

        // A refresh returns to the first page of 10 rows and turns load-more back on.
        refresh.autoRefresh();
        TestServer.waitFor(() -> rows(list).getAdapter().getCount() == 10);
        assertTrue(refresh.isEnableLoadMore());
    }

    /**
     * Scrolls to the last row and idles so the list settles. It then sends a down at y=400 and an
     * up at y=100 to the refresh layout, a 300 px upward drag that the test relies on to trigger
     * load-more.
     */
    private static void pullUp(HomeWorkFragment list, SmartRefreshLayout refresh) {
        rows(list).setSelection(rows(list).getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void handingInMovesTheRowFromToDoToHandedIn() throws Exception {
        // The second user has four to-do rows in class 1, with 期中复习卷 first. Its homework id is 5,
        // as the submission lookup below expects.
        TestServer.login("13800000002");
        HomeWorkActivity activity = open("1");
        HomeWorkFragment todo = loaded(activity, 0, 4);
        assertEquals("期中复习卷", names(todo).get(0));
        clickRow(todo, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        NotUploadActivity upload = Robolectric.buildActivity(NotUploadActivity.class, started.intent).setup().get();
        TestServer.waitFor(() -> "期中复习卷".equals(text(upload.getWindow().getDecorView(), R.id.clazz_jobname)));

        // Submitting without a file only toasts. After the picker returns a file, its name shows
        // and a remark is typed.
        upload.findViewById(R.id.clazz_submit).performClick();
        assertEquals("请选择作业文件", ShadowToast.getTextOfLatestToast());
        pickFile(upload, "复习卷答案.txt", "一、选择题 1.B 2.C");
        assertEquals("复习卷答案.txt", text(upload.getWindow().getDecorView(), R.id.clazz_file_names));
        ((EditText) upload.findViewById(R.id.clazz_remark_input)).setText("最后一题写在背面");
        upload.findViewById(R.id.clazz_submit).performClick();
        // An accepted submit finishes the screen with RESULT_OK.
        TestServer.waitFor(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        Store db = TestServer.get().store();
        JsonObject handIn = null;
        // Finds user 2's submission for homework 5. The first id in its files array points to the
        // clazz_files row holding the name and base64 content.
        for (Object row : db.table("clazz_submissions")) {
            JsonObject r = (JsonObject) row;
            if (r.get("homework_id").getAsInt() == 5 && r.get("user_id").getAsInt() == 2) handIn = r;
        }
        assertEquals("最后一题写在背面", handIn.get("homework_remark").getAsString());
        JsonObject file = db.find("clazz_files", "id", handIn.getAsJsonArray("files").get(0).getAsString());
        assertEquals("复习卷答案.txt", file.get("name").getAsString());
        assertEquals("一、选择题 1.B 2.C", new String(Base64.getDecoder().decode(file.get("base64").getAsString()), "UTF-8"));

        // Feeding the OK result back to the activity makes the to-do list reload with 3 rows. The
        // handed-in tab then lists this work first.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> rows(todo).getAdapter().getCount() == 3);
        assertFalse(names(todo).contains("期中复习卷"));
        List<String> handedIn = names(loaded(activity, 1, 2));
        assertEquals("期中复习卷", handedIn.get(0));
    }
}
