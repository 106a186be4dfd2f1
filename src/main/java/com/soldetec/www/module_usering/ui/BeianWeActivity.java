/*
 * Shows the site filing information page from a fixed address in a WebView, reusing the about
 * page's layout, under a top bar titled "备案信息". onCreate finds the views, starts the load and
 * configures the WebView. It then calls processLogic itself, so the bar's left button finishes the
 * activity.
 */
package com.soldetec.www.module_usering.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldetec.www.module_usering.R;
import com.nj.baijiayun.logger.log.Logger;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.view.TopBarView;

public class BeianWeActivity extends BaseActivity {
    private WebView webview;
    private TopBarView topbarview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_aboutwe);
        webview = (WebView) getViewById(R.id.webview);
        topbarview = (TopBarView) getViewById(R.id.topbarview);
        String url = "https://beian.miit.gov.cn/#/home";
        webview.loadUrl(url);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // No caching, so every visit fetches the page again. Zoom ends up disabled because the
        // false calls below follow the earlier true.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Logger.d("url="+url);
                // Returning true after loading the URL here keeps followed links inside this
                // WebView.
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
        // Hides the bar's right text. Only ACTION_LEFT closes the screen; other actions are
        // ignored.
        topbarview.getCenterTextView().setText("备案信息");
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
