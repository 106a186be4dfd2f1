/*
 * Shows an about page in a WebView, loaded from BaseAppConfig.H5URL plus "/app_about.html", under
 * a top bar titled "关于我们". onCreate finds the views, starts the load and configures the WebView.
 * It then calls processLogic itself to set up the bar, whose left button finishes the activity.
 */
package com.soldetec.www.module_usering.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldetec.www.module_usering.R;
import com.nj.baijiayun.logger.log.Logger;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.view.TopBarView;

public class AboutWeActivity extends BaseActivity {
    private WebView webview;
    private TopBarView topbarview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_aboutwe);
        webview = (WebView) getViewById(R.id.webview);
        topbarview = (TopBarView) getViewById(R.id.topbarview);
        String url = BaseAppConfig.H5URL + "/app_about.html";
        webview.loadUrl(url);
        WebSettings settings = webview.getSettings();
        //  启用JS调用
        settings.setJavaScriptEnabled(true);
        //  是否支持js调用
        settings.setJavaScriptEnabled(true);
        //  支持自动适配大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //  启用控制缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setDomStorageEnabled(true);
        // Pages are fetched from the network every time instead of from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //  是否支持缩放
        settings.setSupportZoom(false);
        // Zoom ends up disabled, because setSupportZoom(false) and this second
        // setBuiltInZoomControls(false) come after the earlier call that passed true.
        settings.setBuiltInZoomControls(false);
        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Logger.d("url="+url);
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        topbarview.getCenterTextView().setText("关于我们");
        topbarview.getRightTextView().setVisibility(View.GONE);
        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }
}
