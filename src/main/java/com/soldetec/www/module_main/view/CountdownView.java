/*
 * Shows a "跳过 n" label that counts down from three seconds and runs the finish action at zero.
 * start restarts the count and cancel stops it, and the view keeps only one timer at a time.
 */
package com.soldetec.www.module_main.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soldetec.www.module_main.call.Action;

/**
 * The splash screen's "skip" button: counts down three seconds, showing the seconds left, then
 * runs its finish action.
 */
public class CountdownView extends AppCompatTextView {
    private static final int SECONDS = 3;
    private CountDownTimer timer;
    private Action onFinishAction;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The full count is shown before start is called.
        setText("跳过 " + SECONDS);
    }

    public void setOnFinishAction(Action action) {
        this.onFinishAction = action;
    }

    public void start() {
        // Stops any timer still running, so calling start twice does not leave two countdowns.
        cancel();
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: with 2400 ms left, (2400 + 999) / 1000 shows 3 rather than 2.
                setText("跳过 " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // The last onTick can show 1, so 0 is set here before the action runs.
                setText("跳过 0");
                if (onFinishAction != null) {
                    onFinishAction.onAction();
                }
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
