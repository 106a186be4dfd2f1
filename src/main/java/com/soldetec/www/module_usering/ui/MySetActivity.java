/*
 * Builds the settings screen: a vertical list of nine rows whose labels come from titles, plus a
 * logout button, a top bar and an underlined beianTv text link. The anonymous adapter binds each
 * row by its position, and that position also serves as the row's TYPE_ constant, so the order of
 * titles must match those constants. A row click opens another screen, asks to clear the image
 * cache, or runs an update check, and the eye-protect row's switch toggles the eye-protection
 * mask. The update check works in two steps: updateApp fills the shared update configuration with
 * the request, parser and version comparison, and the click handler then starts the check with a
 * strategy that shows both dialogs.
 */
package com.soldetec.www.module_usering.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.maskview.MaskViewHelper;
import com.baijiayun.live.ui.maskview.SpHelper;
import com.hjq.toast.Toaster;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.soldetec.www.module_usering.R;
import com.nj.baijiayun.logger.log.Logger;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.bean.AppUpdateBean;
import com.wb.baselib.bean.VersionInfo;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.helper.PrivacyHelper;
import com.wb.baselib.helper.PushHelper;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.utils.ToActivityUtil;
import com.wb.baselib.utils.cache.GlideCatchUtil;
import com.wb.baselib.utils.prase.GsonUtils;
import com.wb.baselib.view.CommonLineDividerDecoration;
import com.wb.baselib.view.TopBarView;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.HttpMethod;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;
import org.lzh.framework.updatepluginlib.model.UpdateParser;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

public class MySetActivity extends BaseActivity {
    private TopBarView topBarView;

    private TextView logOut;
    private RecyclerView recyclerView;


    /**
     * Row labels in display order; index i is the row at adapter position i and must line up with
     * the TYPE_ constants below, e.g. index 3 is the cache row matched by TYPE_CLEAR_CACHE. Its
     * length sets getItemCount, so adding a label adds a row.
     */
    final String[] titles = {"账户与安全", "家长监管", "护眼模式","清除缓存", "问题反馈", "关于我们", "隐私政策", "用户协议", "版本号"};
    private TextView beianTv;
    /**
     * 帐号与安全
     */
    private static final int TYPE_ACCOUNT = 0;
    /**
     * 家长监管
     */
    private static final int TYPE_SUPERVISION = 1;
    /**
     * 护眼模式
     */
    private static final int TYPE_EYE_PROTECT = 2;
    /**
     * 清除缓存
     */
    private static final int TYPE_CLEAR_CACHE = 3;
    /**
     * 问题反馈
     */
    private static final int TYPE_FEED_BACK = 4;
    /**
     * 关于我们
     */
    private static final int TYPE_ABOUT_WE = 5;
    /**
     * 隐私协议
     */
    private static final int TYPE_PRIVACY_POLICY = 6;
    /**
     * 用户协议
     */
    private static final int TYPE_USER_AGREEMENT = 7;
    /**
     * 版本号
     */
    private static final int TYPE_VERSION = 8;

