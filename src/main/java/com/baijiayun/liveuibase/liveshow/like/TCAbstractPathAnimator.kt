package com.baijiayun.liveuibase.liveshow.like

import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

/** Floats a heart up from where it is added: random curved paths and tilts. */
abstract class TCAbstractPathAnimator(protected val mConfig: Config) {
    private val random = Random()

    fun randomRotation() = random.nextFloat() * 28.6f - 14.3f

    /** A curve in translation space rising from (0, 0); it rises further while more hearts are in flight. */
    fun createPath(counter: AtomicInteger, parent: ViewGroup, factor: Int): Path {
        val rise = (mConfig.animLength + counter.get() * 15 + random.nextInt(mConfig.animLengthRand)) * factor / 2f
        fun dx() = (random.nextInt(mConfig.xRand * 2) - mConfig.xRand).toFloat()
        return Path().apply {
            moveTo(0f, 0f)
            cubicTo(dx(), -rise / 3, dx(), -rise * 2 / 3, dx() / 2, -rise)
        }
    }

    abstract fun start(child: View, parent: ViewGroup, marginEnd: Int)

    class Config(val heartWidth: Int, val heartHeight: Int, val animDuration: Int, val animLength: Int, val animLengthRand: Int, val xRand: Int)
}
