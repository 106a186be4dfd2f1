/*
 * Robolectric tests of the base library's services. They cover the privacy and help pages opened
 * in WebViewActivity, an RxBus subscriber that keeps receiving after its consumer throws, and push
 * messages sent as JPush-style broadcasts and turned into notifications. They also cover how
 * device tokens on the server follow login and logout, and where a notification tap leads. The
 * push tests first call startPush, which records consent and posts it on the bus the way the
 * splash screen does. It also clears PushHelper's static token flag. TestServer is reset once for
 * the class, so its store carries over between tests.
 */
package com.wb.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_main.ui.MainActivity;
import com.soldetec.www.module_main.ui.SplanActivity;
import com.soldetec.www.module_public.ui.LoginActivity;
import com.soldetec.www.module_usering.ui.MySetActivity;
import com.umeng.message.PushAgent;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.PrivacyHelper;
import com.wb.baselib.helper.PushHelper;
import com.wb.baselib.ui.WebViewActivity;
import com.wb.baselib.utils.SharedPrefsUtil;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxPrivatePermissionBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** The base layer's web pages and push. */
@RunWith(RobolectricTestRunner.class)
public class BaseServicesTest {
    /**
     * The application's shadow lists activities started from any context, including from a
     * notification or a span click that no test activity owns.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /**
     * The page title is read from the center text of the TopBarView.
     */
    private static String shownTitle(Activity page) {
        return ((TopBarView) page.findViewById(R.id.topBar)).getCenterTextView().getText().toString();
    }

    /**
     * The WebView is added at runtime as the first child of fl_container.
     */
    private static WebView shownWebView(Activity page) {
        return (WebView) ((FrameLayout) page.findViewById(R.id.fl_container)).getChildAt(0);
    }

    @Test
    public void consentDialogLinkOpensPrivacyPolicyPage() {
        Activity splash = Robolectric.buildActivity(SplanActivity.class).setup().get();
        // A fresh splash screen shows the consent dialog during setup, so it is the latest dialog.
        TextView content = ShadowDialog.getLatestDialog().findViewById(com.soldetec.www.module_main.R.id.tv_reminder_content);
        SpannableString text = (SpannableString) content.getText();
        // Finds where 《隐私政策》 starts and clicks the span covering its first character, which is the
        // link for that text.
        int at = text.toString().indexOf("《隐私政策》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);

        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", shownTitle(page));
        // The expected URL is built from the h5.base.url system property, so the test needs it
        // set.
        assertEquals(System.getProperty("h5.base.url") + "/xieyi.html?id=1", shadowOf(shownWebView(page)).getLastLoadedUrl());
        // Loads the same URL from the server to show it really serves the policy text.
        assertTrue(TestServer.fetch(shadowOf(shownWebView(page)).getLastLoadedUrl()).contains("不会向第三方提供您的个人信息"));
    }

    @Test
    public void helpPageComesFromServerAsHtml() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the help page under "1" first fetches its content, so the activity starts only
        // after the reply; hence the wait.
        PrivacyHelper.getInstance().jumpToPrivancy(host, "1");
        TestServer.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("常见问题", shownTitle(page));
        // The help page is loaded as HTML data with a base URL, not as a URL, so its content is
        // read from the last data load.
        assertTrue(shadowOf(shownWebView(page)).getLastLoadDataWithBaseURL().data.contains("如何购买课程"));
    }

    @Test
    public void busSubscriberWhoseConsumerThrowsOnceKeepsReceiving() {
        RxBus bus = RxBus.getIntanceBus();
        List<Integer> got = new ArrayList<>();
        // The consumer throws on 1 only, so receiving 2 afterwards shows that the error did not
        // end the subscription.
        bus.registerRxBus(this, Integer.class, i -> {
            got.add(i);
            if (i == 1) throw new IllegalStateException();
        });
        // Keeps posting 1 until something arrives, since delivery may lag behind registering; 1
        // may therefore be delivered more than once.
        TestServer.waitFor(() -> { bus.post(1); return !got.isEmpty(); });
        bus.post(2);
        TestServer.waitFor(() -> got.contains(2));
        // The bus is a single shared instance, so this listener must be removed or later posts
        // would reach it.
        bus.unSubscribe(this);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Consent given, as the splash screen does; push starts with it, as in a fresh process that has sent no token yet. */
    private void startPush() throws Exception {
        // The flag is a private static field, so reflection is the only way to clear it between
        // tests.
        java.lang.reflect.Field sent = PushHelper.class.getDeclaredField("isSetDeviceToken");
        sent.setAccessible(true);
        sent.set(null, false);
        // The consent flag is stored under app_config / reminder_key, as the splash screen stores
        // it.
        SharedPrefsUtil.putValue(app, "app_config", "reminder_key", true);
        RxBus.getIntanceBus().post(new RxPrivatePermissionBean(true));
        // A message handler on PushAgent shows that push setup has finished.
        TestServer.waitFor(() -> PushAgent.getInstance(app).getMessageHandler() != null);
    }

    private void receivePush(String salt, String extra) {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.TITLE", "新消息");
        push.putExtra("cn.jpush.android.MESSAGE", "你的课程即将开课");
        // The salt is the message's key for spotting repeats; extra is pasted in as raw JSON and
        // must start with a comma if it is not empty, e.g. salt "m-1" with extra "" gives
        // {"salt":"m-1"}.
        push.putExtra("cn.jpush.android.EXTRA", "{\"salt\":\"" + salt + "\"" + extra + "}");
        app.sendBroadcast(push);
        // Idling runs the broadcast receiver before the caller counts notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushMessageShowsOnceItsRepeatIsDroppedAndAThirdShowsAgain() throws Exception {
        startPush();
        receivePush("m-1", "");
        assertEquals(1, notifications().size());
        assertEquals("新消息", notifications().getAllNotifications().get(0).extras.getString("android.title"));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        receivePush("m-1", "");
        // The repeated salt is dropped even though its earlier notification was cancelled, so the
        // drop follows the salt and not what is on screen.
        assertEquals(0, notifications().size());
        receivePush("m-1", "");
        // The same salt is shown again on its third arrival, so only the repeat right after it was
        // dropped.
        assertEquals(1, notifications().size());
    }

    @Test
    public void loginGivesTheDeviceThePushesAndLogoutTakesThemBack() throws Exception {
        startPush();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.soldetec.www.module_public.R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(com.soldetec.www.module_public.R.id.et_pwd)).setText("123456");
        login.findViewById(com.soldetec.www.module_public.R.id.btn_login).performClick();
        // Logging in from this device adds a device_tokens row for user 1 on the server.
        TestServer.waitFor(() -> TestServer.get().store().find("device_tokens", "user_id", "1") != null);

        Activity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        settings.findViewById(com.soldetec.www.module_usering.R.id.btn_logout).performClick();
        // Logging out from the settings screen removes that row again.
        TestServer.waitFor(() -> TestServer.get().store().find("device_tokens", "user_id", "1") == null);
    }

    @Test
    public void notificationTapOpensMessagesPage() throws Exception {
        startPush();
        receivePush("m-2", "");
        // Sends the notification's PendingIntent as a tap would.
        notifications().getAllNotifications().get(0).contentIntent.send();
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The notification leads to page 3 of MainActivity.
        assertEquals(3, opened.getIntExtra("page", 0));
        assertNotNull(opened);
    }
}
