/*
 * Shows the user-promotion flow as H5 pages in one WebView, which is created on first use and
 * added to a container. processLogic asks the presenter to check the user's status, and the view
 * callbacks (apply, promotion area or record, under review, rejected) each load a page under
 * BaseAppConfig.H5URL with the user's token and header=a. The WebView client intercepts
 * navigation: a login page posts an RxBus event, the promotion-center page opens
 * PromotionListActivity, links to other hosts load unchanged, and same-host links get the token
 * appended. After each page finishes, a script call may set the title and backUrl, and a non-empty
 * backUrl lets Back step through the WebView's history. failLoad closes the screen, and onDestroy
 * tears down both WebView fields.
 */
package com.soldetec.www.module_public.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.soldetec.www.module_public.R;
import com.soldetec.www.module_public.mvp.controller.PromotionContact;
import com.soldetec.www.module_public.mvp.presenter.PromotionPresenter;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.view.CommonDialog;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：用户推广
 */
public class PromotionActivity extends MvpActivity<PromotionContact.APromotionPresenter>
        implements PromotionContact.IPromotionView {
    private TopBarView mTopBarView;
    private FrameLayout flContainer;
    private WebView dialogWebView;
    private CommonDialog commonDialog;
    private WebView webView;

    @Override
    protected PromotionContact.APromotionPresenter onCreatePresenter() {
        return new PromotionPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_promotion);
        mTopBarView =  getViewById(R.id.top_bar_view);
        flContainer = findViewById(R.id.fl_container);
    }

    @Override
    protected void setListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String text) {
                // Every top bar action, not only the left one, goes through onBackPressed, so it
                // follows the same backUrl rule.
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.checkIsBecome();
    }

    @Override
    public void failLoad() {
        finish();
    }


    @Override
    public void showProtocolDialog() {
        //加载协议页面
        webView = initWebView(flContainer, webView);
        UserLoginBean userLoginInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        String url = BaseAppConfig.H5URL+"/promotion_apply.html?token="+userLoginInfo.getUserToken()+
                        "&header=a";
        webView.loadUrl(url);
    }

    /**
     * A new WebView is built only when the argument is null. Callers pass and reassign the webView
     * field, so later calls reuse the same view and add it to the container only once.
     */
    private WebView initWebView(FrameLayout parent, WebView webView) {
        if (webView == null) {
            webView = new WebView(this);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    Uri uri = Uri.parse(s);
                    UserLoginBean userLoginInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
                    String path = uri.getPath();
                    if ("/login.html".equals(path)) {
                        //登录页面。说明没登录
                        RxBus.getIntanceBus().post(new RxLoginBean(777));
                        // Returning true stops the WebView from loading the login page itself.
                        return true;
                    } else if ("/promotion_center.html".equals(path)) {
                        //成功申请推广 返回到我的推广列表页面
                        startActivity(new Intent(PromotionActivity.this, PromotionListActivity.class));
                        // This activity is started on top of the current one; the WebView does not
                        // navigate.
                        return true;
                    }
                    // A URL whose host differs from H5URL's is loaded as it is, without the token.
                    if (!isH5Url(uri)) {
                        webView.loadUrl(s);
                        return true;
                    }
                    // Choose "?" or "&" depending on whether a query already exists. For example,
                    // "/a.html" becomes "/a.html?token=…&header=a", and "/a.html?x=1" becomes
                    // "/a.html?x=1&token=…&header=a". A "#…" fragment is kept at the end.
                    String fragment = uri.getEncodedFragment() == null ? "" : "#" + uri.getEncodedFragment();
                    // The encoded fragment matches the raw tail of s, so cutting its length off
                    // leaves the URL without "#…" and the parameters can go before it.
                    s = s.substring(0, s.length() - fragment.length());
                    if (uri.getQueryParameterNames().size() == 0) {
                        s += "?token="+userLoginInfo.getUserToken()+ "&header=a";
                    } else {
                        s += "&token="+userLoginInfo.getUserToken()+ "&header=a";
                    }
                    webView.loadUrl(s + fragment);
                    return true;
                }
                @Override
                public void onPageFinished(WebView webView, String s) {
                    // The script's result arrives JSON-encoded. If the page has no such function,
                    // the result is "null", and JSONObject throws a JSONException that is caught
                    // below, so the title and backUrl keep their earlier values.
                    webView.evaluateJavascript("javascript:pub_fun.this_name_backurl()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            try {

                                JSONObject jsonObject = new JSONObject(value);

                                if (jsonObject.has("url_name")) {
                                    final String title = jsonObject.getString("url_name");
                                    mTopBarView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTopBarView.getCenterTextView().setText(title);
                                        }
                                    });

                                }
                                if (jsonObject.has("nurl_back")) {
                                    // A page that reports no nurl_back leaves the value set by an
                                    // earlier page in place.
                                    backUrl = jsonObject.getString("nurl_back");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    super.onPageFinished(webView, s);
                }
            });
            WebSettings webSetting = webView.getSettings();
            webSetting.setBuiltInZoomControls(false);
            // JavaScript must be on for the evaluateJavascript call in onPageFinished to return
            // anything.
            webSetting.setJavaScriptEnabled(true);
            // With no cache, each load fetches the page again, so a new token in the URL is always
            // sent to the server.
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSetting.setDomStorageEnabled(true);
            webSetting.setDatabaseEnabled(true);
            webSetting.setSavePassword(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            parent.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return webView;
    }

    private boolean isH5Url(Uri uri) {
        Uri h5Uri = Uri.parse(BaseAppConfig.H5URL);
        String h5Host = h5Uri.getHost();
        String h5Scheme = h5Uri.getScheme();
        // Hosts are compared without regard to case, and the scheme must match only if H5URL has
        // one. If H5URL parses with no host, every URL counts as external.
        return h5Host != null && h5Host.equalsIgnoreCase(uri.getHost())
                && (h5Scheme == null || h5Scheme.equalsIgnoreCase(uri.getScheme()));
    }

    @Override
    public void loadPromotionInfo() {
        // If a dialog is still showing, it is closed before the promotion pages load.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        webView = initWebView(flContainer, webView);
        UserLoginBean userLoginInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        // The "isPush" extra selects the promotion record page instead of the promotion area.
        boolean isPush = getIntent().getBooleanExtra("isPush", false);
        String url = BaseAppConfig.H5URL;
        if (isPush) {
            //推广记录
            url += "/promotion_record.html";
        } else {
            //推广区
            url += "/promotion_index.html";
        }
        url += "?token="+userLoginInfo.getUserToken() + "&header=a";
        webView.loadUrl(url);
    }

    @Override
    public void loadingAudit() {
        webView = initWebView(flContainer, webView);
        UserLoginBean userLoginInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        String url = BaseAppConfig.H5URL+"/promotion_ing.html?token="+userLoginInfo.getUserToken()+
                "&header=a";
        webView.loadUrl(url);
    }

    @Override
    public void rejectAudit() {
        webView = initWebView(flContainer, webView);
        UserLoginBean userLoginInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        String url = BaseAppConfig.H5URL+"/promotion_fail.html?token="+userLoginInfo.getUserToken()+
                "&header=a";
        webView.loadUrl(url);
    }

    @Override
    public void showToastMsg(String messages) {
        showShortToast(messages);
    }

    @Override
    public void showLoadV(String messages) {
        showLoadDiaLog(messages);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyWebView skips null, so this is safe to call for WebViews that were never created.
        // Clearing the fields afterwards stops the destroyed views from being used again.
        destroyWebView(dialogWebView);
        dialogWebView = null;
        destroyWebView(webView);
        webView = null;
    }

    private void destroyWebView(WebView destroyWebView) {
        if (destroyWebView != null) {
            try {
                // Child views are removed before destroy, and any exception is logged so that
                // teardown goes on to the second WebView.
                destroyWebView.removeAllViews();
                destroyWebView.destroy();
            } catch (Exception e) {
                Log.e("PromotionActivity", e.getMessage());
            }
        }
    }

    /**
     * It is written in the script result callback and read in onBackPressed. It only acts as a
     * flag: its content is never loaded.
     */
    private volatile String backUrl;

    @Override
    public void onBackPressed() {
        // With no backUrl reported, Back closes the screen. Otherwise it walks back through the
        // WebView's history and closes the screen only when no earlier page is left.
        if (StringUtils.isEmpty(backUrl)) {
            super.onBackPressed();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }
}
