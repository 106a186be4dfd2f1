/* Stand-in for CalendarView (com.haibin.calendarview): a small working month view, written from this app's calls. */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The vertical container that holds the CalendarView and the content below it. */
public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
