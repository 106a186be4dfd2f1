/*
 * Shows the user's delivery addresses in a list and lets the user add, edit, delete or mark one as
 * default through a form dialog. The screen asks the presenter for the list on start and after
 * each successful change, and the presenter's callbacks switch the status view between loading,
 * content, empty and error. Add and edit share one dialog built from the parallel FIELDS and KEYS
 * arrays; its confirm button checks every field and sends the map to the presenter's save.
 */
package com.soldetec.www.module_public.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.adapter.AddressAdapter;
import com.soldetec.www.module_public.mvp.controller.AddressController;
import com.soldetec.www.module_public.mvp.presenter.AddressPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.utils.AddressPickTask;
import com.wb.baselib.view.CommonDialog;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * 收货地址 (/public/address): list, add, edit, delete, set default. With the extra
 * "select_address" a tap on an address hands it back as Parcelable "address".
 */
public class AddressActivity extends MvpActivity<AddressPresenter> implements AddressController.AddressView {
    /**
     * FIELDS and KEYS are matched by index, and showEditDialog fills the form from a values array
     * in the same order: index 2 pairs et_province with province_name. Adding a field means
     * extending all three at the same position.
     */
    private static final int[] FIELDS = {R.id.et_name, R.id.et_mobile, R.id.et_province, R.id.et_city, R.id.et_area, R.id.et_address};
    private static final String[] KEYS = {"user_name", "mobile", "province_name", "city_name", "area_name", "address"};
    private TopBarView topBarView;
    private MultipleStatusView multipleStatusView;
    private AddressAdapter adapter;
    /**
     * Holds the most recently opened form so addressChanged can close it; each showEditDialog call
     * replaces it.
     */
    private CommonDialog editDialog;

    @Override
    protected AddressPresenter onCreatePresenter() {
        return new AddressPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_address);
        topBarView = getViewById(R.id.topbarview);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        RecyclerView recyclerView = getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        topBarView.setListener((v, action, extra) -> {
            if (action == TopBarView.ACTION_LEFT) {
                finish();
            }
        });
        multipleStatusView.setOnRetryClickListener(v -> mPresenter.getAddressList());
        getViewById(R.id.tv_add_address).setOnClickListener(v -> showEditDialog(null));
        adapter.setOnItemClickListener((position, view, item) -> {
            // Only the presence of select_address matters, not its value. In that mode a tap
            // returns the tapped item as the result and closes the screen instead of opening the
            // form.
            if (getIntent().hasExtra("select_address")) {
                setResult(RESULT_OK, new Intent().putExtra("address", item));
                finish();
            } else {
                showEditDialog(item);
            }
        });
        adapter.setOnAddressActionListener(new AddressAdapter.OnAddressActionListener() {
            @Override
            public void onSetDefault(AddressBean item) {
                mPresenter.setDefault(item.getId());
            }

            @Override
            public void onEdit(AddressBean item) {
                showEditDialog(item);
            }

            @Override
            public void onDelete(AddressBean item) {
                // Deleting asks for confirmation first; only the positive button sends the
                // request, and cancel does nothing.
                new AlertDialog.Builder(AddressActivity.this)
                        .setMessage("确定删除该收货地址吗？")
                        .setPositiveButton("删除", (dialog, which) -> mPresenter.deleteAddress(item.getId()))
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Loading is shown here because the presenter's getAddressList does not switch states
        // before its request.
        multipleStatusView.showLoading();
        mPresenter.getAddressList();
    }

    /** The form for a new address (item null) or for changing item. */
    private void showEditDialog(AddressBean item) {
        // A fresh form is inflated for each dialog, so values from an earlier add or edit never
        // carry over.
        View view = LayoutInflater.from(this).inflate(R.layout.public_dialog_address_edit, null);
        CheckBox cbDefault = view.findViewById(R.id.cb_default);
        if (item != null) {
            String[] values = {item.getUser_name(), item.getMobile(), item.getProvince_name(), item.getCity_name(), item.getArea_name(), item.getAddress()};
            for (int i = 0; i < FIELDS.length; i++) {
                ((EditText) view.findViewById(FIELDS[i])).setText(values[i]);
            }
            cbDefault.setChecked(item.isDefault());
        }
        View.OnClickListener pickRegion = v -> pickRegion(view);
        for (int field : new int[]{R.id.et_province, R.id.et_city, R.id.et_area}) {
            view.findViewById(field).setOnClickListener(pickRegion);
        }
        editDialog = new CommonDialog(this).setCustomView(view).setWidthScale(0.9f);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> editDialog.dismiss());
        // Confirm trims every field in FIELDS order and stops at the first empty one, toasting its
        // hint and sending nothing. With the name filled and the mobile blank, the mobile hint is
        // shown and save is never called. The dialog stays open here and closes only in
        // addressChanged, so a failed save leaves the form up for another try.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < FIELDS.length; i++) {
                String value = ((EditText) view.findViewById(FIELDS[i])).getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    showShortToast(((EditText) view.findViewById(FIELDS[i])).getHint().toString());
                    return;
                }
                map.put(KEYS[i], value);
            }
            // The default checkbox is sent as is_def, "1" when checked and "0" otherwise, for both
            // new and edited addresses.
            map.put("is_def", cbDefault.isChecked() ? "1" : "0");
            // A new address sends id 0, which the presenter turns into a submit instead of an
            // edit.
            mPresenter.save(item == null ? 0 : item.getId(), map);
        });
        editDialog.show();
    }

    /** Province, city and district from the region picker, starting at the ones in the form. */
    private void pickRegion(View form) {
        EditText province = form.findViewById(R.id.et_province), city = form.findViewById(R.id.et_city), area = form.findViewById(R.id.et_area);
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showShortToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province p, City c, County county) {
                province.setText(p.getAreaName());
                city.setText(c.getAreaName());
                // The county may be null; then the district field is cleared instead of keeping an
                // old value.
                area.setText(county == null ? "" : county.getAreaName());
            }
        });
        task.execute(province.getText().toString(), city.getText().toString(), area.getText().toString());
    }

    @Override
    public void setData(List<AddressBean> list) {
        multipleStatusView.showContent();
        adapter.addAll(list, true);
    }

    @Override
    public void addressChanged(String msg) {
        showShortToast(msg);
        // The guard is needed because delete and set default end here too, when no form may have
        // been opened or it is already closed.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        // Every successful change reloads the whole list from the server instead of patching the
        // adapter.
        mPresenter.getAddressList();
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void NoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        // Null goes to the adapter before the empty state; this path is also reached when the
        // reload after deleting the last address comes back empty.
        adapter.addAll(null, true);
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }
}
