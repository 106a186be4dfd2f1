/*
 * Centres its text over an oval filled with the base blue color. The oval follows the view's
 * bounds, so it is a circle only when width equals height.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.baijiayun.liveuibase.R

/** A short text (a group's initial) on a round background. */
class CircleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.base_blue))
        }
    }
}
