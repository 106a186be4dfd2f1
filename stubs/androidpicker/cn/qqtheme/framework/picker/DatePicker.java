/* Stand-in for AndroidPicker (cn.qqtheme.framework): a date picker dialog, address beans and a date formatter, written from this app's calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/** A dialog with year, month and day wheels kept inside the range; OK hands the date to the listener, month and day as two digits. */
public class DatePicker {
    private final Activity activity;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        NumberPicker year = new NumberPicker(activity), month = new NumberPicker(activity), day = new NumberPicker(activity);
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        year.setValue(selectedYear);
        month.setMaxValue(12);
        month.setValue(selectedMonth);
        day.setMaxValue(31);
        day.setValue(selectedDay);
        Runnable bounds = () -> {
            int y = year.getValue();
            month.setMinValue(y == startYear ? startMonth : 1);
            month.setMaxValue(y == endYear ? endMonth : 12);
            int m = month.getValue();
            Calendar c = Calendar.getInstance();
            c.set(y, m - 1, 1);
            day.setMinValue(y == startYear && m == startMonth ? startDay : 1);
            day.setMaxValue(Math.min(c.getActualMaximum(Calendar.DAY_OF_MONTH), y == endYear && m == endMonth ? endDay : 31));
        };
        bounds.run();
        year.setOnValueChangedListener((p, oldValue, newValue) -> bounds.run());
        month.setOnValueChangedListener((p, oldValue, newValue) -> bounds.run());
        LinearLayout row = new LinearLayout(activity);
        for (NumberPicker picker : new NumberPicker[]{year, month, day}) {
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Shows a plain AlertDialog with 确定 as the positive and 取消 as the negative button, which
        // ProfileTest presses through AlertDialog.BUTTON_POSITIVE; AndroidPicker itself shows its
        // own popup with its own wheel views rather than an AlertDialog.
        new AlertDialog.Builder(activity)
                .setView(row)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        listener.onDatePicked(String.valueOf(year.getValue()),
                                String.format(Locale.ROOT, "%02d", month.getValue()), String.format(Locale.ROOT, "%02d", day.getValue()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
