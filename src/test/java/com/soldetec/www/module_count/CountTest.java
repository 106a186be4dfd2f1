/*
 * Opens CommonCountActivity and MkCountActivity directly with a reportId extra and reads their mlv
 * list, where row 0 is a summary and later rows are questions. RouteProbe watches the analysis and
 * redo routes before each test and forgets them after, so each click is checked by taking the next
 * intent sent to its route. The practice report is opened with no login step, while the mock
 * report is opened by its owner and by another user.
 */
package com.soldetec.www.module_count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_count.ui.CommonCountActivity;
import com.soldetec.www.module_count.ui.MkCountActivity;
import com.soldetec.www.module_testing.RouteProbe;
import com.soldetec.www.module_testing.TestingTest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two report screens, opened with the reportId the host gives, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CountTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    @Before
    public void setUp() {
        RouteProbe.watch("/dotesting/test", "/analisys/commonanalisys");
    }

    @After
    public void tearDown() {
        RouteProbe.forget();
    }

    private static <A extends Activity> A open(Class<A> type, String reportId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("reportId", reportId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(Activity a, int position) {
        ListView list = a.findViewById(R.id.mlv);
        // Waits only for the adapter to exist. The row is built through getView, so it can be read
        // and clicked without a layout pass.
        TestServer.waitFor(() -> list.getAdapter() != null);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void assertAnalysis(String reId, String type, String quesId) {
        // Takes the next intent routed to the analysis screen and compares reId, type and ques_id.
        // The tests below expect look_all_jx to send type 1 and look_error_jx to send type 2, both
        // with an empty ques_id.
        Intent next = RouteProbe.next("/analisys/commonanalisys");
        assertEquals(reId, next.getStringExtra("reId"));
        assertEquals(type, next.getStringExtra("type"));
        assertEquals(quesId, next.getStringExtra("ques_id"));
    }

    @Test
    public void practiceReportShowsResultsAndSendsToAnalysisAndRedo() {
        CommonCountActivity a = open(CommonCountActivity.class, "1");
        View head = row(a, 0);
        assertEquals("2023年中考语文真题", text(head, R.id.count_name_tv));
        assertEquals("正确率 66%", text(head, R.id.count_score_tv));
        assertEquals("共3题  答对2题  答错1题  用时12分34秒", text(head, R.id.count_detail_tv));
        // The report's 3 questions give 4 adapter rows: the summary row plus one row per question.
        assertEquals(4, ((ListView) a.findViewById(R.id.mlv)).getAdapter().getCount());
        View second = row(a, 2);
        assertEquals("错误", text(second, R.id.count_result_tv));
        // Tapping the wrong answer in row 2 sends reId 1, type 1 and that question's id 2.
        second.performClick();
        assertAnalysis("1", "1", "2");

        a.findViewById(R.id.look_all_jx).performClick();
        assertAnalysis("1", "1", "");
        a.findViewById(R.id.look_error_jx).performClick();
        assertAnalysis("1", "2", "");
        // Redo routes to the testing screen with classId 1 and testType 8, then finishes the
        // report.
        a.findViewById(R.id.look_again_jx).performClick();
        Intent again = RouteProbe.next("/dotesting/test");
        assertEquals("1", again.getStringExtra("classId"));
        assertEquals(8, again.getIntExtra("testType", -1));
        assertEquals("再做一次", again.getStringExtra("testTypeName"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void mockReportShowsScoreToItsOwnerOnly() {
        TestServer.login("13800000001");
        MkCountActivity own = open(MkCountActivity.class, "4");
        assertEquals("得分 4/12", text(row(own, 0), R.id.count_score_tv));
        assertEquals("正确", text(row(own, 1), R.id.count_result_tv));

        // Another user who opens report 4 gets the status view's load-failed text and no adapter
        // is set.
        TestServer.login("13800000002");
        MkCountActivity other = open(MkCountActivity.class, "4");
        TestServer.waitFor(() -> TestingTest.shows(other.findViewById(R.id.multiplestatusview), "加载失败，点击重试"));
        assertNull(((ListView) other.findViewById(R.id.mlv)).getAdapter());
    }
}
