/*
 * Shows the detail page of one discovery item, which is either a video course or a set of
 * downloadable materials. The page loads its data through the presenter using the "courseId"
 * intent extra and renders it in a status view that has a single tab. When the data is reloaded
 * after a payment or a comment, the existing outline fragment is updated instead of being rebuilt.
 * The public buy, play, share and comment methods take a period item and either go back to the
 * presenter or work with local files through Aria downloads. The file, type and isShare fields
 * carry state from the step that starts a download to the annotated completion callbacks.
 */
package com.soldetec.www.module_course.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.google.android.material.tabs.TabLayout;
import com.hss01248.dialog.StyledDialog;
import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.bean.DiscoveryDetailBean;
import com.soldetec.www.module_course.bean.DiscoveryItemBean;
import com.soldetec.www.module_course.bean.DiscoveryPeriodsBean;
import com.soldetec.www.module_course.bean.DownOrderBean;
import com.soldetec.www.module_course.bean.MyMaterialBean;
import com.soldetec.www.module_course.fragment.DiscoveryOutlineFragment;
import com.soldetec.www.module_course.helper.FileOpenHelper;
import com.soldetec.www.module_course.mvp.contranct.DiscoveryDetailContranct;
import com.soldetec.www.module_course.mvp.presenter.DiscoveryDetailPresenter;
import com.jwb.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.jwb.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.jwb.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.jwb.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.wb.baselib.adapter.CourseListTabAdapter;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.appconfig.ShapeTypeConfig;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.ShapeBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.VideoPlayHelper;
import com.wb.baselib.permissions.PerMissionsManager;
import com.wb.baselib.permissions.interfaces.PerMissionCall;
import com.wb.baselib.utils.JpushUtils;
import com.wb.baselib.view.CollectCouponDialog;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.MyRatingBar;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;
import com.wb.rxbus.taskBean.RxMessageBean;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view side of the detail contract: the presenter reports loading, empty, error, content,
 * purchase, comment, coupon and token results by calling these overrides.
 */
public class DiscoveryDetailActivity extends MvpActivity<DiscoveryDetailContranct.DiscoveryDetailPresenter> implements DiscoveryDetailContranct.DiscoveryDetailView {
    private MultipleStatusView multipleStatusView;
    private ImageView takeCouponIv;
    private TopBarView topBarView;
    private ScrollIndicatorView tabLayout;
    private ViewPager viewPager;
    private CourseListTabAdapter courseListTabAdapter;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Null until the first showContent call. The share button, play and the comment submit all
     * read it.
     */
    private DiscoveryDetailBean detailBean;
    /**
     * Holds the star rating from the comment dialog, truncated to an int. It is reset to 5 each
     * time the dialog opens and is sent along when the comment is posted.
     */
    private int currentPf;
    /**
     * The comment dialog currently open. postCommentSuccess dismisses it once the post has gone
     * through.
     */
    private Dialog dialog;
    /**
     * Created once, on the first showContent call. A non-null value means the pager has already
     * been built.
     */
    private DiscoveryOutlineFragment outlineFragment;
    private CollectCouponDialog collectCouponDialog;
    /**
     * There is one set of download fields for the whole activity. A download started later
     * overwrites the target that an earlier download's completion callback will read.
     */
    private File file;
    private String type;
    private boolean isShare;

