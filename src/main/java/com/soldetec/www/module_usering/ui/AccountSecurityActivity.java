/*
 * Lists three account actions (change phone, change password, close account) in a RecyclerView
 * under a top bar. onCreate calls initView to find the views, then setListener, which titles the
 * bar and builds the list; processLogic stays empty. Each row's click dispatches on its bound
 * position. Position 0 opens ChangePhoneVerifiedActivity, 1 routes to the password screen, and any
 * other position opens UnRegiestActivity.
 */
package com.soldetec.www.module_usering.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.module_usering.R;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.helper.PushHelper;
import com.wb.baselib.view.CommonLineDividerDecoration;
import com.wb.baselib.view.TopBarView;

/**
 * 账号和安全
 */

public class AccountSecurityActivity extends BaseActivity {

    private TopBarView topbarview;
    private RecyclerView recyclerView;

    /**
     * Row positions within titles. The switch in onBindViewHolder matches against these values, so
     * reordering titles means changing these constants too.
     */
    private static final int TYPE_CHANGE_PHONE = 0;
    private static final int TYPE_CHANGE_PWD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_account_security);
        // initView must run first, because setListener dereferences topbarview and recyclerView.
        initView(savedInstanceState);
        setListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topbarview = (TopBarView) findViewById(R.id.topbarview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        topbarview.getCenterTextView().setText("账户与安全");
        topbarview.getRightTextView().setText("");
        // Any top-bar action, not only the left button, triggers onBackPressed.
        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });
        // Captured by the inline adapter: its length is the item count, and each index gives a
        // row's title and its click case.
        String[] titles = new String[]{"更换绑定手机号", "修改密码", "注销账户"};
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The divider line is half a dp converted to pixels.
        CommonLineDividerDecoration divider = new CommonLineDividerDecoration(this, RecyclerView.VERTICAL)
                .setLineColor(ContextCompat.getColor(this, R.color.base_color_eaeaea))
                .setLineWidthPx(DensityUtil.dp2px(0.5f));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View contentView = LayoutInflater.from(AccountSecurityActivity.this)
                        .inflate(R.layout.user_recyclet_item_account_security, viewGroup, false);
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. The
                // row's root view is cast to a TextView when bound.
                return new RecyclerView.ViewHolder(contentView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                TextView contentView = (TextView) viewHolder.itemView;
                contentView.setText(titles[i]);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // i is the position captured at bind time. For example, "修改密码" is bound at
                        // 1, so its tap routes to "/public/PwdSetActivity" with login set to 3.
                        // "注销账户" is bound at 2 and falls to the default branch.
                        switch (i) {
                            case TYPE_CHANGE_PHONE:
                                startActivity(new Intent(AccountSecurityActivity.this,ChangePhoneVerifiedActivity.class));
                                break;
                            case TYPE_CHANGE_PWD:
                                ARouter.getInstance().build("/public/PwdSetActivity")
                                        .withInt("login", 3)
                                        .navigation();
                                break;
                            default:
                                //注销
                                startActivity(new Intent(AccountSecurityActivity.this, UnRegiestActivity.class));
                                break;
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops RxBus subscriptions registered against this activity before the base class tears
        // down.
        RxBus.getIntanceBus().unSubscribe(this);
        super.onDestroy();
    }

    /**
     * Binds the push alias to the logged-in user's uid, or deletes the alias when there is no
     * login record.
     */
    private void updateAlias() {
        if (AppLoginUserInfoUtils.getInstance().getUserLoginInfo() != null) {
            PushHelper.setAlias(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
        } else {
            PushHelper.deleteAlias();
        }
    }
}
