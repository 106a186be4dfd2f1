/*
 * Shows the parental-supervision web page inside a WebView that is created in code and added to a
 * container. initView sets the layout and title and then calls setListener and processLogic, so
 * onCreate only needs initView; processLogic builds the WebView and loads the page. Back presses
 * walk back through the page's history before leaving the screen, and onDestroy destroys the
 * WebView.
 */
package com.soldetec.www.module_usering.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.soldetec.www.module_public.R;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.view.TopBarView;

public class SupervisionActivity extends BaseActivity {

    private TopBarView mTopBarView;
    private FrameLayout flContainer;
    private WebView webView;
    /**
     * Set to the loaded URL in processLogic; while it is non-empty, back first tries the WebView's
     * history.
     */
    private volatile String backUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_promotion);

        mTopBarView = (TopBarView) getViewById(R.id.top_bar_view);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);

        mTopBarView.getCenterTextView().setText("家长监管");

        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    protected void setListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Any top-bar action, not only the left one, is handled as a back press.
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Builds the WebView on the first call only; a non-null webView is returned unchanged and
        // not added to the container again.
        webView = initWebView(flContainer, webView);
        String gotoUrl = BaseAppConfig.H5URL + "/parentalSupervision.html";
        backUrl =gotoUrl;
        webView.loadUrl(gotoUrl);
    }
    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private WebView initWebView(FrameLayout flContainer, WebView webView) {
        if (webView == null) {

            // Created once and added to the container at full width and height; JavaScript and DOM
            // storage are on and caching is off, so each load fetches the page from the network.
            webView = new WebView(this);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(false);  // 不显示缩放按钮
            webSettings.setJavaScriptEnabled(true);  // 支持js

            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不使用缓存

            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setSavePassword(false);

            webView.setVerticalScrollBarEnabled(false); // 隐藏滚动条
            webView.setHorizontalScrollBarEnabled(false);

            // Mixed-content mode is only set on API levels above 21.
            if (Build.VERSION.SDK_INT > 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            //允许加载网络图片
            webSettings.setBlockNetworkImage(false);

            flContainer.addView(webView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

        }
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class finishes: the WebView's children are removed and it is
        // destroyed, with any exception logged by its message, and the field is then cleared.
        destroyWebView(webView);
        webView = null;
    }

    private void destroyWebView(WebView webView) {
        if (webView != null) {
            try {
                webView.removeAllViews();
                webView.destroy();
            }catch (Exception e){
                Log.e("SupervisionActivity", e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no URL set, back behaves normally; otherwise it goes back one page while the
        // WebView has history and closes the screen only when none is left, e.g. after one link
        // click the first back returns to the start page and the second closes the screen.
        if (StringUtils.isEmpty(backUrl)) {
            super.onBackPressed();
        }else {
            if (webView.canGoBack()) {
                webView.goBack();
            }else {
                super.onBackPressed();
            }
        }

    }

}
