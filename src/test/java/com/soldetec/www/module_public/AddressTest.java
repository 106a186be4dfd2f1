/*
 * Drives the address screen under Robolectric against TestServer, whose store is reset once for
 * the class. save types the name, mobile and street fields of the open form dialog and sends the
 * three region names to pickRegion, which works the wheel dialog instead of typing. The first test
 * adds two addresses, moves the default back and forth, edits one and deletes one, checking row
 * order and the default label after each step. The second test opens the screen in select mode for
 * a result and checks the address the tapped row sends back.
 */
package com.soldetec.www.module_public;

import static com.soldetec.www.module_public.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.huomiao.TestServer;
import com.soldetec.www.module_public.ui.AddressActivity;
import com.wb.baselib.bean.AddressBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The address list: add, edit, set default, delete; and the select mode of the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Order matters: save's values are indexed into this array, and indexes 2 to 4 (province,
     * city, area) are never typed, only set through the picker.
     */
    private static final int[] FORM = {R.id.et_name, R.id.et_mobile, R.id.et_province, R.id.et_city, R.id.et_area, R.id.et_address};

    @BeforeClass
    public static void server() {
        // Runs once before the class, so both tests read and change the same server store.
        TestServer.reset();
    }

    /** Fills the form (a null value keeps the field; the region through the region picker) and saves it. */
    private static void save(Dialog form, boolean asDefault, String... values) {
        for (int i = 0; i < values.length; i++) {
            // Only indexes 0, 1 and 5 (name, mobile, street) are typed, and a null value leaves
            // the field's current text. The edit step relies on this: it passes only the street,
            // so the name and region stay as they were.
            if (values[i] != null && (i < 2 || i > 4)) ((EditText) form.findViewById(FORM[i])).setText(values[i]);
        }
        // A region is picked only when at least five values are given and a province is among
        // them. The first save in the test passes null there, so the province stays empty and the
        // screen refuses the form.
        if (values.length > 4 && values[2] != null) {
            pickRegion(form, values[2], values[3], values[4]);
        }
        ((CheckBox) form.findViewById(R.id.cb_default)).setChecked(asDefault);
        // The dialog stays open after a refused confirm, which lets the test call save again on
        // the same form.
        form.findViewById(R.id.tv_confirm).performClick();
    }

    private static void pickRegion(Dialog form, String... names) {
        // The picker opens on a tap of the province field and is shown as a separate alert dialog,
        // so the code waits until the latest one is showing.
        form.findViewById(R.id.et_province).performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds the province, city and district wheels as its first three
        // children, in that order.
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        for (int level = 0; level < 3; level++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(level);
            int value = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(names[level]);
            wheel.setValue(value);
            // NumberPicker.setValue does not notify the listener, so it is called directly for
            // province and city. That lets the next wheel reload the children of the chosen level
            // before its name is looked up. The district wheel has no level below it.
            if (level < 2) shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, value);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper applies the positive button's result to the form before save
        // ticks the checkbox and confirms.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        Screens.newUser("13800000073");
        AddressActivity screen = Screens.open(Screens.route("/public/address"), AddressActivity.class, -1);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        screen.findViewById(R.id.tv_add_address).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The region is left empty, so the expected answer is the province prompt rather than a
        // save.
        save(form, false, "李雷", "13800000073", null, null, null, "体育西路1号");
        Screens.awaitToast("请选择省份");
        save(form, false, null, null, "广东省", "广州市", "天河区");
        Screens.awaitToast("添加成功");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The only address is shown as default even though it was saved with the checkbox off.
        assertEquals("默认地址", text(Screens.row(list, 0), R.id.tv_default));

        screen.findViewById(R.id.tv_add_address).performClick();
        save(ShadowDialog.getLatestDialog(), true, "韩梅梅", "13900000073", "北京市", "北京市", "海淀区", "文三路2号");
        Screens.awaitToast("添加成功");
        // An address saved as default moves to row 0, so the wait checks both the count and the
        // first name.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2 && text(Screens.row(list, 0), R.id.tv_name).equals("韩梅梅"));
        assertEquals("设为默认", text(Screens.row(list, 1), R.id.tv_default));

        // Making row 1 the default moves it back to row 0.
        Screens.row(list, 1).findViewById(R.id.tv_default).performClick();
        TestServer.waitFor(() -> text(Screens.row(list, 0), R.id.tv_name).equals("李雷"));

        Screens.row(list, 0).findViewById(R.id.tv_edit).performClick();
        save(ShadowDialog.getLatestDialog(), true, null, null, null, null, null, "体育东路8号");
        // The shown address joins province, city, area and street with no separators, and only the
        // street has changed.
        TestServer.waitFor(() -> text(Screens.row(list, 0), R.id.tv_address).equals("广东省广州市天河区体育东路8号"));

        Screens.row(list, 0).findViewById(R.id.tv_delete).performClick();
        // Delete asks for confirmation in an alert dialog first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("韩梅梅", text(Screens.row(list, 0), R.id.tv_name));
        // After the default row is deleted, the remaining address is shown as default.
        assertEquals("默认地址", text(Screens.row(list, 0), R.id.tv_default));
    }

    @Test
    public void selectModeHandsTheTappedAddressBack() {
        TestServer.login("13800000001");
        // The select_address extra puts the screen in select mode. A non-negative request code
        // makes Screens.open navigate for a result.
        Activity select = Screens.open(Screens.route("/public/address").withString("select_address", "anyString"), AddressActivity.class, 0x10);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        Screens.row(list, 1).performClick();
        // In select mode a tap finishes the screen with RESULT_OK and puts the tapped AddressBean
        // under "address".
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        AddressBean picked = shadowOf(select).getResultIntent().getParcelableExtra("address");
        assertEquals("上海市上海市黄浦区南京东路100号", picked.getFullAddress());
    }
}
