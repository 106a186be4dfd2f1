/*
 * A text view whose one addition is centred gravity, set once at construction.
 */
package com.baijiayun.videoplayer.ui.subtitle

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The subtitle line over the video. */
class SubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }
}
