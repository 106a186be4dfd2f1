/*
 * Builds one equal-width TextView per option and highlights the checked one. The options come from
 * the bjyOptions attribute, or a default string, split on '|'. setCheckedPosition only stores the
 * position and restyles. A tap on an unchecked option while the switch is enabled restyles and
 * then calls the listener with the new index, so changes made in code never reach the listener.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R

/**
 * A row of options of which one is checked; position 0 means on (front camera, mirror). Tapping
 * another option checks it and tells the listener; a disabled switch ignores taps.
 */
class SettingSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: ((View?, Int) -> Unit)? = null
    /**
     * Starts at -1, so no option is highlighted until a position is set.
     */
    var checkedPosition = -1
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitch)
        val options = a.getString(R.styleable.SettingSwitch_bjyOptions) ?: context.getString(R.string.bjy_base_switch_options)
        a.recycle()
        setSubOptionList(options.split("|"))
    }

    fun setSubOptionList(options: List<String>) {
        removeAllViews()
        options.forEachIndexed { i, option ->
            addView(TextView(context).apply {
                text = option
                gravity = Gravity.CENTER
                setPadding(0, 6.dp, 0, 6.dp)
                setOnClickListener {
                    if (this@SettingSwitch.isEnabled && i != checkedPosition) {
                        setCheckedPosition(i)
                        listener?.invoke(this@SettingSwitch, i)
                    }
                }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Reapplies the stored choice so the new views show it; a position beyond the new list
        // leaves nothing highlighted.
        setCheckedPosition(checkedPosition)
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                isSelected = i == position
                setBackgroundColor(ContextCompat.getColor(context, if (isSelected) R.color.base_blue else android.R.color.transparent))
                setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.base_white else R.color.base_assistant_text_color))
            }
        }
    }

    /**
     * Maps on to position 0 and off to 1, so the on option must come first.
     */
    fun setCheckedStatus(on: Boolean) = setCheckedPosition(if (on) 0 else 1)

    fun setOnCheckedChangeListener(listener: (View?, Int) -> Unit) {
        this.listener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Dims the row to 40% when disabled. Taps still reach the options, but their handler
        // checks isEnabled.
        alpha = if (enabled) 1f else 0.4f
    }
}
