/* Stand-in for CalendarView (com.haibin.calendarview): a small working month view, written from this app's calls. */
package com.haibin.calendarview;

import java.io.Serializable;

/** One day; month is 1-12. */
public class Calendar implements Serializable {
    private final int year, month, day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
