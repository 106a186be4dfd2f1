/*
 * Floats a like view up from the parent's end edge along a curved path while it fades and shrinks,
 * then removes it. start attaches the child and picks a path. It then runs path, alpha and scale
 * animators together for the configured duration. The first ten calls build and cache new paths,
 * and later calls reuse a random cached one. mCounter goes up when each animation starts and down
 * when it ends, and it is passed to createPath. FloatAnimation is a separate view-Animation form
 * of the same motion.
 */
package com.baijiayun.liveuibase.liveshow.like

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.RelativeLayout

import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.absoluteValue

/**
 * The config must be non-null, because the !! throws before the superclass is constructed.
 */
class TCPathAnimator(config: TCAbstractPathAnimator.Config?) : TCAbstractPathAnimator(config!!) {

    companion object {
        private const val TAG = "TCPathAnimator"
        private const val MAX_PATH_COUNTS = 10
    }

    /**
     * Counts calls to start; once it passes MAX_PATH_COUNTS, no new path is created.
     */
    private var mCurrentPathCounts = 0
    private val mCounter = AtomicInteger(0)
    private val mHandler = Handler(Looper.getMainLooper())
    private val mRandom: Random = Random()
    /**
     * Cached paths keyed 1..MAX_PATH_COUNTS, filled in call order by the first ten calls.
     */
    private var mPathVec: HashMap<Int, Path> = HashMap()

    override fun start(child: View, parent: ViewGroup, marginEnd: Int) {

        val lp = RelativeLayout.LayoutParams(mConfig.heartWidth, mConfig.heartHeight)
        lp.addRule(RelativeLayout.ALIGN_PARENT_END)
        lp.marginEnd = marginEnd
        parent.addView(child, lp)

        // Once enough paths are cached, reuse a random one instead of creating a new path
        val path =
        if (++mCurrentPathCounts > MAX_PATH_COUNTS) {
            // nextInt() % 10 lies in -9..9, its absolute value in 0..9, and adding one gives keys
            // 1..10; for example, -23 gives -3, then 3, then key 4.
            mPathVec[(mRandom.nextInt() % MAX_PATH_COUNTS).absoluteValue + 1]
        } else {
            createPath(mCounter, parent, 2).also {
                mPathVec[mCurrentPathCounts] = it
            }
        }

        // Drives translationX and translationY together from the x and y coordinates along the
        // path.
        val pathAnim =
            ObjectAnimator.ofFloat(child, "translationX", "translationY", path)
        child.rotation = randomRotation()

        val alphaAnim = ObjectAnimator.ofFloat(
            child, "alpha", 1.0f, 0.6f, 0.2f, 0.0f
        )
        val scaleXAnimator = ObjectAnimator.ofFloat(child, "scaleX", 1.0f, 0.8f, 0.6f, 0.4f)
        val scaleYAnimator = ObjectAnimator.ofFloat(child, "scaleY", 1.0f, 0.8f, 0.6f, 0.4f)
        scaleXAnimator.interpolator = DecelerateInterpolator()
        scaleYAnimator.interpolator = DecelerateInterpolator()

        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted to the main thread rather than run inside the end callback
                // itself.
                mHandler.post { parent.removeView(child) }
                mCounter.decrementAndGet()

            }

            override fun onAnimationStart(animation: Animator) {
                mCounter.incrementAndGet()
            }
        })
        animatorSet.playTogether(pathAnim, alphaAnim, scaleXAnimator, scaleYAnimator)
        animatorSet.duration = mConfig.animDuration.toLong()
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }

    /**
     * View Animation that moves the transformation matrix along the path, mapping factor 0..1
     * linearly onto the measured length.
     */
    class FloatAnimation(
        path:Path,
        private val mRotation: Float,
        parent: View?,
        child: View?) : Animation() {

        private val mPm: PathMeasure =PathMeasure(path, false)
        private val mDistance: Float
        private val mView: View?

        init {
            mDistance = mPm.length
            mView = child
            // Switches the parent to a hardware layer; parent must be non-null or construction
            // throws.
            parent!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        override fun applyTransformation(
            factor: Float,
            transformation: Transformation
        ) {
            val matrix = transformation.matrix
            mPm.getMatrix(mDistance * factor, matrix, PathMeasure.POSITION_MATRIX_FLAG)
            mView!!.rotation = mRotation
            // Cubic shrink: factor 0.5 gives 1 - 0.125 * 0.6 = 0.925, and factor 1 gives 0.4, the
            // same end scale as the ObjectAnimator path.
            val scale = 1 - factor * factor * factor*0.6f
            Log.d(TAG,"$scale***${mRotation*factor}***$factor")
            mView.scaleX = scale
            mView.scaleY = scale
            transformation.alpha = 1f - factor
        }


    }
}
