/*
 * Dialog built in code: a vertical box on a rounded, translucent black background holding a
 * spinner and a white message. show(String) replaces the text and opens the dialog only when it is
 * not already open, so repeated calls during one load just update the message.
 */
package com.wb.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading indicator of the base screens: a spinner with a message.
 */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        // Radius is half the 16 dp padding, 8 dp.
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        box.addView(message);
        setContentView(box);
        // A touch outside does not close it; the back key still follows the dialog's cancelable
        // setting.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Transparent window background, so only the rounded box is visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void show(String text) {
        message.setText(text);
        if (!isShowing()) {
            show();
        }
    }
}
