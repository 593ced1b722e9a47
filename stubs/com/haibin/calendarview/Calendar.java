/*
 * Stand-in for com.haibin.calendarview.Calendar of the CalendarView library by huanghaibin (not
 * served): written from the app's callers. A day of the calendar and the marks (schemes) it
 * carries. The lunar date is not computed here: getLunar gives "".
 */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private String lunar = "";
    private final List<Scheme> schemes = new ArrayList<>();

    /** A mark shown on a day. */
    public static class Scheme implements Serializable {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** The month, 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getLunar() {
        return lunar;
    }

    /**
     * Scheme has no fields in this stub, unlike the library's, which holds a type, color and text.
     */
    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    /** Local midnight at the start of this day, in milliseconds. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    boolean isSameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int compareTo(Calendar other) {
        return Integer.compare(year * 10000 + month * 100 + day, other.year * 10000 + other.month * 100 + other.day);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Calendar && isSameDay((Calendar) other);
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /** The day as "yyyyMMdd", e.g. 20181205; schemes are keyed by it. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
