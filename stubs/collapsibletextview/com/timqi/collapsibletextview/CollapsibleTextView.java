/* Stand-in for CollapsibleTextView (com.timqi.collapsibletextview): a TextView that shows about collapsedLines lines of its
   full text with a tappable expand suffix, and the whole text with a collapse suffix. Its attributes come through the
   library's R in the tree, whose literal attr ids (type 0x04) aapt v1 cannot give attrs (it keeps attrs at type 0x01), so
   no layout sets them and the defaults apply. */
package com.timqi.collapsibletextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CollapsibleTextView extends AppCompatTextView {
    private final int collapsedLines;
    private final String collapsedText;
    private final String expandedText;
    private final int suffixColor;
    private String fullString = "";
    private boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView);
        collapsedLines = a.getInt(R.styleable.CollapsibleTextView_collapsedLines, 1);
        collapsedText = valueOr(a.getString(R.styleable.CollapsibleTextView_collapsedText), " 展开");
        expandedText = valueOr(a.getString(R.styleable.CollapsibleTextView_expandedText), " 收起");
        suffixColor = a.getColor(R.styleable.CollapsibleTextView_suffixColor, 0xff2f80ed);
        a.recycle();
        setOnClickListener(v -> {
            expanded = !expanded;
            show();
        });
    }

    private static String valueOr(String value, String fallback) {
        return value == null ? fallback : value;
    }

    public void setFullString(String text) {
        fullString = text == null ? "" : text;
        expanded = false;
        show();
    }

    /** The whole text, or about collapsedLines lines of it, with the suffix that flips between them. */
    private void show() {
        int limit = collapsedLines * 20;
        boolean longText = fullString.length() > limit;
        SpannableStringBuilder text = new SpannableStringBuilder(!longText || expanded ? fullString : fullString.substring(0, limit) + "…");
        if (longText) {
            int start = text.length();
            text.append(expanded ? expandedText : collapsedText);
            text.setSpan(new ForegroundColorSpan(suffixColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setClickable(longText);
        setText(text);
    }
}
