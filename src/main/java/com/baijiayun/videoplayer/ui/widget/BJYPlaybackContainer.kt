package com.baijiayun.videoplayer.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A slot of the playback screen that holds the video or the PPT. */
class BJYPlaybackContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
