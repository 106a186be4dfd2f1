package com.soldetec.www.module_public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_public.ui.PromotionActivity;
import com.soldetec.www.module_public.ui.PromotionListActivity;
import com.wb.baselib.appconfig.BaseAppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The promotion centre's pages by promoter state, and the promotable course list: becoming a promoter, paging, filter, share. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static String centrePage() {
        PromotionActivity centre = Screens.open(ARouter.getInstance().build("/public/promotion"), PromotionActivity.class, -1);
        ViewGroup container = centre.findViewById(R.id.fl_container);
        return container.getChildCount() == 0 ? null : shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    private static PromotionListActivity openList() {
        PromotionListActivity list = Screens.open(PromotionListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PromotionListActivity.class));
        return list;
    }

    private static RecyclerView courses(PromotionListActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    @Test
    public void centreOpensThePageOfThePromoterState() {
        String token = TestServer.login("13800000003").getUserToken();
        JsonObject promoter = Screens.row("promoters", "user_id", "3");
        String[][] pages = {{"0", "/promotion_apply.html"}, {"1", "/promotion_ing.html"}, {"3", "/promotion_fail.html"}, {"2", "/promotion_index.html"}};
        for (String[] page : pages) {
            promoter.addProperty("audit_status", Integer.parseInt(page[0]));
            assertEquals(BaseAppConfig.H5URL + page[1] + "?token=" + token + "&header=a", centrePage());
        }
        JsonArray promoters = TestServer.get().store().table("promoters");
        promoters.remove(promoter);
        assertEquals(BaseAppConfig.H5URL + "/promotion_apply.html?token=" + token + "&header=a", centrePage());
        promoters.add(promoter);

        promoter.addProperty("states", 1);
        PromotionActivity disabled = Screens.open(ARouter.getInstance().build("/public/promotion"), PromotionActivity.class, -1);
        assertEquals("您的推广权限已被禁用", ShadowToast.getTextOfLatestToast());
        assertTrue(disabled.isFinishing());
        promoter.addProperty("states", 0);

        PromotionActivity centre = Screens.open(ARouter.getInstance().build("/public/promotion"), PromotionActivity.class, -1);
        WebView web = (WebView) ((ViewGroup) centre.findViewById(R.id.fl_container)).getChildAt(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BaseAppConfig.H5URL + "/promotion_center.html");
        assertEquals(PromotionListActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void becomingAPromoterLoadsTheListAndAnEmptyNextPageKeepsIt() {
        for (int i = 1; i <= 4; i++) {
            JsonObject course = Screens.row("promotion_courses", "course_basis_id", "101").deepCopy();
            course.addProperty("course_basis_id", 400 + i);
            course.addProperty("title", "英语阅读专项" + i);
            course.addProperty("parent_classify_id", 3);
            TestServer.get().store().table("promotion_courses").add(course);
        }
        int uid = Screens.newUser("13800000072");
        PromotionListActivity list = openList();
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        protocol.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先阅读并同意推广协议", ShadowToast.getTextOfLatestToast());
        protocol.findViewById(R.id.cb_agree_protocol).performClick();
        protocol.findViewById(R.id.tv_confirm).performClick();

        RecyclerView rv = courses(list);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertFalse(protocol.isShowing());
        assertNotNull(Screens.row("promoters", "user_id", "" + uid));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        assertTrue(refresh.isEnableLoadMore());

        rv.scrollToPosition(9);
        TestServer.waitFor(() -> !rv.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        TestServer.waitFor(() -> !refresh.isEnableLoadMore());
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    @Test
    public void filterByAClassAndItsSubclassShowsTheirCourses() {
        TestServer.login("13800000001");
        PromotionListActivity list = openList();
        RecyclerView rv = courses(list);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 2);
        list.findViewById(R.id.rl_promotion_list_search_layout).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View maths = Screens.row(popup.findViewById(R.id.rv_promotion_list_search_main), 1);
        assertEquals("数学", ((TextView) maths.findViewById(R.id.tv_promotion_list_search_main_item_title)).getText().toString());
        maths.performClick();
        View algebra = Screens.row(popup.findViewById(R.id.rv_promotion_list_search_other), 0);
        assertEquals("代数", ((TextView) algebra.findViewById(R.id.tv_promotion_list_search_other_item_title)).getText().toString());
        algebra.performClick();

        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("初一代数精讲", ((TextView) Screens.row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("方程与不等式", ((TextView) Screens.row(rv, 1).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(list.findViewById(R.id.tv_promotion_list_search_title).isSelected());
    }

    @Test
    public void shareOpensTheSheetEvenWhenTheCoverFailsToLoad() {
        Screens.row("promotion_courses", "course_basis_id", "101").addProperty("course_cover", TestServer.get().baseUrl() + "covers/101.png");
        TestServer.login("13800000001");
        PromotionListActivity list = openList();
        RecyclerView rv = courses(list);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        Screens.row(rv, 0).findViewById(R.id.tv_share).performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(sheet).getTitle().toString());
        shadowOf(sheet).clickOnItem(0);
        Screens.awaitToast("分享失败");
    }
}
