/*
 * Shows either a remote page or an HTML fragment in a WebView that is built in code and added to
 * the layout's container. The factory stores url and content as arguments, and onCreateViewLazy
 * reads them back. It loads url when that is non-empty and otherwise wraps content into a full
 * page with getHtmlData. onDestroyViewLazy detaches and destroys the view.
 */
package com.wb.baselib.fragment;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.wb.baselib.R;
import com.wb.baselib.base.fragment.LazyFragment;
import com.wb.baselib.utils.StringUtils;

public class CommonWebViewFragment extends LazyFragment {

    private WebView webView;
    private String url;
    private String content;
    private FrameLayout flContainer;
    public static CommonWebViewFragment  newInstcace( String url, String content) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle state) {
        super.onCreateViewLazy(state);
        setContentView(R.layout.webview_layout);
        flContainer=findViewById(R.id.fl_container);
        webView = new WebView( mActivity );
        WebSettings webSettings = webView.getSettings();
        //support javaScript
        //启用JS
        webSettings.setJavaScriptEnabled( true );
        //设置为true时，会将页面缩放至原始大小
        webSettings.setUseWideViewPort( true );
        //设置缩放比例
        webSettings.setLoadWithOverviewMode( true );
        //支持缩放
        webSettings.setBuiltInZoomControls( true );
        webSettings.setDisplayZoomControls( false );
        //开启DOM
        webSettings.setDomStorageEnabled( true );
        //允许文件访问
        webSettings.setAllowFileAccess( true );
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        //support zoom
        webSettings.setSupportZoom( false );//不支持缩放
        // This later call overrides the earlier true, so built-in zoom controls end up off along
        // with zoom support.
        webSettings.setBuiltInZoomControls( false );//不现实放大图标
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url",url);
                // Each link is loaded in this same view, and returning true tells WebView the load
                // was handled here, so navigation stays inside the fragment.
                view.loadUrl(url);
                return true;
            }
        } );
        flContainer.addView(webView);
        url=getArguments().getString("url");
        content=getArguments().getString("content");
       // url takes precedence, and content is used only when url is null or empty.
       if (  !StringUtils.isEmpty(url)){
           webView.loadUrl(url);

       }else {
           // If content is also null, string concatenation puts the literal text null into the
           // body.
           webView.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "UTF-8", null);
       }
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    //包装成完整页面，图片自适应宽度
    private String getHtmlData(String bodyHTML) {
        // The viewport fits the device width with user scaling off. The style scales images to the
        // full width with auto height, keeping their aspect ratio, and removes default margins.
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // The view is detached from the container before destroy, and the field is then nulled so
        // the destroyed view is not reused.
        flContainer.removeView(webView);
        webView.destroy();
        webView=null;
    }
}
