package com.renvivo.huomiao;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.live.ui.maskview.MaskViewHelper;
import com.baijiayun.live.ui.maskview.SpHelper;
import com.baijiayun.livecore.LiveSDK;
import com.hjq.toast.Toaster;
import com.hss01248.dialog.StyledDialog;
import com.nj.baijiayun.logger.log.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.wb.baselib.BaseApplication;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.bean.AppUpdateBean;
import com.wb.baselib.bean.VersionInfo;
import com.wb.baselib.db.RealmManager;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.PushHelper;
import com.wb.baselib.http.HttpConfig;
import com.wb.baselib.utils.JpushUtils;
import com.wb.baselib.utils.SharedPrefsUtil;
import com.wb.baselib.utils.prase.GsonUtils;
import com.wb.rxbus.taskBean.RxPrivatePermissionBean;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import ly.rrnjnx.com.jshape_common.bean.ShapeConfigBean;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.HttpMethod;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

public class mApp extends BaseApplication {

    //http自定义域名
    private static final String CUSTOM_DOMAIN = "hqsedu";

    @Override
    public void onCreate() {
        super.onCreate();
        Toaster.init(this);
        StyledDialog.init(this);
        initLogger();
        initARouter();
        initMaskView();
        initNetWorkInterface();
        updateApp();
        RealmManager.init(this);
        //延迟初始化涉及敏感隐私权限相关第三方服务
        onDelayInitSensitivePrivacyPermission();
        // Runs again after the privacy event. Until app_config/reminder_key is true, only preInit
        // runs.
        initUMSDK();
        //禁止夜间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private void initLogger() {
        Logger.setEnable(false);
        Logger.setPriority(2);
        Logger.setTag("[hqsApp]");
        Logger.init(this);
    }

    private void initARouter() {
        // ARouter debug and log switches must be set before init, and only in debug builds.
        if (AppUtils.isAppDebug()) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(this);
    }

    private void initMaskView() {
        // The alpha byte 0x20 gives a mask of about 32/255, or roughly 12.5% opacity.
        MaskViewHelper.getInstance()
                .initShowMask(SpHelper.isOpenProtectEyes(this))
                .setMaskViewColor(0x20c9ac54)
                .initApplicationLife(this);
    }

