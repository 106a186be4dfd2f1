/*
 * Tests the promotion centre and the promotion course list. The centre loads a web page into its
 * container, and the page depends on the user's promoter row: its audit_status picks the page, and
 * its states field can shut the centre at once. The tests change promoter and course rows directly
 * on the objects the store returns, and each newly opened screen reads the changed values. The
 * list tests cover accepting the promoter agreement, paging past the last page, filtering by class
 * and subclass, and the share sheet.
 */
package com.soldetec.www.module_public;

import static com.soldetec.www.module_public.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetec.www.module_public.ui.PromotionActivity;
import com.soldetec.www.module_public.ui.PromotionListActivity;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.view.CommonDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The promotion centre's page by promoter state, and the course list: becoming a promoter, paging, filter, share. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /** Opens the centre by its route; its web page. */
    private static WebView centre() {
        // The container is filled only after the promoter state has come back, so the method waits
        // for a child and returns it as a WebView.
        ViewGroup page = Screens.open(Screens.route("/public/promotion"), PromotionActivity.class, -1).findViewById(R.id.fl_container);
        TestServer.waitFor(() -> page.getChildCount() > 0);
        return (WebView) page.getChildAt(0);
    }

    @Test
    public void centreOpensThePageOfThePromoterState() {
        String token = TestServer.login("13800000003").getUserToken();
        JsonObject promoter = Screens.row("promoters", "user_id", "3");
        // Indexed by audit_status: 0 apply, 1 under review, 2 the centre's index, 3 refused.
        String[] pages = {"/promotion_apply.html", "/promotion_ing.html", "/promotion_index.html", "/promotion_fail.html"};
        for (int status = 0; status < 4; status++) {
            promoter.addProperty("audit_status", status);
            String url = shadowOf(centre()).getLastLoadedUrl();
            // The URL is H5URL plus the page, the user's token and header=a. For example, status 1
            // gives H5URL + "/promotion_ing.html?token=" + token + "&header=a".
            assertEquals(BaseAppConfig.H5URL + pages[status] + "?token=" + token + "&header=a", url);
            // TestServer serves the page: the apply page for status 0, and for any other status a
            // page showing that status number.
            assertTrue(TestServer.fetch(url).contains(status == 0 ? "王老师，您还不是推广员" : "审核状态：" + status));
        }
        JsonArray promoters = TestServer.get().store().table("promoters");
        // With no promoter row at all, the centre still opens the apply page.
        promoters.remove(promoter);
        assertTrue(shadowOf(centre()).getLastLoadedUrl().startsWith(BaseAppConfig.H5URL + "/promotion_apply.html?"));
        promoters.add(promoter);
        promoter.addProperty("audit_status", 2);
        promoter.addProperty("states", 1);
        // An approved promoter with states 1 gets a toast and the screen finishes itself. states
        // is set back to 0 afterwards so the next opening reaches the index page.
        TestServer.waitFor(Screens.open(Screens.route("/public/promotion"), PromotionActivity.class, -1)::isFinishing);
        assertEquals("您的推广权限已被禁用", ShadowToast.getTextOfLatestToast());
        promoter.addProperty("states", 0);

        WebView index = centre();
        // The client is handed the centre URL directly, and the screen answers by starting
        // PromotionListActivity.
        shadowOf(index).getWebViewClient().shouldOverrideUrlLoading(index, BaseAppConfig.H5URL + "/promotion_center.html");
        assertEquals(PromotionListActivity.class.getName(),
                shadowOf((PromotionActivity) index.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void becomingAPromoterLoadsTheListAndAnEmptyNextPageKeepsIt() {
        for (int i = 1; i <= 4; i++) {
            // Adds four copies of course 7 with ids 401 to 404.
            JsonObject course = Screens.row("course", "id", "7").deepCopy();
            course.addProperty("id", 400 + i);
            TestServer.get().store().table("course").add(course);
        }
        int uid = Screens.newUser("13800000072");
        PromotionListActivity list = Screens.open(PromotionListActivity.class, null);
        // A new user has no promoter row, so the list first shows the agreement dialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.tv_confirm).performClick();
        // Confirming without ticking the agreement is refused with a toast and the dialog stays
        // open.
        assertEquals("请先阅读并同意推广协议", ShadowToast.getTextOfLatestToast());
        protocol.findViewById(R.id.cb_agree_protocol).performClick();
        protocol.findViewById(R.id.tv_confirm).performClick();

        RecyclerView rv = list.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertFalse(protocol.isShowing());
        // Accepting creates a promoter row for the new user and loads a first page of 10.
        assertNotNull(Screens.row("promoters", "user_id", "" + uid));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        assertTrue(refresh.isEnableLoadMore());

        rv.scrollToPosition(9);
        TestServer.waitFor(() -> !rv.canScrollVertically(1));
        Screens.pullUp(refresh);
        // An empty next page switches load-more off and leaves the 10 rows and the list as they
        // were.
        TestServer.waitFor(() -> !refresh.isEnableLoadMore());
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    @Test
    public void filterByAClassAndItsSubclassShowsTheirCourses() {
        TestServer.login("13800000001");
        PromotionListActivity list = Screens.open(PromotionListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 2);
        // the filter shows the classify tree loaded when the screen opened: open it once that has come
        TestServer.waitFor(() -> {
            list.findViewById(R.id.rl_promotion_list_search_layout).performClick();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            boolean loaded = ((RecyclerView) shown.getContentView().findViewById(R.id.rv_promotion_list_search_main)).getAdapter().getItemCount() > 2;
            if (!loaded) shown.dismiss();
            return loaded;
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Main row 2 holds the class used here, and after it is tapped its subclasses fill the
        // second list.
        View maths = Screens.row(popup.findViewById(R.id.rv_promotion_list_search_main), 2);
        assertEquals("数学", text(maths, R.id.tv_promotion_list_search_main_item_title));
        maths.performClick();
        View algebra = Screens.row(popup.findViewById(R.id.rv_promotion_list_search_other), 0);
        assertEquals("代数", text(algebra, R.id.tv_promotion_list_search_other_item_title));
        algebra.performClick();

        // Choosing the subclass reloads the list with just its two courses.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("中考数学冲刺班", text(Screens.row(rv, 0), R.id.tv_title));
        assertEquals("初三数学冲刺直播课", text(Screens.row(rv, 1), R.id.tv_title));
        // The filter title is shown selected once a filter is chosen.
        assertTrue(list.findViewById(R.id.tv_promotion_list_search_title).isSelected());
    }

    @Test
    public void shareOpensTheSheetEvenWhenTheCoverFailsToLoad() {
        // Points course 2's cover at a path on the test server. The share sheet is still expected
        // to open.
        Screens.row("course", "id", "2").addProperty("course_cover", TestServer.get().baseUrl() + "covers/2.png");
        TestServer.login("13800000001");
        RecyclerView rv = Screens.open(PromotionListActivity.class, null).findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        Screens.row(rv, 0).findViewById(R.id.tv_share).performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The first item of the share sheet leads to the share-failed toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Screens.awaitToast("分享失败");
    }
}
