/*
 * Stacks a full-size WebView under a 36dp close icon in the top-end corner. Tapping the icon calls
 * the listener set by setOnOptListener, if there is one, and does nothing else to the page.
 */
package com.baijiayun.liveuibase.widgets.webview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R

/** A web page with a close control in its corner that calls the opt listener. */
class ControllerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val webView = WebView(context)
    private var optListener: (() -> Unit)? = null

    init {
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(ImageView(context).apply {
            id = R.id.controller_web_view_close
            setImageResource(R.drawable.bjy_base_ic_close)
            setOnClickListener { optListener?.invoke() }
        }, LayoutParams(36.dp, 36.dp, Gravity.END or Gravity.TOP))
    }

    fun setOnOptListener(listener: () -> Unit) {
        optListener = listener
    }

    /**
     * Loads the URL into the same WebView, replacing the current page rather than making a new
     * view.
     */
    fun resetUrl(url: String) {
        webView.loadUrl(url)
    }
}