    @Override
    protected DiscoveryDetailContranct.DiscoveryDetailPresenter onCreatePresenter() {
        return new DiscoveryDetailPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.course_discovery_detail);
        topBarView = findViewById(R.id.top_bar_view);
        multipleStatusView = findViewById(R.id.multiple_status_view);
        multipleStatusView.setContentViewResId(R.layout.course_layout_discovery_detail);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        takeCouponIv = findViewById(R.id.iv_take_coupon);
    }

    @Override
    protected void setListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                if (action == TopBarView.ACTION_LEFT) {
                    onBackPressed();
                } else if (action == TopBarView.ACTION_RIGHT_CUSTOM) {
                    // Until the detail has loaded, pressing the share button does nothing.
                    if (detailBean == null)
                        return;
                    ArrayList<ShapeBean> dataList = new ArrayList<>();
                    DiscoveryItemBean courseInfo = detailBean.getCourseInfo();
                    String title = courseInfo.getTitle();
                    String classifyId = getIntent().getStringExtra("classifyId");
                    String subjectId = getIntent().getStringExtra("subjectId");
                    // With classifyId "3", subjectId "7" and course id "12", the link is H5URL
                    // followed by "/discovery_detail.html?classify_id=3&subject_id=7&id=12".
                    String shareUrl = BaseAppConfig.H5URL + String.format("/discovery_detail.html?classify_id=%s&subject_id=%s&id=%s",
                            classifyId, subjectId, courseInfo.getId());
                    // The list starts empty here and the share helper fills it with the platform
                    // entries.
                    share(BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo),
                            title, "", dataList, shareUrl);// 填分享的url
                }
            }
        });
        // After a payment finishes, the detail is fetched again with the same courseId.
        // showContent then refreshes the existing outline, so purchased items show their new
        // state.
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean event) throws Exception {
                if (event.getLoginType() == RxLoginBean.PAY_FINISH) {
                    //刷新数据
                    mPresenter.getDiscoveryDetail(getIntent().getStringExtra("courseId"));
                }
            }
        });
    }

    /**
     * Adds four share targets in a fixed order, and each one carries the same title, text, url and
     * bitmap. The list is then handed to JPush, and each outcome (success, error or cancel) shows
     * a toast.
     */
    private void share(Bitmap bitmap, String title, String text, ArrayList<ShapeBean> dataList, String url) {
        //微信好友
        ShapeBean weiXinShapeBean = new ShapeBean(R.drawable.share_wx, "微信", ShapeTypeConfig.WX,
                title, text, url, bitmap);
        dataList.add(weiXinShapeBean);

        //微信朋友圈
        ShapeBean weiXinPYQShapeBean = new ShapeBean(R.drawable.share_wxp, "微信朋友圈", ShapeTypeConfig.WXP,
                title, text, url, bitmap);
        dataList.add(weiXinPYQShapeBean);

        //qq好友
        ShapeBean qqShapeBean = new ShapeBean(R.drawable.share_qq, "QQ", ShapeTypeConfig.QQ,
                title, text, url, bitmap);
        dataList.add(qqShapeBean);

        //QQ空间
        ShapeBean qqqZoneShapeBean = new ShapeBean(R.drawable.share_qqzone, "QQ空间", ShapeTypeConfig.QQZONE,
                title, text, url, bitmap);
        dataList.add(qqqZoneShapeBean);

        JpushUtils.getInstance().openShape(dataList, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showShortToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showShortToast("分享取消");
            }
        }, this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registration lets the @Download-annotated taskComplete and taskFail receive events for
        // this activity. It is paired with unRegister in onDestroy.
        Aria.download(this).register();
        mPresenter.getDiscoveryDetail(getIntent().getStringExtra("courseId"));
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
        multipleStatusView.showEmpty();
    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    public void showContent(DiscoveryDetailBean detailBean) {
        // The bean is stored before the early return, so that play, comment and share use the
        // newest data even on a reload.
        this.detailBean = detailBean;
        multipleStatusView.showContent();
        topBarView.getCenterTextView().setText(detailBean.getCourseInfo().getTitle());
        // A reload (after paying or commenting) refreshes the outline page already shown.
        if (outlineFragment != null) {
            outlineFragment.update(detailBean.getChapterList());
            return;
        }
        //tabLayout
        ArrayList<String> strings = new ArrayList<>();
        // The course flag chooses both the tab title and how the outline fragment presents its
        // chapters. There is only ever one tab.
        if (detailBean.getCourseInfo().isCourse()) {
            strings.add("视频列表");
        } else {
            strings.add("资料列表");
        }
        ArrayList<Fragment> fragments = new ArrayList<>();

        outlineFragment = DiscoveryOutlineFragment.newInstance(detailBean.getChapterList(),
                detailBean.getCourseInfo().isCourse());
        fragments.add(outlineFragment);
        //tabLayout
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setSplitAuto(true);
        tabLayout.setOnTransitionListener(
                new OnTransitionTextListener() {
                    @Override
                    public TextView getTextView(View tabItemView, int position) {
                        return tabItemView.findViewById(R.id.test_tv);
                    }
                }.setColor(this.getResources().getColor(R.color.common_bg), Color.BLACK));
        // The bar under the selected tab uses the same common_bg color as the tab text, with a
        // height of 4 and a width of 50dp converted to pixels.
        ColorBar colorBar = new ColorBar(this, this.getResources().getColor(R.color.common_bg), 4);
        tabLayout.setScrollBar(colorBar);
        colorBar.setWidth(DensityUtil.dp2px(50));
        indicatorViewPager = new IndicatorViewPager(tabLayout, viewPager);
        courseListTabAdapter = new CourseListTabAdapter(getSupportFragmentManager(), this, fragments, strings, false);
        indicatorViewPager.setAdapter(courseListTabAdapter);
    }

    private void setUpIndicatorWidth(TabLayout tabLayout, int startMargin, int endMargin) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout llTab = null;
        try {
            if (tabStrip != null) {
                llTab = (LinearLayout) tabStrip.get(tabLayout);
            }
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(DensityUtil.dp2px(startMargin));
                    params.setMarginEnd(DensityUtil.dp2px(endMargin));
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buySuccess(DiscoveryPeriodsBean bean) {
        // The item is marked as bought locally and pushed to the outline without a reload. This
        // needs outlineFragment to exist, which means showContent must already have run.
        bean.setIsBuy(1);//购买成功
        outlineFragment.notify(bean);
    }

    @Override
    public void postCommentSuccess(DiscoveryPeriodsBean bean) {
        //刷新数据
        mPresenter.getDiscoveryDetail(getIntent().getStringExtra("courseId"));
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void againOrder(DownOrderBean bean) {
        Intent orderIntent = new Intent(DiscoveryDetailActivity.this, DiscoveryAgainOrderActivity.class);
        // The order bean travels under the "data" extra to the re-order screen.
        orderIntent.putExtra("data", bean);
        startActivity(orderIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the RxBus subscription from setListener and the Aria registration from processLogic
        // are released here.
        RxBus.getIntanceBus().unSubscribe(this);
        Aria.download(this).unRegister();
    }

    @Override
    public void showCouponLayout(final List<CouponBean> list) {
        // A null or empty coupon list hides the coupon icon and leaves no click listener set.
        if (list == null || list.size() == 0) {
            takeCouponIv.setVisibility(View.GONE);
            return;
        }

        takeCouponIv.setVisibility(View.VISIBLE);
        takeCouponIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login, the tap returns before any dialog is built or shown.
                if (!checkLogin())
                    return;

                // The dialog is built lazily, the first time it is needed. Later taps pass in the
                // current list, so coupons from a newer presenter result are displayed.
                if (collectCouponDialog == null) {
                    collectCouponDialog = new CollectCouponDialog(DiscoveryDetailActivity.this)
                            .setCouponList(list)
                            .setOnCouponSelectDialogListener(new CollectCouponDialog.OnCouponSelectDialogListener() {
                                @Override
                                public void onCouponItemSelected(int position, CouponBean bean) {
                                    // The row position goes to the presenter so that
                                    // handleCouponCollect can update that same row.
                                    mPresenter.collectCoupon(position, bean.getId());
                                }
                            });
                } else {
                    collectCouponDialog.setCouponList(list);
                }

                collectCouponDialog.show();
            }
        });
    }

    @Override
    public void handleCouponCollect(int couponIndex, int couponStatus) {
        showShortToast("领取成功！");
        // collectCouponDialog is non-null at this point, because a collection can only be started
        // from inside the dialog.
        collectCouponDialog.updateCoupon(couponIndex, couponStatus);
    }

    @Override
    public void finishWithNoData() {
        // Other RxBus subscribers are notified before this screen closes.
        RxBus.getIntanceBus().post(new RxMessageBean(332, null, null));
        finish();
    }

    @Override
    public void successToken(BjyTokenData data) {
        VideoPlayHelper.handleTokenData(this, data, false, true);
    }

    public void buy(DiscoveryPeriodsBean bean) {
        mPresenter.downOrder(bean);
    }

    public void play(final DiscoveryPeriodsBean item) {
        // Course items ask the presenter for a playback token, and successToken hands it to the
        // video helper. Material items are opened as files. detailBean must already be loaded.
        if (detailBean.getCourseInfo().isCourse())
            mPresenter.getBjyToken(item);
        else
            open(item);
    }

    /**
     * 打开
     */
    private void open(final DiscoveryPeriodsBean item) {
        // Every step below runs only after the storage permission check reports back.
        PerMissionsManager.newInstance().getUserPerMissions(this, new PerMissionCall() {
            @Override
            public void userPerMissionStatus(boolean isPer) {
                if (isPer) {
                    MyMaterialBean bookBean = item.getFile();
                    String fileType = bookBean.getGenre();
                    // Images are opened straight from their URL, with no download.
                    if (FileOpenHelper.isImage(fileType)) {
                        FileOpenHelper.openImage(DiscoveryDetailActivity.this, bookBean.getFileUrl());
                        return;
                    }
                    // The MIME type is kept in a field so that taskComplete can open the
                    // downloaded file with it.
                    type = FileOpenHelper.getFileType(fileType);
                    // A genre that maps to the wildcard type cannot be opened on the device, so
                    // the user is sent to a PC instead.
                    if ("*/*".equals(type)) {
                        showShortToast("亲,请登录PC查看");
                        return;
                    }

                    // The local path comes from the material title. An existing file is opened
                    // directly instead of being downloaded again.
                    file = FileOpenHelper.makeFile(DiscoveryDetailActivity.this, bookBean.getTitle());
                    if (file.exists()) {
                        //打开文件
                        FileOpenHelper.openFiles(DiscoveryDetailActivity.this, file.getPath(), type);
                    } else {
                        // A false value tells taskComplete to open the file rather than share it.
                        isShare = false;
                        showLoadDiaLog("正在下载...");
                        Aria.download(DiscoveryDetailActivity.this)
                                .load(bookBean.getFileUrl())
                                .setFilePath(file.getPath())
                                .start();
                    }
                } else {
                    showShortToast("请先开启读写手机存储权限");
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        // The loading dialog is closed first, whatever happens next.
        hidLoadDiaLog();
        // The file field only has a value once open or share has set a download target.
        if (file == null)
            return;

        if (isShare) {
            FileOpenHelper.shareFile(file.getPath(), DiscoveryDetailActivity.this);
        } else {
            // Only open sets type, so a download that was not started by open cannot be opened
            // here.
            if (type == null)
                return;
            //打开文件
            FileOpenHelper.openFiles(DiscoveryDetailActivity.this, file.getPath(), type);
        }
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task) {
        // On failure only a toast is shown. The file, type and isShare fields keep their values
        // until the next open or share.
        hidLoadDiaLog();
        showShortToast("打开失败");
    }

    /**
     * Uses the same title-based local file as open. This path makes no permission request and no
     * type check.
     */
    public void share(DiscoveryPeriodsBean item) {
        MyMaterialBean bookBean = item.getFile();
        item.getTitle().trim();
        file = FileOpenHelper.makeFile(DiscoveryDetailActivity.this, bookBean.getTitle());
        if (file.exists()) {
            FileOpenHelper.shareFile(file.getPath(), DiscoveryDetailActivity.this);
        } else {
            showLoadDiaLog("正在下载...");
            // The flag is set before the download starts, so that taskComplete shares the file
            // instead of opening it.
            isShare = true;
            Aria.download(this)
                    .load(bookBean.getFileUrl())
                    .setFilePath(file.getPath())
                    .start();
        }
    }

    public void comment(final DiscoveryPeriodsBean item) {
        // Builds a centered dialog with a rating bar, a text box with a character counter, a
        // cancel button and a post button.
        View commentDialogView = LayoutInflater.from(this).inflate(R.layout.common_comment_layout, null);
        MyRatingBar mRatingBar = commentDialogView.findViewById(R.id.mRatingBar);
        final EditText comment_context_ed = commentDialogView.findViewById(R.id.comment_context_ed);
        TextView postButton = commentDialogView.findViewById(R.id.post_comment_tv);
        ImageView cancelImg = commentDialogView.findViewById(R.id.cancel_img);
        final TextView tv_length = commentDialogView.findViewById(R.id.tv_length);
        mRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is truncated, so 3.5 stars becomes 3.
                currentPf = (int) RatingCount;
            }
        });
        //初始化
        currentPf = 5;
        // The dialog is kept in a field so that postCommentSuccess can dismiss it.
        dialog = StyledDialog.buildCustom(commentDialogView, Gravity.CENTER).show();
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking for null and for whether the dialog is showing means a repeated tap
                // does nothing.
                if (dialog == null)
                    return;
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
        //监听输入框的字数改变
        comment_context_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter only displays the length, for example 37 characters shows "37/200".
                // This code does not enforce the 200 limit.
                int i = editable.toString().length();
                tv_length.setText(i + "/200");
            }

        });
        //提交评论
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入框内容
                String commentContext = comment_context_ed.getText().toString();
                // An empty comment shows a toast and does not reach the presenter.
                if (commentContext == null || commentContext.equals("")) {
                    showToastMsg("请输入评价内容！");
                } else {
                    // Sends the course id, the item, the text and the current rating. The result
                    // comes back through postCommentSuccess.
                    mPresenter.postComment(detailBean.getCourseInfo().getId(), item, commentContext, currentPf);
                }
            }
        });
    }
}
