/*
 * Stand-in for com.haibin.calendarview.CalendarView of the CalendarView library by huanghaibin
 * (not served): written from the app's callers. A month grid, Monday first, that marks the days
 * given schemes, lets the user pick a day within the range, and can show only the week of the
 * selected day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library's view, which swipes between months, this stub shows only the month of the
 * selected day, and the shown month changes only when scrollToCurrent selects a day outside it.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final Calendar today = new Calendar();
    private Calendar selected;
    private Calendar min;
    private Calendar max;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private boolean weekOnly;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = copy(today);
        showMonth();
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Limits the days that can be picked; a max day of -1 means the end of the max month. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = day(minYear, minMonth, minDay);
        max = day(maxYear, maxMonth, maxDay < 0 ? daysInMonth(maxYear, maxMonth) : maxDay);
        showMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** The marked days, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        showMonth();
    }

    /** Selects today, as if it were picked in code. */
    public void scrollToCurrent() {
        select(copy(today), false);
    }

    /** Shows one row (the selected day's week) instead of the whole month. */
    void setWeekOnly(boolean weekOnly) {
        this.weekOnly = weekOnly;
        showMonth();
    }

    boolean isWeekOnly() {
        return weekOnly;
    }

    private void select(Calendar day, boolean isClick) {
        if (!inRange(day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        int oldYear = selected.getYear();
        Calendar marked = schemes.get(day.toString());
        selected = marked != null ? marked : day;
        showMonth();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
        if (oldYear != selected.getYear() && yearListener != null) {
            yearListener.onYearChange(selected.getYear());
        }
    }

    private boolean inRange(Calendar day) {
        return (min == null || day.compareTo(min) >= 0) && (max == null || day.compareTo(max) <= 0);
    }

    /** Lays out the selected day's month (or week) as rows of seven day cells. */
    private void showMonth() {
        // Each call rebuilds every cell as a plain TextView with fixed colors, where the library
        // draws days through its month view classes named in the layout XML.
        removeAllViews();
        int year = selected.getYear();
        int month = selected.getMonth();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // Weeks start on Monday here, while the library starts them on Sunday unless told
        // otherwise: a month whose 1st is a Sunday (DAY_OF_WEEK 1) gets (1 + 5) % 7 = 6 blank
        // leading cells.
        int lead = (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        int days = daysInMonth(year, month);
        int rows = (lead + days + 6) / 7;
        int selectedRow = (lead + selected.getDay() - 1) / 7;
        for (int row = 0; row < rows; row++) {
            if (weekOnly && row != selectedRow) {
                continue;
            }
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int column = 0; column < 7; column++) {
                int dayOfMonth = row * 7 + column - lead + 1;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                int padding = Math.round(8 * getResources().getDisplayMetrics().density);
                cell.setPadding(0, padding, 0, padding);
                if (dayOfMonth >= 1 && dayOfMonth <= days) {
                    final Calendar day = day(year, month, dayOfMonth);
                    cell.setText(String.valueOf(dayOfMonth));
                    boolean marked = schemes.containsKey(day.toString());
                    if (day.isSameDay(selected)) {
                        cell.setBackgroundColor(Color.LTGRAY);
                    }
                    cell.setTextColor(!inRange(day) ? Color.GRAY : marked ? Color.RED : Color.BLACK);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(day, true);
                        }
                    });
                }
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar day = new Calendar();
        day.setYear(year);
        day.setMonth(month);
        day.setDay(dayOfMonth);
        return day;
    }

    private static Calendar copy(Calendar source) {
        return day(source.getYear(), source.getMonth(), source.getDay());
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }
}
