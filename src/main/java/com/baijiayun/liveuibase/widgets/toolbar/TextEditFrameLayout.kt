/*
 * Builds a row of an EditText and two buttons around one callback. beforeText tracks what the
 * shape held, so each confirm reports the change since the last confirm or setEditText.
 */
package com.baijiayun.liveuibase.widgets.toolbar

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.baijiayun.liveuibase.R

/**
 * The box for typing a text shape onto the whiteboard. Confirm reports `beforeText` (what the
 * shape held) and `afterText`; close reports `end` = "true".
 */
class TextEditFrameLayout(context: Context, private val callback: (Map<String, Any?>) -> Unit) {
    private var beforeText = ""
    private val editText = EditText(context)
    val view: View = LinearLayout(context).apply {
        addView(editText, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(Button(context).apply {
            setText(R.string.bjy_base_confirm)
            setOnClickListener {
                val afterText = editText.text.toString()
                callback(mapOf("beforeText" to beforeText, "afterText" to afterText))
                // The typed text becomes the new baseline. Typing hi over a reports a to hi, and a
                // second confirm then reports hi to hi.
                beforeText = afterText
            }
        })
        addView(Button(context).apply {
            setText(R.string.bjy_base_close)
            setOnClickListener { callback(mapOf("end" to "true")) }
        })
    }

    /**
     * Resets the baseline as well as the text in the box.
     */
    fun setEditText(text: String) {
        beforeText = text
        editText.setText(text)
    }
}