    /**
     * Kept as a field so clearCache can refresh the cache-size row after the cache is emptied.
     */
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_set);
        // initView must run before setListener, because setListener attaches handlers to the views
        // that initView looks up; processLogic is not called here.
        initView(savedInstanceState);
        setListener();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBarView = (TopBarView)getViewById(R.id.topbarview);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        logOut = (TextView)getViewById(R.id.btn_logout);
        beianTv=(TextView)getViewById(R.id.beian_tv);
        topBarView.getCenterTextView().setText("设置");
        topBarView.getRightTextView().setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // Divider between rows: half a dp thick, inset 15 on the left and right.
        CommonLineDividerDecoration decoration = new CommonLineDividerDecoration(this, RecyclerView.VERTICAL)
                .setLineColor(ContextCompat.getColor(this, R.color.base_color_eaeaea))
                .setLineWidthPx(DensityUtil.dp2px(0.5f))
                .setLinePaddingDp(15, 0, 15, 0);
        recyclerView.addItemDecoration(decoration);

        // Rows are bound purely by position; there is no per-row data object, so the TYPE_
        // constants decide both what a row shows and what its click does.
        adapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(MySetActivity.this).inflate(R.layout.user_recyclet_item_set, parent, false);
                return new ViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                // Each bind first resets the content text, its visibility and the switch, since
                // holders are recycled and a holder that showed the eye switch, a size or a
                // version may be reused at another position.
                holder.contentTv.setVisibility(View.VISIBLE);
                holder.contentTv.setText("");
                holder.switchCb.setVisibility(View.GONE);
                holder.titleTv.setText(titles[position]);
                // Only three positions fill the right side: the eye switch, the current cache size
                // and the installed versionName; every other row keeps an empty content text.
                switch (position){
                    case TYPE_EYE_PROTECT:
                        holder.contentTv.setVisibility(View.GONE);
                        holder.switchCb.setVisibility(View.VISIBLE);
                        // The checkbox reflects the stored preference; toggling it opens or closes
                        // the mask overlay and then saves the new state, so the screen and the
                        // stored flag change together.
                        holder.switchCb.setChecked(SpHelper.isOpenProtectEyes(MySetActivity.this));
                        holder.switchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    MaskViewHelper.getInstance().open(MySetActivity.this);
                                }else {
                                    MaskViewHelper.getInstance().close(MySetActivity.this);
                                }
                                SpHelper.setProtectEyes(MySetActivity.this,isChecked);
                            }
                        });
                        break;
                    case TYPE_CLEAR_CACHE:
                        String allCacheSize = GlideCatchUtil.getInstance(MySetActivity.this).getCacheSize();
                        holder.contentTv.setText(allCacheSize);
                        break;
                    case TYPE_VERSION:
                        try {
                            // Reads the installed package's versionName; if the lookup fails, the
                            // exception is printed and the text stays empty.
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            holder.contentTv.setText(packageInfo.versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }

                // The listener captures this bind's position, so a click acts on the row type it
                // was bound for.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position){
                            case TYPE_CLEAR_CACHE:
                                clearCache();
                                break;
                            case TYPE_FEED_BACK:
                                ToActivityUtil.newInsance().toNextActivity(MySetActivity.this, FeedBackactivity.class);
                                break;
                            case TYPE_ABOUT_WE:
                                ToActivityUtil.newInsance().toNextActivity(MySetActivity.this, AboutWeActivity.class);
                                break;
                            case TYPE_ACCOUNT:
                                startActivity(new Intent(MySetActivity.this, AccountSecurityActivity.class));
                                break;
                            case TYPE_SUPERVISION:
                                startActivity(new Intent(MySetActivity.this, SupervisionActivity.class));
                                break;
                            case TYPE_PRIVACY_POLICY:
                                PrivacyHelper.getInstance().jumpToProtocol(MySetActivity.this,"1");
                                break;
                            case TYPE_USER_AGREEMENT:
                                PrivacyHelper.getInstance().jumpToProtocol(MySetActivity.this,"2");
                                break;
                            case TYPE_VERSION:
                                // updateApp must run first: it sets the check URL, the parser and
                                // the version comparison on the shared UpdateConfig that this
                                // check then uses.
                                updateApp();

                                // The strategy shows the update dialog and the download dialog and
                                // installs automatically once the download finishes.
                                UpdateBuilder.create().strategy(new UpdateStrategy() {
                                    @Override
                                    public boolean isShowUpdateDialog(Update update) {
                                        return true;
                                    }

                                    @Override
                                    public boolean isAutoInstall() {
                                        return true;
                                    }

                                    @Override
                                    public boolean isShowDownloadDialog() {
                                        return true;
                                    }
                                }).check();
                                break;
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        };
        recyclerView.setAdapter(adapter);
        // setFlags replaces every paint flag with underline only, so anti-aliasing is switched
        // back on in the next step.
        beianTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        beianTv.getPaint().setAntiAlias(true);
    }

    /**
     * Configures, but does not start, the update check: a GET to the version endpoint, a parser
     * that turns the response into an Update, and a checker that decides whether that Update is
     * newer than the installed app.
     */
    public void updateApp() {
        CheckEntity checkEntity = new CheckEntity();
        checkEntity.setMethod(HttpMethod.GET);
        checkEntity.setUrl(BaseAppConfig.BASE_URL + "api/app/getVersion/type=2");

        UpdateConfig.getConfig().checkEntity(checkEntity).updateChecker(new UpdateChecker() {
            @Override
            public boolean check(Update update) {
                // Compares the parsed remote code with the installed versionCode; an equal or
                // lower remote value shows a "you already have the latest version" toast and
                // returns false, and a failed package lookup also returns false without a toast.
                try {
                    if (checkVersionCode(update.getVersionCode(), getApkVersionCode(getApplicationContext()))) {
                        return true;
                    }else {
                        Toaster.show("您已经是最新版本");
                        return false;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }).jsonParser(new UpdateParser() {
            @Override
            public Update parse(String httpResponse) {
                try{
                    Logger.d("Update httpResponse : "+ httpResponse);
                    // Any exception here, such as a missing data or version_list object or a
                    // non-numeric code, is caught below and the parser returns null.
                    AppUpdateBean appUpdateBean = GsonUtils.newInstance().getBean(httpResponse, AppUpdateBean.class);
                    Update update = new Update(httpResponse);

                    update.setUpdateTime(System.currentTimeMillis());
                    VersionInfo  versionInfo = appUpdateBean.getData().getVersion_list();
                    update.setUpdateUrl(versionInfo.getApk_address());
                    update.setVersionName(versionInfo.getVersion_name());
                    // The server's version code may be dotted; dots are stripped before parsing,
                    // so "1.2.3" becomes 123 and "1.10" becomes 110, which is then compared as an
                    // integer with the installed versionCode.
                    String versionCode =versionInfo.getVersion_code();
                    if (versionCode.contains(".")){
                        versionCode = versionCode.replace(".","");
                    }
                    update.setVersionCode(Integer.parseInt(versionCode));
                    update.setUpdateContent(versionInfo.getVersion_detail());
                    // A missing or empty is_force_update marks the update forced; only the exact
                    // string "0" makes it optional, and any other value also forces it.
                    if (versionInfo.getIs_force_update()==null ||versionInfo.getIs_force_update().equals("")){
                        update.setForced(true);
                    }else {
                        if (versionInfo.getIs_force_update().equals("0")) {
                            update.setForced(false);
                        }else {
                            update.setForced(true);
                        }
                    }

                    // Ignoring is turned off, so this version is offered each time the check runs.
                    update.setIgnore(false);
                    return update;

                }catch (Exception e){
                    e.printStackTrace();
                }

                return null;
            }

        });

    }

    /**
     * Returns the installed int versionCode; a lookup failure is thrown to the caller, where check
     * turns it into false.
     */
    public int getApkVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageManager manager = context.getPackageManager();
        return manager.getPackageInfo(context.getPackageName(), 0).versionCode;
    }
    @Override
    protected void setListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left top-bar action closes the screen; other actions are ignored.
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });

        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the user out through the shared login helper, then closes this screen.
                AppLoginUserInfoUtils.getInstance().logout(MySetActivity.this);
                finish();
            }
        });

        beianTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                ToActivityUtil.newInsance().toNextActivity(MySetActivity.this, BeianWeActivity.class);
            }
        });
    }

    /**
     * Asks for confirmation first; on the first button the image cache is cleared and row
     * TYPE_CLEAR_CACHE is rebound, so onBindViewHolder reads the size again and shows the new
     * value.
     */
    private void clearCache() {
        StyledDialog.buildIosAlert("", "确定清除本地缓存?", new MyDialogListener() {
            @Override
            public void onFirst() {
                GlideManager.getInstance().clearCache(getApplicationContext());
                adapter.notifyItemChanged(TYPE_CLEAR_CACHE);
            }

            @Override
            public void onSecond() {
                // The second button only calls dismissLoading; nothing is cleared.
                StyledDialog.dismissLoading();
            }
        }).show();

    }

    /**
     * Holds the three views of one row (the label, the right-hand text and the switch), looked up
     * once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView contentTv;
        AppCompatCheckBox switchCb;
        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            contentTv = (TextView) itemView.findViewById(R.id.tv_content);
            switchCb = (AppCompatCheckBox) itemView.findViewById(R.id.cb_switch);
        }
    }

    @Override
    public void onDestroy() {
        // Drops this activity's RxBus subscriptions before the base class tears down.
        RxBus.getIntanceBus().unSubscribe(this);
        super.onDestroy();
    }

    /**
     * 更新推送别名
     */
    private void updateAlias(){
        if (AppLoginUserInfoUtils.getInstance().getUserLoginInfo() != null) {
            PushHelper.setAlias(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
        }else {
            PushHelper.deleteAlias();
        }
    }

    /**
     * True only when the remote code is strictly greater, e.g. remote 124 against local 123 is
     * true and 123 against 123 is false.
     */
    private boolean checkVersionCode(int remoteVersionCode,int localVersionCode) {
        boolean b ;
        if (remoteVersionCode > localVersionCode) {
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void showLoadV(String msg) {

    }

    @Override
    public void closeLoadV() {

    }
}
