/*
 * Holds the embedding app's hooks in one process-wide instance. Both hooks start as null and stay
 * unset until the app assigns them, so callers must handle a null listener.
 */
package com.baijiayun.liveuibase.listeners

import android.content.Context
import com.baijiayun.livecore.models.LPLiveProductModel
import com.tencent.smtt.sdk.WebView

/** Hooks the app that embeds the live room may set. */
class CallbackManager private constructor() {
    interface CustomPageListener {
        fun onOpenCustomPage(webView: WebView?, url: String?)
        /**
         * url is non-null on close, while both arguments may be null on open.
         */
        fun onCloseCustomPage(webView: WebView?, url: String)
    }

    interface ShopProductCallback {
        fun onExplainProduct(context: Context, product: LPLiveProductModel)
    }

    var customPageListener: CustomPageListener? = null
    var shopProductCallback: ShopProductCallback? = null

    companion object {
        /**
         * Created when the companion is initialised; getInstance always returns this same object.
         */
        private val instance = CallbackManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
