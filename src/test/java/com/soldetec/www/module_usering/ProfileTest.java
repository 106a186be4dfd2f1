/*
 * Robolectric tests of the profile screen run against TestServer. The first test opens the profile
 * from MainActivity and edits each row through its dialog, answering the image picker with a file
 * it writes itself. It then saves with the top bar's right button and checks that the locally
 * stored user and the server's users row agree. The second test follows the real-name row into
 * VerifiedActivity, where an empty field and a refused number both leave the screen open. It then
 * accepts a number and checks the profile row and VerifyPassActivity. Both tests log in with the
 * same phone and work on user id 1 of one server store, since it is reset only once per class.
 */
package com.soldetec.www.module_usering;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_main.ui.MainActivity;
import com.soldetec.www.module_usering.ui.UserActivity;
import com.soldetec.www.module_usering.ui.VerifiedActivity;
import com.soldetec.www.module_usering.ui.VerifyPassActivity;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.view.TopBarView;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 个人信息: editing and saving the profile, and the real-name check from its last row. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Positions of the rows tapped in lv_personal_list; position 4 is never tapped here.
     */
    private static final int ROW_AVATAR = 0, ROW_NICKNAME = 1, ROW_SEX = 2, ROW_BIRTHDAY = 3, ROW_REGION = 5, ROW_VERIFY = 6;

    /**
     * Runs once for the class rather than before each test, so both tests see one server store and
     * what the first writes to user 1 is still there for the second.
     */
    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /**
     * The user as the app saved it on the device; the tests compare it with the server row to show
     * a value went both ways.
     */
    private static UserLoginBean stored() {
        return AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
    }

    @Test
    public void savedProfileComesBackFromServerIntoStoredUser() throws Exception {
        TestServer.login("13800000001");
        // Page 4 is chosen through the "page" extra; the tap starts UserActivity by intent, which
        // Screens.open then picks out of the started activities and builds.
        Robolectric.buildActivity(MainActivity.class, new android.content.Intent().putExtra("page", 4)).setup().get().findViewById(R.id.user_click_view).performClick();
        UserActivity profile = Screens.open(UserActivity.class);
        ListView rows = profile.findViewById(R.id.lv_personal_list);

        Screens.tap(rows, ROW_NICKNAME);
        ((EditText) ((ViewGroup) shadowOf(Screens.dialog()).getView()).getChildAt(0)).setText("明明");
        Screens.tapDialog(AlertDialog.BUTTON_POSITIVE);
        Screens.tap(rows, ROW_SEX);
        // The second choice of the sex list, which the later check expects to be stored as "1".
        shadowOf(Screens.dialog()).clickOnItem(1);
        Screens.tap(rows, ROW_BIRTHDAY);
        // The date is accepted unchanged, so the 2000-01-01 checked later must be the picker's
        // preset selection and not anything the test enters.
        Screens.tapDialog(AlertDialog.BUTTON_POSITIVE);
        // Kept so the wait below can tell when the region dialog has replaced it as the latest
        // dialog.
        AlertDialog birthday = Screens.dialog();
        Screens.tap(rows, ROW_REGION);
        // Without this wait tapDialog would press the birthday dialog again, because the region
        // dialog does not appear as soon as the row is tapped.
        TestServer.waitFor(() -> Screens.dialog() != birthday);
        // Accepts the region picker's default choice, expected later to be 北京市 / 北京市 / 东城区.
        Screens.tapDialog(AlertDialog.BUTTON_POSITIVE);

        // With both permissions granted, the avatar tap gets past its permission checks and starts
        // the image picker straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(rows, ROW_AVATAR);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ISListActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(profile.getCacheDir(), "me.png");
        // Its first four bytes form the PNG signature and the rest is filler; only the bytes
        // themselves are compared at the end.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), png);
        // Answers the picker as it would answer, with the chosen file paths in the "result" string
        // list.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        ((TopBarView) profile.findViewById(R.id.topbarview)).getRightTextView().performClick();
        // The profile finishes only after the save has completed, so waiting for that makes the
        // checks below see the saved state.
        TestServer.waitFor(profile::isFinishing);
        UserLoginBean user = stored();
        JsonObject row = TestServer.get().store().find("users", "id", "1");
        assertEquals("明明", user.getUserNiceName());
        assertEquals("明明", row.get("user_nickname").getAsString());
        assertEquals("1", user.getUserSex());
        assertEquals("2000-01-01", user.getUserBri());
        // Province, city and area are joined with no separator, so each part must hold exactly one
        // name.
        assertEquals("北京市北京市东城区", user.getProvince() + user.getCity() + user.getArea());
        assertEquals("东城区", row.get("area_name").getAsString());
        // The stored avatar must be the server's URL and not the local file path, and reading that
        // URL must return the exact bytes written above, which proves the upload.
        assertEquals(row.get("avatar").getAsString(), user.getUserAval());
        try (InputStream in = new URL(user.getUserAval()).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void realNameCheckRefusesEmptyFieldAndWrongNumberThenMarksUserVerified() {
        // The returned login carries the token that the verify intent must pass on.
        UserLoginBean login = TestServer.login("13800000001");
        // Built directly, so no MainActivity is involved this time.
        UserActivity profile = Robolectric.buildActivity(UserActivity.class).setup().get();
        ListView rows = profile.findViewById(R.id.lv_personal_list);
        Screens.tap(rows, ROW_VERIFY);
        Intent verify = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(VerifiedActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(login.getUserToken(), verify.getStringExtra("token"));
        VerifiedActivity screen = Robolectric.buildActivity(VerifiedActivity.class, verify).setup().get();

        Screens.type(screen, R.id.edit_name, "张小明");
        // performClick still calls a disabled button's click listener, so the next line checks
        // that the handler itself refuses, with a toast and no dialog.
        assertFalse(screen.findViewById(R.id.btn_confirm).isEnabled());
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Screens.toasted("请填写学员身份证号"));
        assertNull(ShadowDialog.getLatestDialog());

        Screens.type(screen, R.id.edit_id_number, "110101200805010017");
        screen.findViewById(R.id.btn_confirm).performClick();
        Screens.tapDialog(AlertDialog.BUTTON_NEGATIVE); // 确定
        // The server refuses this number; the toast appears only after its reply, and the screen
        // must stay open.
        TestServer.waitFor(() -> Screens.toasted("身份证号不正确"));
        assertFalse(screen.isFinishing());

        // Only the last digit differs from the refused number, and this time the server accepts
        // it.
        Screens.type(screen, R.id.edit_id_number, "110101200805010016");
        screen.findViewById(R.id.btn_confirm).performClick();
        Screens.tapDialog(AlertDialog.BUTTON_NEGATIVE);
        TestServer.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("110101200805010016", stored().getAuthNum());
        assertEquals("张小明", TestServer.get().store().find("users", "id", "1").get("real_name").getAsString());

        // The profile's result is delivered by hand, because the two activities were built
        // separately and Robolectric does not return a result between them.
        shadowOf(profile).receiveResult(verify, Activity.RESULT_OK, null);
        // The row view is built fresh from the adapter, so it shows the state after the result was
        // handled.
        TextView state = rows.getAdapter().getView(ROW_VERIFY, null, rows).findViewById(R.id.tv_personal_word);
        assertEquals("已认证", state.getText().toString());
        Screens.tap(rows, ROW_VERIFY);
        VerifyPassActivity pass = Screens.open(VerifyPassActivity.class);
        // Of the 18 characters, the first 4 and the last 4 are kept and the 10 in between become
        // asterisks.
        assertEquals("身份证号：1101**********0016", ((TextView) pass.findViewById(R.id.tv_id_number)).getText().toString());
    }
}
