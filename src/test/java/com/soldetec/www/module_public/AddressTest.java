package com.soldetec.www.module_public;

import static com.soldetec.www.module_public.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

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
    private static final int[] FORM = {R.id.et_name, R.id.et_mobile, R.id.et_province, R.id.et_city, R.id.et_area, R.id.et_address};

    @BeforeClass
    public static void server() {
        TestServer.reset();
    }

    /** Fills the form (a null value keeps the field) and saves it. */
    private static void save(Dialog form, boolean asDefault, String... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) ((EditText) form.findViewById(FORM[i])).setText(values[i]);
        }
        ((CheckBox) form.findViewById(R.id.cb_default)).setChecked(asDefault);
        form.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        Screens.newUser("13800000073");
        AddressActivity screen = Screens.open(Screens.route("/public/address"), AddressActivity.class, -1);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        screen.findViewById(R.id.tv_add_address).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        save(form, false, "李雷", "13800000073", "", "广州市", "天河区", "体育西路1号");
        Screens.awaitToast("请输入省份");
        save(form, false, null, null, "广东省");
        Screens.awaitToast("添加成功");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("默认地址", text(Screens.row(list, 0), R.id.tv_default));

        screen.findViewById(R.id.tv_add_address).performClick();
        save(ShadowDialog.getLatestDialog(), true, "韩梅梅", "13900000073", "浙江省", "杭州市", "西湖区", "文三路2号");
        Screens.awaitToast("添加成功");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2 && text(Screens.row(list, 0), R.id.tv_name).equals("韩梅梅"));
        assertEquals("设为默认", text(Screens.row(list, 1), R.id.tv_default));

        Screens.row(list, 1).findViewById(R.id.tv_default).performClick();
        TestServer.waitFor(() -> text(Screens.row(list, 0), R.id.tv_name).equals("李雷"));

        Screens.row(list, 0).findViewById(R.id.tv_edit).performClick();
        save(ShadowDialog.getLatestDialog(), true, null, null, null, null, null, "体育东路8号");
        TestServer.waitFor(() -> text(Screens.row(list, 0), R.id.tv_address).equals("广东省广州市天河区体育东路8号"));

        Screens.row(list, 0).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("韩梅梅", text(Screens.row(list, 0), R.id.tv_name));
        assertEquals("默认地址", text(Screens.row(list, 0), R.id.tv_default));
    }

    @Test
    public void selectModeHandsTheTappedAddressBack() {
        TestServer.login("13800000001");
        Activity select = Screens.open(Screens.route("/public/address").withString("select_address", "anyString"), AddressActivity.class, 0x10);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        Screens.row(list, 1).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        AddressBean picked = shadowOf(select).getResultIntent().getParcelableExtra("address");
        assertEquals("上海市上海市黄浦区南京东路100号", picked.getFullAddress());
    }
}
