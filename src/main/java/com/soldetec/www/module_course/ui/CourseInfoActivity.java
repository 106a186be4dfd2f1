/*
 * Shows one course's detail screen. It reads a course id from the intent, asks the presenter for
 * the course data, and when SuccessData arrives it fills the price and purchase bar and builds a
 * four-page ViewPager (web detail, outline, materials, comments) under a collapsing header.
 * Purchase, comment, coupon and share actions start from the views wired in setListener and go
 * through the presenter, ARouter or the share utility; presenter callbacks such as SuccessBuy,
 * finishComment and handleCouponCollect then update the same views. The fields courseInfoBean and
 * isBuy hold the latest server state and the click handlers read them, so those handlers expect
 * SuccessData to have run first. RxBus events of type 901 and 1331 trigger a reload, and postOrder
 * posts 901 itself after a free order.
 */
package com.soldetec.www.module_course.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hss01248.dialog.StyledDialog;
import com.soldetec.www.common_coorinator.CoordinatorTabLayout;
import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.adapter.MyPagerAdapter;
import com.soldetec.www.module_course.api.CourseApiService;
import com.soldetec.www.module_course.bean.BuyBean;
import com.soldetec.www.module_course.bean.CommentsBean;
import com.soldetec.www.module_course.bean.CourseInfoBean;
import com.soldetec.www.module_course.bean.CourseInfoData;
import com.soldetec.www.module_course.bean.DownOrderBean;
import com.soldetec.www.module_course.bean.PersonalBean;
import com.soldetec.www.module_course.fragment.CommentFragment;
import com.soldetec.www.module_course.fragment.CourseOutFragment;
import com.soldetec.www.module_course.fragment.CourseWebViewFragment;
import com.soldetec.www.module_course.fragment.MaterialCourseFragment;
import com.soldetec.www.module_course.mvp.contranct.CourseInfoContranct;
import com.soldetec.www.module_course.mvp.presenter.CourseInfoPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.appconfig.ShapeTypeConfig;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.ShapeBean;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.http.exception.ApiException;
import com.wb.baselib.http.observer.BaseObserver;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.utils.BitmapUtils;
import com.wb.baselib.utils.JpushUtils;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.view.CollectCouponDialog;
import com.wb.baselib.view.CouponLayout;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.MyRatingBar;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;
import com.wb.rxbus.taskBean.RxMessageBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the view side of the course-info contract: the presenter built in onCreatePresenter
 * reports loading, empty, error and success states through the view methods below.
 */
public class CourseInfoActivity extends MvpActivity<CourseInfoPresenter> implements CourseInfoContranct.CourseInfoView {

    private MultipleStatusView multipleStatusView;
    private TopBarView topBarView;
    private CoordinatorTabLayout mCoordinatorTabLayout;
    /**
     * Read from the "course_id" extra and passed unchanged to every getCourseInfo call;
     * getStringExtra gives null when the extra is absent.
     */
    private String courseId;
    /**
     * Tab titles in page order. The array reference is final but its contents are not:
     * initViewPager overwrites index 3 with the comment count on every load.
     */
    private final String[] mTitles = {"课程详情", "开始学习", "课程资料", "课程评价"};
    /**
     * Empty until the first successful load; initFragments treats a size of zero as "first load"
     * and fills it exactly once.
     */
    private ArrayList<Fragment> mFragments;
    private ViewPager mViewPager;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Page selected after each load. It starts at 1 (the outline page) when "to_outline" is true
     * and afterwards follows the user's selection, so a reload keeps the chosen tab.
     */
    private int mCurrentPage = 0;
    /**
     * Purchase state from the latest SuccessData or SuccessBuy; it is still false for the first
     * request made in initView.
     */
    private boolean isBuy;
    private TextView isbuy_tv, price_tv, tv_classify;
    private CourseInfoBean courseInfoBean;
    private LinearLayout bottom_ll;
    /**
     * Comment dialog created by userComment; the cancel button and finishComment dismiss it.
     */
    private Dialog dialog;
    /**
     * Star rating sent with a comment; userComment resets it to 5 each time the dialog opens.
     */
    private int currentPf;
    private Dialog prefecInfodialog;
    private ImageView shareIv;
    private SmartRefreshLayout mRefreshLayout;
    private CouponLayout couponLayout;
    private View couponDivider;
    private String provinceId,cityId,countyId;
    private View priceLineView;
    /**
     * Created lazily on the first coupon click and then reused, so handleCouponCollect can update
     * the list the user is looking at.
     */
    private CollectCouponDialog collectCouponDialog;

