/*
 * Shows a centered drawing text that grows from half to full size over ANIM_DURATION, then calls
 * the listener's onAnimDismiss once that same time has passed. The delayed call is removed when
 * the view is destroyed, so a fragment torn down early never reports the end.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baijiayun.liveuibase.R

/** The lottery draw animation; its listener hears when it is over. */
class LotteryAnimFragment : Fragment() {
    interface AnimListener {
        fun onAnimDismiss()
    }

    private var listener: AnimListener? = null
    /**
     * Kept in one field so onDestroyView can remove the exact Runnable that was posted.
     */
    private val dismiss = Runnable { listener?.onAnimDismiss() }

    fun setAnimListener(listener: AnimListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.bjy_base_lottery_drawing)
            textSize = 24f
            gravity = Gravity.CENTER
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.scaleX = 0.5f
        view.scaleY = 0.5f
        view.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).start()
        view.postDelayed(dismiss, ANIM_DURATION)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.removeCallbacks(dismiss)
    }

    companion object {
        const val ANIM_DURATION = 2000L
    }
}
