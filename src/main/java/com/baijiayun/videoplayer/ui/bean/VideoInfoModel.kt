package com.baijiayun.videoplayer.ui.bean

/** One entry of the video list handed to VideoListActivity (as JSON in its intent). */
data class VideoInfoModel(val videoId: Long, val token: String, val title: String? = null, val coverUrl: String? = null)
