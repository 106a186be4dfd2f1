/*
 * Tests the 我的 tab, reached by starting MainActivity with the int extra "page" set to 4. Menu rows
 * are tapped by position: homework (0) opens the user's class list, contact (6) shows a dialog,
 * and settings (8) opens settings or, when logged out, the login screen. The header switches
 * between a login button and the user's name and phone as login state changes. Log-out from
 * settings reverts it. TestServer.reset runs once, and each test logs in its own user or none.
 */
package com.soldetec.www.module_usering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_clazz.ui.HomeWorkActivity;
import com.soldetec.www.module_clazz.ui.MyClazzActivity;
import com.soldetec.www.module_main.ui.MainActivity;
import com.soldetec.www.module_public.ui.LoginActivity;
import com.soldetec.www.module_testing.TestingTest;
import com.soldetec.www.module_usering.ui.MySetActivity;
import com.soldetec.www.module_usering.ui.UserActivity;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.rxbus.taskBean.RxLoginBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab of the main screen: its header, its menu behind log-in, the contact dialog, log-out from settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Positions of the homework, contact and settings rows in the tab's menu RecyclerView.
     */
    private static final int MENU_HOMEWORK = 0, MENU_CONTACT = 6, MENU_SET = 8;

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    private static boolean shows(Activity main, int id) {
        // Checks only the view's own visibility, not that of its parents.
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** 我的作业 as the given user: the class list, once it has answered. */
    private static MyClazzActivity myClasses(String mobile) {
        // Logs in, opens the 我的 tab and taps the homework row.
        TestServer.login(mobile);
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 4)).setup().get();
        Screens.tap((RecyclerView) main.findViewById(R.id.recyclerView), MENU_HOMEWORK);
        MyClazzActivity classes = Screens.open(MyClazzActivity.class);
        ListView list = classes.findViewById(R.id.clazz_list);
        // Returns once the class list has rows or the status view shows "暂无数据", so it serves users
        // with and without classes.
        TestServer.waitFor(() -> list.getAdapter().getCount() > 0 || TestingTest.shows(classes.findViewById(R.id.multiplestatusview), "暂无数据"));
        return classes;
    }

    @Test
    public void myHomeworkListsTheUsersClassesAndARowOpensItsHomeworkList() {
        ListView list = myClasses("13800000001").findViewById(R.id.clazz_list);
        // User 1 belongs to 3 classes, and row 0 shows the class name and its teacher.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("初三数学冲刺班", ((TextView) row.findViewById(R.id.clazz_item_name)).getText().toString());
        assertEquals("授课老师：王老师", ((TextView) row.findViewById(R.id.clazz_item_teach)).getText().toString());

        Screens.tap(list, 0);
        Intent homework = Screens.started(HomeWorkActivity.class);
        // The row passes the class id as the string extra "id". The homework screen built from
        // that intent starts on pager item 1.
        assertEquals("1", homework.getStringExtra("id"));
        HomeWorkActivity clazz = Robolectric.buildActivity(HomeWorkActivity.class, homework).setup().get();
        assertEquals(1, ((ViewPager) clazz.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void myHomeworkShowsTheEmptyViewForAUserWithoutAClass() {
        // A new user with no class, inserted from lenient JSON with single-quoted strings.
        TestServer.get().store().insert("users", JsonParser.parseString("{mobile: '13800000097', user_nickname: '新用户'}").getAsJsonObject());
        MyClazzActivity classes = myClasses("13800000097");
        assertTrue(TestingTest.shows(classes.findViewById(R.id.multiplestatusview), "暂无数据"));
    }

    @Test
    public void menuOpensOnlyForALoggedInUserAndHeaderFollowsLogin() {
        // No TestServer.login call comes before this, and the header shows the login button
        // without a name.
        Activity main = Robolectric.buildActivity(MainActivity.class, new android.content.Intent().putExtra("page", 4)).setup().get();
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        assertTrue(shows(main, R.id.btn_login));
        assertFalse(shows(main, R.id.tv_name));

        Screens.tap(menu, MENU_SET);
        Screens.started(LoginActivity.class);
        // The settings tap while logged out starts only LoginActivity, and nothing is left in the
        // start queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TestServer.login("13800000002");
        // Logging in through TestServer does not change the header by itself. Posting an
        // RxLoginBean on RxBus makes the tab reload the user.
        RxBus.getIntanceBus().post(new RxLoginBean(99));
        TestServer.waitFor(() -> "小红".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("13800000002", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertFalse(shows(main, R.id.btn_login));

        Screens.tap(menu, MENU_SET);
        Screens.started(MySetActivity.class);
        // The header area opens the profile screen.
        main.findViewById(R.id.user_click_view).performClick();
        Screens.started(UserActivity.class);

        Screens.tap(menu, MENU_CONTACT);
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        // The close image dismisses the contact dialog.
        contact.findViewById(R.id.img_cancel).performClick();
        assertFalse(contact.isShowing());
    }

    @Test
    public void logOutFromSettingsClearsUserAndHeader() {
        TestServer.login("13800000002");
        Activity main = Robolectric.buildActivity(MainActivity.class, new android.content.Intent().putExtra("page", 4)).setup().get();
        assertTrue(shows(main, R.id.tv_name));
        Screens.tap((RecyclerView) main.findViewById(R.id.recyclerView), MENU_SET);
        MySetActivity set = Screens.open(MySetActivity.class);

        set.findViewById(R.id.btn_logout).performClick();
        // Log-out clears the stored login at once and finishes settings. The main screen's header
        // changes back afterwards, so that is checked by waiting.
        assertNull(AppLoginUserInfoUtils.getInstance().getUserLoginInfo());
        assertTrue(set.isFinishing());
        TestServer.waitFor(() -> shows(main, R.id.btn_login) && !shows(main, R.id.tv_name));
    }
}