    /**
     * 初始化网络配置
     */
    private void initNetWorkInterface() {
        //基本地址
        new HttpConfig.HttpConfigBuilder()
                // 基地址
                .setmBaseUrl(BaseAppConfig.BASE_URL)
                // 配置日志拦截器 true为显示
                .setmIsUseLog(true)
                //是否使用自定义的gson
                .setUseCustGson(true)
                //创建 HttpConfig 实例
                .build();

        // Without a global handler, RxJava rethrows undeliverable errors and crashes the process;
        // here they are only logged.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.e("RxJavaPlugins------>", throwable);
            }
        });
    }

    private void initBjySdk() {
        /* 设置直播自定义域名 */
        LiveSDK.customEnvironmentPrefix = CUSTOM_DOMAIN;

        // The custom domain must match LiveSDK.customEnvironmentPrefix above; both use
        // CUSTOM_DOMAIN.
        new BJYPlayerSDK.Builder(this)
                .setDevelopMode(false)
                .setCustomDomain(CUSTOM_DOMAIN)
                .setEncrypt(true)
                .build();
    }

    private void initJG() {
        List<ShapeConfigBean> beans = new ArrayList<>();
        ShapeConfigBean qqBean = new ShapeConfigBean(1, BaseAppConfig.KEY_QQ_APP_ID, BaseAppConfig.KEY_QQ_APP_KEY);
        ShapeConfigBean wxBean = new ShapeConfigBean(2, BaseAppConfig.KEY_WECHAT_APP_ID, BaseAppConfig.KEY_WECHAT_APP_SECRET);
        beans.add(qqBean);
        beans.add(wxBean);
        JpushUtils.getInstance().initJshape(this, beans, false);
        JpushUtils.getInstance().initJpush(this, false);
    }

    private void initUMSDK() {
        UMConfigure.setLogEnabled(false);
        //友盟消息通知SDK初始化
        PushHelper.preInit(this);
        // A missing value reads as false, so push stays off until the flag is stored as true.
        if (!SharedPrefsUtil.getValue(this, "app_config", "reminder_key", false)) {
            return;
        }
        // Initialising on a separate thread keeps the main process's startup from blocking on push
        // setup.
        if (UMUtils.isMainProgress(this)) {
            //主进程中在子线程初始化SDK
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        } else {
            //非主进程直接初始化
            PushHelper.init(getApplicationContext());
        }
    }

    /**
     * 检查升级
     */
    public void updateApp() {
        CheckEntity checkEntity = new CheckEntity();
        checkEntity.setMethod(HttpMethod.GET);
        checkEntity.setUrl(BaseAppConfig.BASE_URL + "api/app/getVersion/type=2");

        UpdateConfig.getConfig()
                .checkEntity(checkEntity)
                .updateChecker(new UpdateChecker() {
                    @Override
                    public boolean check(Update update) {
                        try {
                            // An update is offered only when the server code is strictly greater
                            // than the installed versionCode. A failed package lookup means no
                            // update.
                            return checkVersionCode(update.getVersionCode(), getApkVersionCode(getApplicationContext()));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                })
                .jsonParser(new UpdateParser() {
                    @Override
                    public Update parse(String s) {
                        try {
                            Logger.d("Update httpResponse : " + s);
                            AppUpdateBean appUpdateBean = GsonUtils.newInstance().getBean(s, AppUpdateBean.class);
                            Update update = new Update(s);
                            update.setUpdateTime(System.currentTimeMillis());
                            // A missing field or malformed JSON throws here, and parse then
                            // returns null.
                            VersionInfo versionInfo = appUpdateBean.getData().getVersion_list();
                            update.setUpdateUrl(versionInfo.getApk_address());
                            update.setVersionName(versionInfo.getVersion_name());
                            String versionCode = versionInfo.getVersion_code();
                            // Dots are stripped before parsing, so "2.0.6" becomes 206, which
                            // matches VERSION_CODE. Non-numeric text throws.
                            int newVersionCode = Integer.parseInt(versionCode.contains(".") ? versionCode.replace(".", "") : versionCode);
                            update.setVersionCode(newVersionCode);
                            update.setUpdateContent(versionInfo.getVersion_detail());

                            // Only an exact "0" makes the update optional. Null, empty or any
                            // other value forces it.
                            if (versionInfo.getIs_force_update() == null || versionInfo.getIs_force_update().equals("")) {
                                update.setForced(true);
                            } else {
                                if (versionInfo.getIs_force_update().equals("0")) {
                                    update.setForced(false);
                                } else {
                                    update.setForced(true);
                                }
                            }

                            // The user can never ignore this update.
                            update.setIgnore(false);
                            return update;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
    }

    private static boolean checkVersionCode(int new_version_code, int old_version_code) {
        return new_version_code > old_version_code;
    }

    public static int getApkVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    /**
     * 使用@MultiDex，在执行@Override的attachBaseContext()方法时需要同时调用MultiDex.install(this)
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must follow super.attachBaseContext, because install needs the base context
        // attached.
        MultiDex.install(this);
    }

    /**
     * Compares dotted versions numerically segment by segment. "2.0.10" vs "2.0.9" gives true, and
     * "2.1" vs "2.1.0" gives false. A non-numeric segment throws NumberFormatException.
     */
    private static boolean checkVersion(String new_Version, String old_Version) {
        String[] version1Array = new_Version.split("\\.");
        String[] version2Array = old_Version.split("\\.");
        //Math.min取version1Array.length，version2Array.length中较小的数值的下标，防止版本中的数组长度不一致报错
        for (int i = 0; i < Math.min(version1Array.length, version2Array.length); i++) {
            int newPart = Integer.parseInt(version1Array[i]);
            int oldPart = Integer.parseInt(version2Array[i]);
            if (newPart > oldPart) {
                return true;
            } else if (oldPart > newPart) {
                return false;
            }
        }
        //前面各段相同时，段数多的视为更新
        return version1Array.length > version2Array.length;
    }


    /**
     * 延迟初始化 操作敏感隐私权限的三方库
     */
    private void onDelayInitSensitivePrivacyPermission() {
        // All three inits run on every posted event, not only the first.
        RxBus.getIntanceBus().registerRxBus(this, RxPrivatePermissionBean.class, rxPrivatePermissionBean -> {
            initJG();
            initUMSDK();
            initBjySdk();
        });
    }
}
