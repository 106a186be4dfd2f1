/*
 * A ConstraintLayout that the user can drag around by touch. onInterceptTouchEvent records the raw
 * pointer position on down. On each move it shifts its own bounds by the pointer delta and clamps
 * them inside a width and height. Those come from the display metrics, or from the parent's
 * measured size when BJYUserParentContainer is set. It then relays itself out and mirrors the new
 * bounds into its margins. The bounds are recomputed at construction and on every configuration
 * change, and the hasMove flag ties down, move and up together.
 */
package com.baijiayun.liveuibase.widgets.toolbar

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.liveuibase.R

class DragConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Raw pointer position of the last applied move, or of the down event if no move has been
     * applied yet.
     */
    private var lastX = 0
    private var lastY = 0
    private var hasMove = false
    private var dx = 0
    private var dy = 0
    /**
     * In pixels. Until a move exceeds it, lastX and lastY stay at the down point, so small moves
     * add up toward it.
     */
    private val threshold = 50 //拖动触发的阈值
    private var screenWidth = 0
    private var screenHeight = 0
    private var statusBarHeight = 0
    /**
     * When true, the parent's measured size replaces the screen size as the drag bounds, read
     * again on each down event.
     */
    private var useParentContainer = false

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BJYDragLayout)
            useParentContainer = typedArray.getBoolean(R.styleable.BJYDragLayout_BJYUserParentContainer, false)
            typedArray.recycle()
        }
        initScreenParam(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initScreenParam(context)
    }

    /**
     * Height loses the status bar only in portrait. Example: 1920 px with a 72 px status bar gives
     * 1848 px.
     */
    private fun initScreenParam(context: Context) {
        val dm = DisplayMetrics()
        with(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
            defaultDisplay.getMetrics(dm)
        }
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight -= statusBarHeight
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                hasMove = false // 重置hasMove标志检测是否拖动view
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
                // Read here rather than in init because the parent has been measured by the time a
                // touch arrives.
                if (useParentContainer && parent is ViewGroup) {
                    (parent as ViewGroup).let {
                        screenWidth = it.measuredWidth
                        screenHeight = it.measuredHeight
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                dx = event.rawX.toInt() - lastX // 获得拖动的距离
                dy = event.rawY.toInt() - lastY

                var left = left + dx
                var top = top + dy
                var right = right + dx
                var bottom = bottom + dy
                // Each edge keeps the view's size when clamped. Example: width 200, screenWidth
                // 1080, proposed left 950 gives right 1150, so right becomes 1080 and left 880.
                if (left < 0) {
                    // 检测view是否拖到屏幕边缘
                    left = 0
                    right = left + width
                }
                if (right > screenWidth) {
                    right = screenWidth
                    left = right - width
                }

                if (top < 0) {
                    top = 0
                    bottom = top + height
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight
                    top = bottom - height
                }

                // Compares the current left/top with the clamped ones. Once hasMove is set, every
                // later move is applied even below the threshold.
                val needLayout = checkNeedLayout(this.left, left, this.top, top)
                if (!needLayout) {
                    return super.onInterceptTouchEvent(event)
                }
                this.layout(left, top, right, bottom) //在当前的位置重新放置view
                val layoutParams = layoutParams
                // Margins are rewritten so that a later layout pass keeps the view where it was
                // dragged instead of snapping it back.
                if (layoutParams is MarginLayoutParams) {
                    layoutParams.leftMargin = left
                    layoutParams.topMargin = top
                    layoutParams.rightMargin = screenWidth - right
                    layoutParams.bottomMargin = screenHeight - bottom
                }
                lastX = event.rawX.toInt() //将当前的位置信息进行保存
                lastY = event.rawY.toInt()
                hasMove = true
            }
            MotionEvent.ACTION_UP -> {
                return hasMove // 拖动过则在up中拦截事件，不让子view进行click判定
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    // 判断是否满足最小拖动距离
    private fun checkNeedLayout(left: Int, nLeft: Int, top: Int, nTop: Int): Boolean {
        // Uses the larger axis offset. Example: an offset of (30, 60) passes because 60 > 50.
        return Math.max(Math.abs(left - nLeft), Math.abs(top - nTop)) > threshold || hasMove
    }
}
