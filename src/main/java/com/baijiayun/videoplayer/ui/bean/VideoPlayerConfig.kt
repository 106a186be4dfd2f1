package com.baijiayun.videoplayer.ui.bean

import java.io.Serializable

/** Player settings a playback screen hands to its video view. */
class VideoPlayerConfig(var supportLooping: Boolean = false) : Serializable
