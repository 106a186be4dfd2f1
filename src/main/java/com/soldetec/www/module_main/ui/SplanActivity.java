/*
 * Launch screen that either asks the user to agree to a reminder dialog or runs a countdown, then
 * moves to the main screen. Whichever path fires first calls toActivity. It broadcasts a
 * permission event, loads login info, opens MainActivity and finishes this screen. The tap and
 * countdown-finish handlers share two flags, so only the first of them navigates.
 */
package com.soldetec.www.module_main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldetec.www.module_main.R;
import com.soldetec.www.module_main.call.Action;
import com.soldetec.www.module_main.view.CountdownView;
import com.soldetec.www.module_main.view.ReminderDialog;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.utils.SharedPrefsUtil;
import com.wb.baselib.utils.ToActivityUtil;
import com.wb.rxbus.taskBean.RxPrivatePermissionBean;

public class SplanActivity  extends BaseActivity {
    private CountdownView cdv;
    /**
     * isFinsh is set when the countdown ends and isClick when the countdown view is tapped; each
     * handler checks the other's flag before navigating.
     */
    private boolean isFinsh,isClick;
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    /**
     * Setup lives here while the base hooks stay empty; the early return below skips the layout
     * and all listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 若 Activity 是被带到前台的（已有实例），直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.main_splan_layout);
        cdv=getViewById(R.id.cdv);
        // When reminder_key in app_config is false or absent, the dialog is shown and the
        // countdown never starts, so only agree() moves on; nothing here writes the key.
        boolean isShow = SharedPrefsUtil.getValue(SplanActivity.this, "app_config", "reminder_key", false);
        if (!isShow)
        {
            ReminderDialog dialog = new ReminderDialog(this);
            dialog.setCallBack(new ReminderDialog.CallBack() {
                @Override
                public void agree() {
                    toActivity();
                }
            });
            dialog.show();
        }
        else
        {
            cdv.start();
            cdv.setOnFinishAction(new Action() {
                @Override
                public void onAction() {
                    isFinsh=true;
                    if (!isClick)
                    {
                        toActivity();
                    }
                }
            });
            cdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClick = true;
                    if (!isFinsh)
                    {
                        toActivity();
                    }
                }
            });
        }
    }

    /**
     * The permission event and the login info load are started before MainActivity opens, and the
     * countdown is cancelled once this screen finishes.
     */
    private void toActivity() {
        onDelayInit();
        AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        ToActivityUtil.newInsance().toNextActivity(SplanActivity.this, MainActivity.class);
        SplanActivity.this.finish();
        cdv.cancel();
    }


    private void onDelayInit() {
        // Posts a bean carrying true on RxBus to any subscriber of private-permission events.
        RxPrivatePermissionBean bean = new RxPrivatePermissionBean(true);
        RxBus.getIntanceBus().post(bean);
    }

}
