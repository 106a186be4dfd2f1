package com.baijiayun.videoplayer.ui.listener

import com.baijiayun.videoplayer.ui.bean.VideoInfoModel

/** Hooks between the video list screen and the app that feeds it pages. */
class CallbackManager private constructor() {
    interface OnVideoListRefreshListener {
        fun onRefresh()
        fun onLoadMore()
    }

    interface OnVideoListCallback {
        fun onDataChange(videoInfoModelList: List<VideoInfoModel>)
        fun onLoadNoMoreData()
    }

    private var onVideoListRefreshListener: OnVideoListRefreshListener? = null
    private var onVideoListCallback: OnVideoListCallback? = null

    fun getOnVideoListRefreshListener() = onVideoListRefreshListener

    fun setOnVideoListRefreshListener(listener: OnVideoListRefreshListener?) {
        onVideoListRefreshListener = listener
    }

    /** Where the app sends the new list, or that there is no more. */
    fun getOnVideoListCallback() = onVideoListCallback

    fun setOnVideoListCallback(callback: OnVideoListCallback?) {
        onVideoListCallback = callback
    }

    companion object {
        private val instance = CallbackManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
