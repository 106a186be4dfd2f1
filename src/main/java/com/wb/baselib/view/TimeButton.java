/*
 * Button that disables itself and counts down whole seconds, then enables itself again and shows
 * textBefore. startCountDown cancels any running count first, so one timer at most drives the
 * text; clearTimer both ends a count and stops one early.
 */
package com.wb.baselib.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The "send code" button: disabled while it counts down, showing the seconds left.
 */
public class TimeButton extends AppCompatButton {
    /**
     * Appended to the number while counting; textBefore is shown when idle. Setting either one
     * shows only at the next start or clear.
     */
    private String textAfter = "";
    private String textBefore = "";
    private CountDownTimer timer;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        return this;
    }

    public void startCountDown(int seconds) {
        clearTimer();
        setEnabled(false);
        setText(seconds + textAfter);
        // Ticks every second over the whole span; the long literal keeps seconds * 1000 from
        // overflowing an int.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 4 200 ms left shows (4200 + 999) / 1000 = 5, not 4.
                setText((millisUntilFinished + 999) / 1000 + textAfter);
            }

            @Override
            public void onFinish() {
                // The end of a count goes through clearTimer too, so the button is enabled and
                // shows textBefore again.
                clearTimer();
            }
        }.start();
    }

    /** Stops the count and shows the "before" text again. */
    public void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setText(textBefore);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops ticks from changing a view that has left the window; the text
        // is not reset here.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
