/*
 * Collects the title, message, list items, button texts, colors and callbacks through chained
 * calls that each return the builder. show then wires them onto an AlertDialog.Builder and
 * displays the dialog. Items and buttons are applied only in show, so their setters can be called
 * in any order, while title and content go straight to the wrapped builder. Button colors are
 * applied to the shown dialog's buttons.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.core.content.ContextCompat

/** A list or confirm dialog built the material-dialogs way, over AlertDialog. */
class ThemeMaterialDialogBuilder(val context: Context) {
    enum class DialogAction { POSITIVE, NEGATIVE }

    private val builder = AlertDialog.Builder(context)
    private var items: List<String>? = null
    private var itemsCallback: ((DialogInterface, View?, Int, CharSequence) -> Unit)? = null
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var positiveColor: Int? = null
    private var negativeColor: Int? = null
    private var onPositive: ((DialogInterface, DialogAction) -> Unit)? = null
    private var onNegative: ((DialogInterface, DialogAction) -> Unit)? = null

    fun title(title: String) = apply { builder.setTitle(title) }

    fun content(content: String) = apply { builder.setMessage(content) }

    fun items(items: List<String>) = apply { this.items = items }

    fun itemsCallback(callback: (DialogInterface, View?, Int, CharSequence) -> Unit) = apply { itemsCallback = callback }

    fun positiveText(text: String) = apply { positiveText = text }

    fun positiveText(textRes: Int) = positiveText(context.getString(textRes))

    fun negativeText(text: String) = apply { negativeText = text }

    fun negativeText(textRes: Int) = negativeText(context.getString(textRes))

    /**
     * Takes a color resource, while negativeColor takes an already resolved color value.
     */
    fun positiveColorRes(colorRes: Int) = apply { positiveColor = ContextCompat.getColor(context, colorRes) }

    fun negativeColor(color: Int) = apply { negativeColor = color }

    fun onPositive(callback: (DialogInterface, DialogAction) -> Unit) = apply { onPositive = callback }

    fun onNegative(callback: (DialogInterface, DialogAction) -> Unit) = apply { onNegative = callback }

    fun show(): AlertDialog {
        items?.let { list ->
            builder.setItems(list.toTypedArray()) { d, which -> itemsCallback?.invoke(d, null, which, list[which]) }
        }
        // A button appears only if its text was set, so a callback given without text is never
        // called.
        positiveText?.let { builder.setPositiveButton(it) { d, _ -> onPositive?.invoke(d, DialogAction.POSITIVE) } }
        negativeText?.let { builder.setNegativeButton(it) { d, _ -> onNegative?.invoke(d, DialogAction.NEGATIVE) } }
        return builder.show().apply {
            positiveColor?.let { getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(it) }
            negativeColor?.let { getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(it) }
        }
    }
}
