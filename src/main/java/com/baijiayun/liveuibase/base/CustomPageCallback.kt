/*
 * Passes a custom web page dialog's show and close events to the custom page listener held by
 * CallbackManager, if one is set. On close it also sets the router's actionCloseWebpage to an
 * empty string.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.tencent.smtt.sdk.WebView

class CustomPageCallback(val pageUrl:String, val activity: LiveRoomActivity): CustomWebPageDialogFragment.Callback {

    override fun onShow(webView: WebView?, url: String?) {
        val customPageListener = CallbackManager.getInstance().customPageListener
        customPageListener?.onOpenCustomPage(webView, url)

    }

    override fun onClose(webView: WebView?) {
        val customPageListener = CallbackManager.getInstance().customPageListener

        // On close, the URL given at construction is passed, not one read from the WebView.
        customPageListener?.onCloseCustomPage(webView, pageUrl)

        activity.routerViewModel.actionCloseWebpage.value = ""
    }
}
