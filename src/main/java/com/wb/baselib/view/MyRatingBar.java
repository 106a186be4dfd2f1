/*
 * Rating bar that passes only ratings the user sets to a one-method listener.
 */
package com.wb.baselib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Stars to rate with; the listener hears each rating the user sets.
 */
public class MyRatingBar extends AppCompatRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        // Replaces any OnRatingBarChangeListener set earlier.
        setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Ratings set from code arrive with fromUser false and are not passed on.
            if (fromUser) {
                listener.onRatingChange(rating);
            }
        });
    }
}
