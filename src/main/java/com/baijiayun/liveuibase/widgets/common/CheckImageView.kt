/*
 * A Checkable image that starts checked and shows its state only through alpha: full when checked
 * and half when unchecked.
 */
package com.baijiayun.liveuibase.widgets.common

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

/** An image that can be checked; it is dimmed while unchecked. */
class CheckImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs), Checkable {
    private var checked = true

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        alpha = if (checked) 1f else 0.5f
    }

    override fun isChecked() = checked

    override fun toggle() = setChecked(!checked)
}
