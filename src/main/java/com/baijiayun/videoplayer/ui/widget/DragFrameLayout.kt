/*
 * Moves itself by translation as the finger drags, measuring each step from the previous raw
 * screen position.
 */
package com.baijiayun.videoplayer.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** A floating window of the playback screen that follows the finger. */
class DragFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var lastX = 0f
    private var lastY = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates stay fixed while the view moves under the finger, e.g. a move
                // from rawX 100 to 130 shifts it 30 pixels right.
                translationX += event.rawX - lastX
                translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        // Returning true from ACTION_DOWN on claims the gesture, so the MOVE events keep arriving.
        return true
    }
}
