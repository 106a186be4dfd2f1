/*
 * Shows a web page in a WebView whose address comes from the fragment arguments under the key url.
 * newInstcace stores that address, and onCreateViewLazy reads it back, starts loading it, then
 * configures JavaScript, DOM storage, file access, no-cache loading and zoom behaviour on the same
 * WebView. A WebViewClient keeps every link the page follows inside this view.
 */
package com.soldetec.www.module_course.fragment;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldetec.www.module_course.R;
import com.wb.baselib.base.fragment.LazyFragment;

public class CourseWebViewFragment extends LazyFragment {

  private WebView course_wb;
  private String url;

  public static CourseWebViewFragment newInstcace(String url) {
    CourseWebViewFragment fragment = new CourseWebViewFragment();
    Bundle b = new Bundle();
    b.putString("url", url);
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  protected void onCreateViewLazy(Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);
    setContentView(R.layout.course_webview_layout);
    // Arguments are set only by newInstcace, so a fragment built another way has none to read
    // here.
    url = getArguments().getString("url");
    course_wb = (WebView) getViewById(R.id.course_wb);
    course_wb.loadUrl(url);
    WebSettings webSettings = course_wb.getSettings();
    //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowFileAccess(true);
    //设置缓存策略
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setBuiltInZoomControls(false);
    //support zoom
    webSettings.setSupportZoom(false);
    //使WebView加载的所有url都会在此WebView中显示
    course_wb.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the link in this same view tells WebView the navigation is
        // already handled, so no external browser is opened.
        Log.e("url", url);
        //在此WebView中显示
        view.loadUrl(url);
        return true;
      }
    });
  }

  @Override
  public boolean isLazyFragment() {
    return false;
  }
}
