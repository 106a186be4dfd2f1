/*
 * RelativeLayout built entirely in code from its XML attributes: a back label at the start, a
 * centered title layout, and at the end a row holding a text button and an optional inflated
 * custom view. Each clickable child goes through click with its action constant, so one listener
 * tells the taps apart. Getters expose the inner views so screens can change text or add views
 * after construction.
 */
package com.wb.baselib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wb.baselib.R;

/**
 * The title bar: a back button on the left, a title in the middle, and on the right a text button
 * and an optional custom view (attributes centerText, rightText, rightCustomLayout, showLeft).
 * Taps reach the listener as actions: 2 back, 3 right text, 4 right custom view.
 */
public class TopBarView extends RelativeLayout {
    /**
     * Codes passed to the listener as they are; they start at 2.
     */
    public static final int ACTION_LEFT = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_CUSTOM = 4;

    private final TextView leftView;
    private final LinearLayout centerLayout;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private View rightCustomView;
    private OnTitleBarListener listener;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, the unit for paddings and the height.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Four units, so at least 48 dp tall.
        setMinimumHeight(pad * 4);
        setBackgroundColor(Color.WHITE);
        // Read for the attributes below and recycled at the end of the constructor, after the last
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);

        leftView = new TextView(context);
        leftView.setText("返回");
        leftView.setGravity(Gravity.CENTER);
        leftView.setPadding(pad, 0, pad, 0);
        // showLeft defaults to true, so the back label shows unless the layout sets it false.
        leftView.setVisibility(a.getBoolean(R.styleable.TopBarView_showLeft, true) ? VISIBLE : GONE);
        leftView.setOnClickListener(v -> click(v, ACTION_LEFT));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_START);
        addView(leftView, lp);

        centerLayout = new LinearLayout(context);
        centerLayout.setGravity(Gravity.CENTER);
        centerTextView = new TextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTextView.setTextColor(Color.BLACK);
        centerTextView.setText(a.getString(R.styleable.TopBarView_centerText));
        centerLayout.addView(centerTextView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centered on the whole bar, whatever the widths of the side views.
        lp.addRule(CENTER_IN_PARENT);
        addView(centerLayout, lp);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView = new TextView(context);
        rightTextView.setPadding(pad, 0, pad, 0);
        String rightText = a.getString(R.styleable.TopBarView_rightText);
        rightTextView.setText(rightText);
        // A missing rightText hides the button; an empty string still leaves it visible.
        rightTextView.setVisibility(rightText == null ? GONE : VISIBLE);
        rightTextView.setOnClickListener(v -> click(v, ACTION_RIGHT_TEXT));
        right.addView(rightTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // 0 means the attribute is absent: no custom view, and getRightCustomView returns null.
        int customLayout = a.getResourceId(R.styleable.TopBarView_rightCustomLayout, 0);
        if (customLayout != 0) {
            // Inflated against the row for its layout params but not attached, then added on the
            // next lines.
            rightCustomView = LayoutInflater.from(context).inflate(customLayout, right, false);
            rightCustomView.setOnClickListener(v -> click(v, ACTION_RIGHT_CUSTOM));
            right.addView(rightCustomView);
        }
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_END);
        addView(right, lp);
        a.recycle();
    }

    private void click(View v, int action) {
        // Taps before setListener are dropped.
        if (listener != null) {
            // The extra is always null from this bar.
            listener.onClicked(v, action, null);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public View getCenterLayout() {
        return centerLayout;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** The view of rightCustomLayout, or null when the bar has none. */
    public View getRightCustomView() {
        return rightCustomView;
    }
}
