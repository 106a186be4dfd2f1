package com.wb.baselib.helper;

import android.content.Context;

import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.utils.SharedPrefsUtil;
import com.wb.baselib.utils.prase.GsonUtils;
import com.wb.rxbus.taskBean.RxLoginBean;

/**
 * The logged-in user, kept as JSON in the preference file user_info. Null means logged out.
 */
public class AppLoginUserInfoUtils {
    private static final String FILE = "user_info";
    private static final String KEY = "user";
    private static final AppLoginUserInfoUtils INSTANCE = new AppLoginUserInfoUtils();

    public static AppLoginUserInfoUtils getInstance() {
        return INSTANCE;
    }

    public UserLoginBean getUserLoginInfo() {
        String json = SharedPrefsUtil.getValue(AppUtils.getContext(), FILE, KEY, "");
        return json.isEmpty() ? null : GsonUtils.newInstance().getBean(json, UserLoginBean.class);
    }

    public void saveLoginInfo(UserLoginBean bean) {
        SharedPrefsUtil.putValue(AppUtils.getContext(), FILE, KEY, GsonUtils.newInstance().toJson(bean));
    }

    public void clearAllInfo() {
        SharedPrefsUtil.clearName(AppUtils.getContext(), FILE);
    }

    /**
     * Takes the device off the user's pushes while the user is still known, forgets the user and
     * tells the screens that show login state, as a login does.
     */
    public void logout(Context context) {
        PushHelper.deleteAlias();
        clearAllInfo();
        RxBus.getIntanceBus().post(new RxLoginBean(99));
        RxBus.getIntanceBus().post(new RxLoginBean(1002));
    }
}
