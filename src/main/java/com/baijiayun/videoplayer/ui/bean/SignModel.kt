package com.baijiayun.videoplayer.ui.bean

/** A sign-in point: playback pauses at this second until the viewer signs in. */
data class SignModel(val seconds: Int, val title: String = "")
