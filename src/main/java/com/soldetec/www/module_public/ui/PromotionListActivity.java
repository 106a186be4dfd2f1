/*
 * Shows a list of promotion items and lets the user filter them by class and subclass and share
 * any item. processLogic asks the presenter to check the user's promoter status and to load the
 * filter classes, and the results come back through the view methods. showProtocolDialog shows an
 * agreement page; confirming calls becomePromoter, and loadPromotionInfo then closes that dialog
 * and loads the first page. Refresh and load-more stay off until dataSuccess delivers data. A
 * share tap asks the presenter for share info, and share(ShareInfo, PromotionBean) loads the cover
 * bitmap before the share panel opens with four targets.
 */
package com.soldetec.www.module_public.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.adapter.PromotionCommonAdapter;
import com.soldetec.www.module_public.bean.PromotionBean;
import com.soldetec.www.module_public.bean.ShareInfo;
import com.soldetec.www.module_public.dialog.PromotionSearchDialog;
import com.soldetec.www.module_public.mvp.controller.PromotionListContact;
import com.soldetec.www.module_public.mvp.presenter.PromotionListPresenter;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.appconfig.ShapeTypeConfig;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.ShapeBean;
import com.wb.baselib.utils.JpushUtils;
import com.wb.baselib.utils.RefreshUtils;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.view.CommonDialog;
import com.wb.baselib.view.CommonLineDividerDecoration;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromotionListActivity extends MvpActivity<PromotionListContact.APromotionListPresenter>
        implements PromotionListContact.IPromotionListView {

    private TopBarView mTopBarView;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    private View rightCustomView;
    private View rlSearch;
    private TextView tvSearch;
    private ImageView ivSearch;
    /**
     * Created on the first tap of the search button and reused after that; onDestroy releases it.
     */
    private PromotionSearchDialog searchDialog;
    protected MultipleStatusView multipleStatusView;
    protected SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    protected PromotionCommonAdapter mAdapter;
    /**
     * Kept as a field so loadPromotionInfo can close the agreement dialog once the presenter
     * reports success.
     */
    private CommonDialog commonDialog;
    /**
     * Created once and reused each time the agreement dialog is shown. It is added to the new
     * dialog's container and removed again on dismiss, so it never has a parent when it is added.
     * onDestroy destroys it.
     */
    private WebView webView;

    @Override
    protected PromotionListContact.APromotionListPresenter onCreatePresenter() {
        return new PromotionListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_promotion_list);
        mTopBarView = (TopBarView) getViewById(R.id.top_bar_view);
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // The refresh layout becomes the status view's content, so refreshLayout and recyclerView
        // below are looked up inside multipleStatusView, not in the activity layout.
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);
        rightCustomView = mTopBarView.getRightCustomView();
        // When the top bar has no right custom view, the three search views stay null. setListener
        // and onUpdateSearchStatus then skip them.
        if (rightCustomView != null) {
            rlSearch = rightCustomView.findViewById(R.id.rl_promotion_list_search_layout);
            tvSearch = rightCustomView.findViewById(R.id.tv_promotion_list_search_title);
            ivSearch = rightCustomView.findViewById(R.id.iv_promotion_list_search_icon);
        }
        mRefreshLayout = multipleStatusView.findViewById(R.id.refreshLayout);
        RefreshUtils.getInstance(mRefreshLayout, this).defaultRefreSh();
        // Both gestures stay off until dataSuccess turns them on, so the user cannot start a list
        // load before the first page arrives.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = multipleStatusView.findViewById(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        CommonLineDividerDecoration decoration = new CommonLineDividerDecoration(this, RecyclerView.VERTICAL)
                .setLineColor(getResources().getColor(R.color.main_bg_grey))
                .setLineWidthPx(DensityUtil.dp2px(1));
        // Insets each divider 10 dp on the left and right and 0 on the top and bottom.
        decoration.setLinePaddingDp(10, 0, 10, 0);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new PromotionCommonAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Every top-bar action goes back, whatever the action code.
                onBackPressed();
            }
        });
        if (rlSearch != null) {
            rlSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the filter button selected while the dropdown is open. onSearch then
                    // sets the final state from the chosen ids.
                    onUpdateSearchStatus(true);
                    showSearchDialog();
                }
            });
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // false asks for the next page. onRefresh and loadPromotionInfo pass true to
                // reload from the first page.
                mPresenter.getCourseList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getCourseList(true);
            }
        });
        // Item taps are accepted but do nothing. Shares go through the separate share listener
        // below.
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<PromotionBean>() {
            @Override
            public void onItemClick(int type, View view, PromotionBean item) {

            }
        });
        mAdapter.setOnShareListener(new PromotionCommonAdapter.OnShareListener() {
            @Override
            public void onShareClick(PromotionBean item) {
                handleShare(item);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both requests start here. Their outcomes arrive later through the view callbacks, such
        // as showProtocolDialog, loadPromotionInfo, failLoad and the status methods.
        mPresenter.checkIsBecome();
        mPresenter.getCourseClassify();
    }

    @Override
    public void failLoad() {
        // Closes the screen when the presenter reports that loading failed.
        finish();
    }

    @Override
    public void showProtocolDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.public_layout_promotion_protocal
                , null);
        CheckBox agreeProtocolCb = view.findViewById(R.id.cb_agree_protocol);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        FrameLayout containerFl = view.findViewById(R.id.fl_container);
        // The WebView is built and configured only on the first call. Later calls reuse the same
        // instance and its settings.
        if (webView == null) {
            webView = new WebView(this);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //覆写shouldOverrideUrlLoading实现内部显示网页
                    view.loadUrl(url);
                    // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                    return true;
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setSavePassword(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
        }
        // This works on a second showing only because the dismiss listener below has detached the
        // WebView from the earlier dialog's container.
        containerFl.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The agreement page address is the configured H5 base URL plus a fixed page name.
        String loadUrl = BaseAppConfig.H5URL + "/xieyi.html";
        webView.loadUrl(loadUrl);
        commonDialog = new CommonDialog(this)
                .setCustomView(view)
                .setMaxHeightScale(0.8f)
                .setWidthScale(0.85f);
        commonDialog.show();
        // Declining closes the dialog and leaves the screen, so the list cannot be used without
        // agreeing.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox must be ticked. If it is not, a toast explains why and the dialog
                // stays open.
                if (!agreeProtocolCb.isChecked()) {
                    showShortToast(R.string.public_check_protocol_tip);
                    return;
                }
                // The dialog stays open after this call. It closes only when loadPromotionInfo
                // runs.
                mPresenter.becomePromoter();
            }
        });
        // Detaches the shared WebView so the next showProtocolDialog can add it to a new
        // container.
        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                containerFl.removeView(webView);
            }
        });
        // With back and outside touches disabled, the only ways out are the cancel button or a
        // successful loadPromotionInfo.
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void loadPromotionInfo() {
        // commonDialog is null when the agreement dialog was never shown, so this call can come
        // before any dialog exists.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        mPresenter.getCourseList(true);
    }

    @Override
    public void share(ShareInfo data, PromotionBean item) {
        // A null share info ends the share silently: no toast and no panel.
        if (data == null) {
            return;
        }
        // A fresh list for each share. The private share method appends the four target entries to
        // it.
        ArrayList<ShapeBean> shapeBeans = new ArrayList<>();
        // Without a cover, sharing starts at once with no image. With a cover, a loading dialog
        // shows until the bitmap is ready or fails, and sharing starts from the Glide callback.
        if (StringUtils.isEmpty(item.getCourse_cover())) {
            share(null, item.getTitle(), item.getTitle(), shapeBeans, data.getQrCode());
        } else {
            showLoadV("");
            Glide.with(this).load(item.getCourse_cover()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    closeLoadV();
                    share(resource, item.getTitle(), item.getTitle(), shapeBeans, data.getQrCode());
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    closeLoadV();
                    share(null, item.getTitle(), item.getTitle(), shapeBeans, data.getQrCode());
                }
            });
        }
    }

    @Override
    public void showNoMoreToast() {
        showShortToast("没有更多了");
    }

    @Override
    public void loadFinish(boolean isMore) {
        // Hands isMore to RefreshUtils, which controls how the refresh layout finishes its current
        // gesture.
        RefreshUtils.getInstance(mRefreshLayout, this).isLoadData(isMore);
    }

    @Override
    public void dataSuccess(List<PromotionBean> data, boolean isMore) {
        // Switches the status view from loading, empty or error back to the list before the items
        // are added.
        multipleStatusView.showContent();
        mAdapter.addAll(data, isMore);
        // Turns on refresh and load-more after the first successful page. They stay on for later
        // pages.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
    }

    /**
     * 分享操作
     */
    private void share(Bitmap bitmap, String title, String content, ArrayList<ShapeBean> shapeBeans, String qrCode) {
        // All four entries share the same title, content, QR code and bitmap. The bitmap is null
        // when there is no cover or the cover failed to load. Callers pass the item title as both
        // title and content.
        shapeBeans.add(new ShapeBean(R.drawable.share_wx,
                "微信", ShapeTypeConfig.WX, title, content,
                qrCode, bitmap));
        shapeBeans.add(new ShapeBean(R.drawable.share_wxp,
                "微信朋友圈", ShapeTypeConfig.WXP, title, content,
                qrCode, bitmap));
        shapeBeans.add(new ShapeBean(R.drawable.share_qq,
                "QQ", ShapeTypeConfig.QQ, title, content,
                qrCode, bitmap));
        shapeBeans.add(new ShapeBean(R.drawable.share_qqzone,
                "QQ空间", ShapeTypeConfig.QQZONE, title, content,
                qrCode, bitmap));

        // Opens the share panel with the four entries. The listener only shows a toast for the
        // outcome on the chosen platform.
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
        }, this);
    }

    private void handleShare(PromotionBean item) {
        // The share info is fetched first. The presenter's result comes back through
        // share(ShareInfo, PromotionBean).
        mPresenter.getShareInfo(item);
    }

    @Override
    public void showToastMsg(String message) {
        showShortToast(message);
    }

    @Override
    public void showLoadV(String message) {
        showLoadDiaLog(message);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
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
    public void onDestroy() {
        super.onDestroy();
        // webView is null when the agreement dialog was never shown. Teardown errors are logged,
        // and the field is cleared either way.
        if (webView != null) {
            try {
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                Log.e("PromotionActivity", e.getMessage());
            }
            webView = null;
        }
        // Releases the dropdown only if the search button was ever tapped.
        if (searchDialog != null) {
            searchDialog.onDestroy();
            searchDialog = null;
        }
    }

    /**
     * 显示筛选弹框
     */
    private void showSearchDialog() {
        // The dialog is built once, but it gets new class data and a new listener each time it
        // opens.
        if (searchDialog == null) {
            searchDialog = new PromotionSearchDialog(this);
        }
        // Passes the presenter's current class data on each opening, so classes loaded after the
        // first opening still appear.
        searchDialog.updateData(mPresenter.getPromotionClassifyData());
        searchDialog.setListener(new PromotionSearchDialog.OnSearchClickListener() {
            @Override
            public void onSearch(String classId, String subclassId) {
                // "0" for both class and subclass means no filter, so the button is unselected.
                // Any other pair, such as class "3" with subclass "0", leaves it selected.
                if ("0".equals(classId) && "0".equals(subclassId)) {
                    onUpdateSearchStatus(false);
                } else {
                    onUpdateSearchStatus(true);
                }
                // The ids must be stored before autoRefresh, because the refresh reads them when
                // it calls getCourseList(true).
                mPresenter.setCurrentSearchId(classId, subclassId);
                searchDialog.dismiss();
                // Starts the refresh gesture, which triggers onRefresh and reloads the first page
                // with the new filter.
                mRefreshLayout.autoRefresh();
            }
        });
        // The dropdown is anchored below the top bar.
        searchDialog.showAsDropDown(mTopBarView);
    }

    /**
     * 更新筛选按钮状态
     */
    private void onUpdateSearchStatus(boolean isSelect) {
        // Both views are null when the top bar has no custom right view, so each is checked
        // separately.
        if (tvSearch != null) {
            tvSearch.setSelected(isSelect);
        }
        if (ivSearch != null) {
            ivSearch.setSelected(isSelect);
        }
    }
}
