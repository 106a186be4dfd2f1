/*
 * Builds the user-centre tab: a header that switches between a logged-in profile and
 * login/register buttons, with a list of menu entries below it. refreshData picks the header state
 * from AppLoginUserInfoUtils, once on creation and again whenever an RxLoginBean of type 99
 * arrives on RxBus. Every menu tap goes through one listener. An entry with a route path opens
 * through ARouter after checkLogin passes, and the entry with only an H5 value opens the contact
 * dialog.
 */
package com.soldetec.www.module_usering.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.adapter.UserMainAdapter;
import com.soldetec.www.module_usering.bean.UserItemBean;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.base.fragment.LazyFragment;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.image.GlideManager;
import com.wb.rxbus.taskBean.RxLoginBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserMainFragment extends LazyFragment {

    private Button loginBtn;
    private Button registerBtn;
    private Group nologinGroup;
    private ImageView imageIv;
    private TextView nameTv;
    private TextView phoneTv;
    private View userClickView;
    private Group loginGroup;
    private RecyclerView recyclerView;
    /**
     * Created once in onCreateViewLazy and filled by initUserData; its click listener dispatches
     * every menu tap.
     */
    private UserMainAdapter adapter;
    private static int[] image={
        R.drawable.user_28_notice,
        R.drawable.user_29_class,
        R.drawable.user_30_qa,
        R.drawable.user_31_order,
        R.drawable.user_33_scan,
        R.drawable.user_35_set};

    private static int[] textList={
        R.string.user_notify,
        R.string.user_coursecache,
        R.string.user_myquestion,
        R.string.user_myorder,
        R.string.user_scan,
        R.string.user_set
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.user_fragment_user);
        loginBtn = (Button) getViewById(R.id.btn_login);
        registerBtn = (Button) getViewById(R.id.btn_register);
        nologinGroup = (Group) getViewById(R.id.nologin_group);
        imageIv = (ImageView) getViewById(R.id.iv_image);
        nameTv = (TextView) getViewById(R.id.tv_name);
        phoneTv = (TextView) getViewById(R.id.tv_phone);
        userClickView = getViewById(R.id.user_click_view);
        loginGroup = (Group) getViewById(R.id.login_group);
        recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        // Registered only after every header view is looked up, because the callback calls
        // refreshData, which writes to those views. Type 99 is the login event, and type 188 goes
        // to showLxkfView.
        RxBus.getIntanceBus().registerRxBus(RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean data) throws Exception {
                if (data.getLoginType() == 99){    //登录
                    refreshData();
                }
                if (data.getLoginType() == 188) {
                    showLxkfView();
                }
            }
        });
        // Sets the header before the list is built; refreshData touches only header views, so it
        // does not depend on the adapter.
        refreshData();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        adapter = new UserMainAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        initUserData();

        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<UserItemBean>() {

            @Override
            public void onItemClick(int position, View view, UserItemBean userItemBean) {
                // The route path is checked first, so an item with both a route and an H5 value
                // navigates. For example, "我的订单" has "/order/orderlist", so a tap runs checkLogin
                // and navigates there only if it returns true. "联系客服" has an empty route and
                // "contact_us", so it falls through to showContactUs. An item with neither value
                // does nothing.
                if (!TextUtils.isEmpty(userItemBean.getRoutePath())) {
                    if (checkLogin()) {
                        ARouter.getInstance().build(userItemBean.getRoutePath()).navigation();
                    }
                } else if (!TextUtils.isEmpty(userItemBean.getH5Url())) {
                    showContactUs();
                }
            }
        });
    }

    /**
     * Builds the fixed menu in display order. Each UserItemBean gets a title, an icon, a route
     * path and an H5 value, and in every entry exactly one of the last two is non-empty.
     */
    private void initUserData() {
        List<UserItemBean> bean = new ArrayList<>();
        bean.add(new UserItemBean("我的作业", R.drawable.user_ic_class, "/clazz/myclass", "", true));
        bean.add(new UserItemBean("我的直播券", R.drawable.user_ic_learning_card, "/public/learningcard", "", true));
        bean.add(new UserItemBean("我的订单", R.drawable.user_ic_order, "/order/orderlist", "", true));
        bean.add(new UserItemBean("我的优惠券", R.drawable.user_ic_coupon, "/public/coupon", "", true));
        bean.add(new UserItemBean("收货地址", R.drawable.user_ic_address, "/public/address", "", true));

        bean.add(new UserItemBean("推广中心", R.drawable.user_ic_promotion, "/public/promotion", "", true));
        bean.add(new UserItemBean("联系客服", R.drawable.user_ic_contact_us, "", "contact_us", true));
        bean.add(new UserItemBean("举报", R.drawable.user_ic_complaint, "/user/complaint", "", true));
        bean.add(new UserItemBean("设置", R.drawable.user_ic_settings, "/user/set", "", true));
        adapter.addAll(bean);
    }

    /**
     * A null login record counts as logged out; login() rereads the same record, so it is reached
     * only when that record is non-null.
     */
    private void refreshData() {
        if (AppLoginUserInfoUtils.getInstance().getUserLoginInfo() == null) {
           notLogin();
        } else {
            login();
        }
    }

    private void login() {
        loginGroup.setVisibility(View.VISIBLE);
        nologinGroup.setVisibility(View.GONE);
        UserLoginBean data = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        nameTv.setText(data.getUserNiceName());
        phoneTv.setText(data.getUserPhone());
        GlideManager.getInstance().setGlideRoundTransImage(imageIv, R.drawable.headimage, AppUtils.getContext(), data.getUserAval());
        // Reassigned on each login() call, replacing any earlier listener. The null check at click
        // time covers a logout that happens after this listener was set but before the header is
        // refreshed.
        userClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppLoginUserInfoUtils.getInstance().getUserLoginInfo() == null) return;
                ARouter.getInstance().build("/user/updatauser")
                        .navigation();
            }
        });
    }
    /**
     * Hides the profile group and attaches the login and register listeners again; setting them
     * again replaces the earlier ones.
     */
    private void notLogin() {
        loginGroup.setVisibility(View.GONE);
        nologinGroup.setVisibility(View.VISIBLE);
        buttonListen();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The login button opens the login screen with isAgainLogin set to true; the register button
     * opens the sign-in screen with the int extra login set to 2.
     */
    private void buttonListen() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/public/LoginActivity").withBoolean("isAgainLogin", true).navigation();
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/public/SignInActivity")
                        .withInt("login", 2)
                        .navigation();
            }
        });
    }
    /**
     * 显示联系客服dialog框
     */
    private void showContactUs() {
        Log.e("联系客服","----");
        // Inflated with no parent view, and shown as a centred custom dialog. The dialog is final
        // so the cancel listener can capture it, and dismiss runs only while the dialog is still
        // showing.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.user_lxkf_layout, null);
        ImageView img_cancel = (ImageView) inflate.findViewById(R.id.img_cancel);
        final Dialog dialog = StyledDialog.buildCustom(inflate, Gravity.CENTER).show();

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    private void showLxkfView() {
    }
    /**
     * Returns false to LazyFragment's lazy-loading check.
     */
    @Override
    public boolean isLazyFragment() {
        return false;
    }

    /**
     * 拨打电话
     *
     * @param tel
     */
    private void showCallPhoneDialog(final String tel) {
        // The first button builds an ACTION_CALL intent with a tel: URI, which dials directly.
        // This needs the CALL_PHONE permission, or startActivity throws a SecurityException. The
        // second button calls StyledDialog.dismissLoading.
        StyledDialog.buildIosAlert("", "呼叫：" + tel, new MyDialogListener() {
            @Override
            public void onFirst() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + tel);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void onSecond() {
                StyledDialog.dismissLoading();
            }
        }).show();
    }
}