    @Override
    protected CourseInfoPresenter onCreatePresenter() {
        return new CourseInfoPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.course_courseinfo_layout);
        courseId = getIntent().getStringExtra("course_id");
        // Index 1 is the "开始学习" page, which holds the CourseOutFragment built in initFragments.
        if (getIntent().getBooleanExtra("to_outline", false)) {
            mCurrentPage = 1;
        }
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        topBarView = (TopBarView) getViewById(R.id.topbarview);
        // The share icon sits inside the top bar's custom right-hand view rather than in the
        // activity layout.
        shareIv = (ImageView) topBarView.getRightCustomView().findViewById(R.id.iv_share);
        bottom_ll = (LinearLayout) getViewById(R.id.bottom_ll);
        bottom_ll.setVisibility(View.VISIBLE);

        // Shows content straight away; the status callbacks below can switch it to loading, empty
        // or error once the presenter answers.
        multipleStatusView.showContent();
        mCoordinatorTabLayout = (CoordinatorTabLayout) getViewById(R.id.coordinatortablayout);
        mFragments = new ArrayList<>();
        mViewPager = (ViewPager) getViewById(R.id.vp);
        isbuy_tv = (TextView) getViewById(R.id.isbuy_tv);
        price_tv = (TextView) getViewById(R.id.price_tv);
        priceLineView = getViewById(R.id.view_price_line);
        tv_classify = (TextView) getViewById(R.id.tv_classify);
        // isBuy is still false at this point; the answer comes back through SuccessData or one of
        // the status callbacks.
        mPresenter.getCourseInfo(courseId, isBuy);
        mRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        couponDivider = getViewById(R.id.coupon_divider);
        couponLayout = (CouponLayout) getViewById(R.id.coupon_layout);
        RefreshUtils.getInstance(mRefreshLayout, this).defaultRefreSh();
        // Pull-to-refresh only: load-more is switched off because the screen has a single detail
        // response and no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        // Binds the tabs to the pager now, but pages only appear once initViewPager sets the
        // adapter after the first response.
        mCoordinatorTabLayout.setBackEnable(false).setupWithViewPager(mViewPager);
        // Reloads on login events of type 901. postOrder posts this same type after a free order
        // succeeds, so a free enrolment refreshes the purchase state here.
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rxLoginBean) throws Exception {
                if (rxLoginBean.getLoginType() == 901) {
                    mPresenter.getCourseInfo(courseId, isBuy);
                }
            }
        });
        // Message type 1331 also triggers a reload with the current purchase flag.
        RxBus.getIntanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean rxMessageBean) throws Exception {
                if (rxMessageBean.getMessageType() == 1331) {
                    mPresenter.getCourseInfo(courseId, isBuy);
                }
            }
        });

        // With four pages, a limit of 3 keeps every fragment alive from any position, so
        // initFragments can refresh the same instances in place on later loads.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so that the setCurrentItem call in initCoorLayout returns to this
                // page after a reload.
                mCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The first call creates the four pages in the order of mTitles. Later calls rewrite the
     * outline's, the materials' and the comments' argument Bundles and call refresh(), so the
     * adapter keeps the same fragment instances.
     */
    private void initFragments(CourseInfoBean courseInfoBean) {
        android.util.Log.d("CourseInfoActivity", "initFragments called, isBuy: " + courseInfoBean.getInfo().getIs_buy() + ", fragments size: " + mFragments.size());
        // First load: the four pages are created in the same order as mTitles, and the casts in
        // the else branch depend on that order.
        if (mFragments.size() == 0) {
            // The detail page is a web view of the course page, e.g. course id 12 gives H5URL +
            // "/course_detail.html?id=12".
            mFragments.add(CourseWebViewFragment.newInstcace(BaseAppConfig.H5URL + "/course_detail.html?id=" + courseInfoBean.getInfo().getId()));
            mFragments.add(CourseOutFragment.newInstcace(courseInfoBean.getInfo().getIs_homework(), courseInfoBean.getList(), courseInfoBean.getInfo().getIs_buy(), courseInfoBean.getInfo().getApply_backtime()));
            mFragments.add(MaterialCourseFragment.newInstance(courseInfoBean.getMaterials(), courseInfoBean.getInfo().getTitle()));
            mFragments.add(CommentFragment.newInstance(courseInfoBean.getComments(), true));
        } else {
            android.util.Log.d("CourseInfoActivity", "Updating existing fragment with isBuy: " + courseInfoBean.getInfo().getIs_buy());
            // Later loads write the new data into the existing argument Bundles. Each unchecked
            // cast to ArrayList needs the bean to return an ArrayList at runtime; any other List
            // type throws ClassCastException.
            Bundle courseData = mFragments.get(1).getArguments();
            courseData.putParcelableArrayList("courseInfoChildData", (ArrayList<? extends Parcelable>) courseInfoBean.getList());
            courseData.putInt("hasHomework", courseInfoBean.getInfo().getIs_homework());
            courseData.putInt("isBuy", courseInfoBean.getInfo().getIs_buy());
            courseData.putLong("apply_backtime", courseInfoBean.getInfo().getApply_backtime());
            ((CourseOutFragment) mFragments.get(1)).refresh();
            mFragments.get(2).getArguments().putParcelableArrayList("myMaterialData", (ArrayList<? extends Parcelable>) courseInfoBean.getMaterials());
            ((MaterialCourseFragment) mFragments.get(2)).refresh();
            mFragments.get(3).getArguments().putParcelableArrayList("comments", (ArrayList<? extends Parcelable>) courseInfoBean.getComments());
            ((CommentFragment) mFragments.get(3)).refresh();
        }
    }

    private void initViewPager() {
        List<CommentsBean> evaluateBeans = courseInfoBean.getComments();
        // A null comment list counts as zero, so the tab reads "评价(0)"; with 7 comments it reads
        // "评价(7)".
        int evaluateSize = evaluateBeans == null ? 0 : evaluateBeans.size();
        mTitles[3] = "评价(" + evaluateSize + ")";
        // The adapter is built once. Later loads only push new titles, because initFragments has
        // already refreshed the fragments the adapter holds.
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(myPagerAdapter);
        } else {
            myPagerAdapter.setTitle(mTitles);
        }
    }

    @Override
    protected void setListener() {
        // Logged-out users are sent to the login screen with isAgainLogin set. Logged-in users
        // trigger a personal-data fetch, and the purchase continues in setPersonalData.
        isbuy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppLoginUserInfoUtils.getInstance().getUserLoginInfo() == null) {
                    ARouter.getInstance().build("/public/LoginActivity").withBoolean("isAgainLogin", true).navigation();
                } else {
                    mPresenter.getPersonalData();
                }
            }
        });
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left (back) button
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Unlike initView and the RxBus handlers, pull-to-refresh always sends true for
                // the purchase flag instead of the current isBuy.
                mPresenter.getCourseInfo(courseId, true);
            }
        });

        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list is built on every click, so share() appending four entries never
                // produces duplicates.
                ArrayList<ShapeBean> shapeBeans = new ArrayList<>();
                // courseInfoBean is only set by SuccessData, so this handler expects a course to
                // have loaded already.
                CourseInfoData infoData = courseInfoBean.getInfo();
                final String title = infoData.getTitle();
                final String content = infoData.getSubtitle();
                final String url = BaseAppConfig.H5URL + "/course_detail.html?id=" + infoData.getId();
                // Without a cover URL the app logo is shared at once and no image download
                // happens.
                if (StringUtils.isEmpty(courseInfoBean.getInfo().getCourse_cover())) {
                    Bitmap default1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
                    share(default1, title, content, shapeBeans, url);
                } else {
                    // The loading dialog stays up while Glide fetches the cover. Both the ready
                    // and the failed callbacks close it and still open the share panel.
                    showLoadV("");
                    Glide.with(CourseInfoActivity.this).load(courseInfoBean.getInfo().getCourse_cover()).asBitmap().error(R.drawable.course_default).placeholder(R.drawable.course_default).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            closeLoadV();
                            Bitmap bitmap1 = BitmapUtils.cropBitmapRight(resource);
                            share(bitmap1, title, content, shapeBeans, url);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            closeLoadV();
                            // On a failed load the error drawable is ignored and the app logo is
                            // shared instead, matching the no-cover case.
                            share(BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo), title, content, shapeBeans, url);
                        }
                    });
                }

            }
        });
    }

    /**
     * Appends the WeChat, WeChat Moments, QQ and QQ Zone targets in that order, all with the same
     * title, text, link and image, then opens the share panel. Completion, error and cancel are
     * each reported as a short toast.
     */
    private void share(Bitmap bitmap, String title, String content, ArrayList<ShapeBean> shapeBeans, String url) {
        shapeBeans.add(new ShapeBean(R.drawable.share_wx, "微信", ShapeTypeConfig.WX, title, content, url, bitmap));

        shapeBeans.add(new ShapeBean(R.drawable.share_wxp, "微信朋友圈", ShapeTypeConfig.WXP, title, content, url, bitmap));

        shapeBeans.add(new ShapeBean(R.drawable.share_qq, "QQ", ShapeTypeConfig.QQ, title, content, url, bitmap));

        shapeBeans.add(new ShapeBean(R.drawable.share_qqzone, "QQ空间", ShapeTypeConfig.QQZONE, title, content, url, bitmap));

        JpushUtils.getInstance().openShape(shapeBeans, new PlatActionListener() {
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
        }, CourseInfoActivity.this);
    }

    /**
     * True only when the nickname, area and school are non-empty and the sex is the exact string
     * "0" or "1"; null, "2" or " 1" all fail.
     */
    private boolean checkInfo(UserLoginBean bean) {
        return !StringUtils.isEmpty(bean.getUserNiceName())
                && ("0".equals(bean.getUserSex()) || "1".equals(bean.getUserSex()))
                && !StringUtils.isEmpty(bean.getArea())
                && !StringUtils.isEmpty(bean.getSchool());
    }

    /***
     * 显示加载数据
     */
    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    /***
     * 无网络
     */
    @Override
    public void NoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    /***
     * 空数据
     */
    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();
    }

    /***
     * 获取数据失败
     */
    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

    /***
     * 显示提示信息
     */
    @Override
    public void showToastMsg(String msg) {
        showLongToast(msg);
    }

    /***
     * 显示loading
     */
    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    /***
     * 取消loading
     */
    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    public void SuccessData(CourseInfoBean courseInfoBean) {
        // The log line calls getInfo() on the bean, so a response without info would fail here
        // before the view updates.
        android.util.Log.d("CourseInfoActivity", "SuccessData called, isBuy: " + courseInfoBean.getInfo().isBuy() + ", is_buy: " + courseInfoBean.getInfo().getIs_buy());
        // Also closes the dialog that postOrder leaves open on success, because that path ends in
        // a reload that arrives here.
        hidLoadDiaLog();
        // Stops the pull-to-refresh spinner whether the load came from a pull, initView or an
        // RxBus event.
        mRefreshLayout.finishRefresh();
        this.courseInfoBean = courseInfoBean;
        multipleStatusView.showContent();

        CourseInfoData data = courseInfoBean.getInfo();
        // Stored so that later reloads and SuccessBuy start from the server's state.
        isBuy = data.isBuy();
        if (AppLoginUserInfoUtils.getInstance().getUserLoginInfo() == null) {
            isbuy_tv.setText("立即购买");
        }
        tv_classify.setText(courseInfoBean.getInfo().getClassify_title());
        // Three display states: bought hides the bottom bar; refund in progress keeps the bar but
        // disables the button with "退款中"; otherwise the button is enabled and shows the price.
        if (data.isBuy()) {
            price_tv.setText("已购买");
            price_tv.setTextColor(ContextCompat.getColor(this, R.color.main_text_content));
            priceLineView.setBackgroundColor(ContextCompat.getColor(this, R.color.main_text_content));
            isbuy_tv.setEnabled(false);
            bottom_ll.setVisibility(View.GONE);
        } else if (data.isRefund()) {
            isbuy_tv.setEnabled(false);
            isbuy_tv.setText("退款中");
            bottom_ll.setVisibility(View.VISIBLE);
            price_tv.setText("退款中");
            price_tv.setTextColor(ContextCompat.getColor(this, R.color.main_text_content));
            priceLineView.setBackgroundColor(ContextCompat.getColor(this, R.color.main_text_content));
        } else {
            isbuy_tv.setText("立即购买");
            bottom_ll.setVisibility(View.VISIBLE);
            isbuy_tv.setEnabled(true);
            price_tv.setTextColor(ContextCompat.getColor(this, R.color.common_bg));
            priceLineView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_bg));
            // Free only when the price string is exactly "0.0"; a value such as "0.00" is shown as
            // "￥0.00".
            if ("0.0".equals(this.courseInfoBean.getInfo().getPrice())) {
                price_tv.setText("免费");
            } else {
                price_tv.setText("￥" + this.courseInfoBean.getInfo().getPrice());
            }
        }
        android.util.Log.d("CourseInfoActivity", "About to call initCoorLayout with isBuy: " + data.getIs_buy());
        initCoorLayout(this.courseInfoBean);
    }

    @Override
    public void initCoorLayout(CourseInfoBean bean) {
        initFragments(bean);
        initViewPager();
        mViewPager.setCurrentItem(mCurrentPage);
        mCoordinatorTabLayout.setCTitle(bean.getInfo().getTitle()).setDesTitle(bean.getInfo().getSubtitle()).setTeacherList(bean.getTeachers());
        // The header image falls back to course_default when the cover cannot be shown.
        GlideManager.getInstance().setCommonPhoto(mCoordinatorTabLayout.getImageView(), R.drawable.course_default, this, bean.getInfo().getCourse_cover(), false);
    }

    @Override
    public void SuccessBuy(BuyBean buyBean) {
        android.util.Log.d("CourseInfoActivity", "SuccessBuy called, is_buy: " + buyBean.getIs_buy());
        hidLoadDiaLog();
        multipleStatusView.showContent();
        // Only is_buy == 1 counts as bought; any other value re-enables the button and leaves the
        // price text unchanged.
        isBuy = buyBean.getIs_buy() == 1 ? true : false;
        isbuy_tv.setEnabled(!isBuy);
        if (buyBean.getIs_buy() == 1) {
            price_tv.setText("已购买");
            bottom_ll.setVisibility(View.GONE);
            price_tv.setTextColor(ContextCompat.getColor(this, R.color.main_text_content));
            priceLineView.setBackgroundColor(ContextCompat.getColor(this, R.color.main_text_content));
            android.util.Log.d("CourseInfoActivity", "Calling getCourseInfo after purchase success");
            // After a successful purchase, the full course info is reloaded so the outline and
            // materials pages get the bought state.
            mPresenter.getCourseInfo(courseId, isBuy);
        }
    }

    @Override
    public void setPersonalData(PersonalBean bean) {
        // A guard for a personal-data answer that arrives before the course itself has loaded.
        if (this.courseInfoBean == null) {
            return;
        }
        // Uses the same exact "0.0" rule as SuccessData: free courses are ordered directly without
        // leaving this screen.
        if ("0.0".equals(this.courseInfoBean.getInfo().getPrice())) {
            postOrder();
            return;
        }
        //设置了个人资料 直接去购买
        ARouter.getInstance().build("/order/again").withString("shop_id", this.courseInfoBean.getInfo().getId() + "").withString("courseImg", courseInfoBean.getInfo().getCourse_cover()).withString("teacherName", courseInfoBean.getInfo().getTeacher_ids()).withString("price", courseInfoBean.getInfo().getPrice() + "").withString("courseName", courseInfoBean.getInfo().getTitle()).navigation();
    }

    @Override
    public void closePerfectInfoView() {
        if (prefecInfodialog != null) {
            if (prefecInfodialog.isShowing()) {
                prefecInfodialog.dismiss();
            }
        }
    }

    @Override
    public void submitWork(String work_id, String courseId) {
        // Opens the homework screen with the work id, position 1 and the course id under
        // "new_work".
        ARouter.getInstance().build("/clazz/homework").withString("id", work_id).withInt("position", 1).withString("new_work", courseId).navigation();
    }

    /**
     * Places a free order. The user id comes from the login info, which is non-null here because
     * the buy button only reaches this path for logged-in users.
     */
    private void postOrder() {
        showLoadDiaLog("请稍后...");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid());
        map.put("tag_type", "1");
        map.put("shop_id", courseInfoBean.getInfo().getId() + "");
        map.put("order_type", "1");
        HttpManager.newInstance().commonRequest(HttpManager.newInstance().getService(CourseApiService.class).downOrder(map), new BaseObserver<Result<DownOrderBean>>(AppUtils.getContext()) {
            @Override
            public void onSuccess(Result<DownOrderBean> downOrderBeanResult) {
                // On success the dialog stays open: posting type 901 makes this activity's own
                // subscription reload the course, and SuccessData then hides the dialog.
                RxBus.getIntanceBus().post(new RxLoginBean(901));
            }

            @Override
            public void onFail(ApiException e) {
                // On failure the dialog is closed here and the server's message is shown.
                hidLoadDiaLog();
                showLongToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Returns true only for is_buy == 1. A value of 0 prompts the user to buy first, 2 says a
     * course withdrawal is in progress, and other values return false without a toast. A failed
     * checkLogin returns before courseInfoBean is read.
     */
    public boolean checkBuy() {
        if (!checkLogin()) {
            return false;
        }
        if (courseInfoBean.getInfo().getIs_buy() == 0) {
            showShortToast("请先购买");
        } else if (courseInfoBean.getInfo().getIs_buy() == 2) {
            showShortToast("退课中无法操作");
        }
        return courseInfoBean.getInfo().getIs_buy() == 1 ? true : false;
    }

    public RequestBody toRequestBodyOfText(String val) {
        // A null value becomes an empty plain-text body rather than a missing part.
        if (val == null)
            val = "";
        return RequestBody.create(MediaType.parse("text/plain"), val);
    }

    public void submitWork() {
        mPresenter.submitWork();
    }

    public void commentCourse() {
        userComment();
    }

    private void userComment() {
        // Builds a centered custom dialog with a rating bar, a text field, a length counter, a
        // post button and a cancel icon.
        View view = LayoutInflater.from(this).inflate(R.layout.common_comment_layout, null);
        MyRatingBar mybar = (MyRatingBar) view.findViewById(R.id.mRatingBar);
        final EditText comment_context_ed = (EditText) view.findViewById(R.id.comment_context_ed);
        TextView postCommentTv = (TextView) view.findViewById(R.id.post_comment_tv);
        ImageView cancelImg = (ImageView) view.findViewById(R.id.cancel_img);
        final TextView tv_length = (TextView) view.findViewById(R.id.tv_length);
        mybar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is truncated, e.g. 3.5 becomes 3.
                currentPf = (int) RatingCount;
            }
        });
        dialog = StyledDialog.buildCustom(view, Gravity.CENTER).show();
        // Set after show(), so each opening starts at 5 until the bar reports a change.
        currentPf = 5;
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null)
                    return;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        comment_context_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only displays the length, e.g. "好课" shows "2/200"; this listener
                // does not enforce the limit.
                String trim = s.toString();
                int length = trim.length();
                tv_length.setText(length + "/200");
            }
        });
        postCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment_context = comment_context_ed.getText().toString();
                // getText().toString() never returns null here, so only an empty entry is
                // rejected; a whitespace-only comment passes.
                if (comment_context == null || comment_context.equals("")) {
                    showToastMsg("请输入评价内容！");
                    return;
                }
                // The rating is sent as a string, e.g. 4 becomes "4". The dialog stays open until
                // finishComment dismisses it.
                mPresenter.postComment(CourseInfoActivity.this.courseInfoBean.getInfo().getId(), comment_context, currentPf + "");
            }
        });
    }

    @Override
    public void finishComment() {
        // The toast appears only when the dialog is still showing, so a dialog the user already
        // closed gets no confirmation.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                showShortToast("评价成功");
            }
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // Drops both RxBus subscriptions registered under this activity before the base class
        // tears down.
        RxBus.getIntanceBus().unSubscribe(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void showCouponLayout(List<CouponBean> list) {
        // A null or empty list hides the coupon row. The divider is hidden in both branches.
        if (list != null && list.size() != 0) {
            couponLayout.setVisibility(View.VISIBLE);
            couponDivider.setVisibility(View.GONE);
            // The coupon row receives the course price along with the list.
            couponLayout.setCouponList(list, courseInfoBean.getInfo().getPrice());
            couponLayout.setCouponImgClickListener(new CouponLayout.CouponClickListener() {
                @Override
                public void onCouponClick(List<CouponBean> couponList) {
                    if (!checkLogin()) {
                        return;
                    }
                    // The dialog and its selection listener are created on the first click. Later
                    // clicks reuse the dialog and only replace its list with the latest one passed
                    // to showCouponLayout.
                    if (collectCouponDialog == null) {
                        collectCouponDialog = new CollectCouponDialog(CourseInfoActivity.this)
                                .setCouponList(list)
                                .setOnCouponSelectDialogListener(new CollectCouponDialog.OnCouponSelectDialogListener() {
                                    @Override
                                    public void onCouponItemSelected(int position, CouponBean couponBean) {
                                        // Collection goes through the presenter with the row
                                        // position, and the result returns in handleCouponCollect.
                                        mPresenter.collectCoupon(position, couponBean.getId());
                                    }
                                });
                    } else {
                        collectCouponDialog.setCouponList(list);
                    }
                    collectCouponDialog.show();
                }
            });
        } else {
            couponLayout.setVisibility(View.GONE);
            couponDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleCouponCollect(int position, int count) {
        showShortToast("领取成功！");
        // Expects collectCouponDialog to exist, which holds because the only path here starts from
        // a selection made in that dialog.
        collectCouponDialog.updateCoupon(position, count);
    }
}
