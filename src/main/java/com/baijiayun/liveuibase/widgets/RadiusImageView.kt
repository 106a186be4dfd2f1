/*
 * Clips the image to a rect whose top corners are rounded by the two radius fields, in pixels,
 * with the bottom left square; 0 means no rounding.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image with rounded top corners. */
class RadiusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var leftTopRadius = 0
    var rightTopRadius = 0
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        val l = leftTopRadius.toFloat()
        val r = rightTopRadius.toFloat()
        path.reset()
        // Radii come in x,y pairs clockwise from top-left, so a leftTopRadius of 8 gives a
        // circular 8-pixel corner.
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), floatArrayOf(l, l, r, r, 0f, 0f, 0f, 0f), Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
