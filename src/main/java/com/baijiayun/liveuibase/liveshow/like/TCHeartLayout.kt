/*
 * Each addFavor call makes a fresh heart image and hands it, with this layout as its parent, to
 * one path animator built once for the layout.
 */
package com.baijiayun.liveuibase.liveshow.like

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R

/** The area above the like button where hearts float up. */
class TCHeartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * The values are a 30dp square heart, 3000 ms, a 200dp base path length plus up to 50dp at
     * random, and 30dp of sideways spread.
     */
    private val animator = TCPathAnimator(TCAbstractPathAnimator.Config(30.dp, 30.dp, 3000, 200.dp, 50.dp, 30.dp))

    fun addFavor(marginEnd: Int) {
        animator.start(ImageView(context).apply { setImageResource(R.drawable.bjy_base_ic_heart) }, this, marginEnd)
    }
}
