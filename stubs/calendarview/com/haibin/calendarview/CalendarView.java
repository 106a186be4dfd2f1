/* Stand-in for CalendarView (com.haibin.calendarview): a small working month view, written from this app's calls. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows one month as a grid of days, Sunday first; a tap selects a day, scrolling to a month selects its first day. */
public class CalendarView extends LinearLayout {
    private final int curYear, curMonth, curDay;
    private int year, month;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = year = now.get(java.util.Calendar.YEAR);
        curMonth = month = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        selected = new Calendar(curYear, curMonth, curDay);
        render();
    }

    /**
     * Rebuilds the whole grid on each call. Unlike the library, which lets the user swipe between
     * months, this view changes month only through scrollToNext and scrollToCurrent.
     */
    private void render() {
        removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        String[] week = {"日", "一", "二", "三", "四", "五", "六"};
        LinearLayout row = null;
        int cells = (offset + days + 6) / 7 * 7;
        for (int cell = -7; cell < cells; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 12, 0, 12);
            final int day = cell - offset + 1;
            if (cell < 0) {
                text.setText(week[cell + 7]);
            } else if (day >= 1 && day <= days) {
                text.setText(String.valueOf(day));
                boolean isSelected = selected.getYear() == year && selected.getMonth() == month && selected.getDay() == day;
                text.setSelected(isSelected);
                if (isSelected) text.setBackgroundColor(0x33888888);
                if (year == curYear && month == curMonth && day == curDay) text.setTextColor(Color.RED);
                text.setOnClickListener(v -> select(new Calendar(year, month, day), true));
            }
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        render();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }

    private void showMonth(int y, int m, int d) {
        boolean yearChanged = y != year;
        year = y;
        month = m;
        if (yearChanged && yearChangeListener != null) yearChangeListener.onYearChange(y);
        select(new Calendar(y, m, d), false);
    }

    public void scrollToNext() {
        showMonth(month == 12 ? year + 1 : year, month % 12 + 1, 1);
    }

    public void scrollToCurrent() {
        showMonth(curYear, curMonth, curDay);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        /** Never called here: this month view has no range limit. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
