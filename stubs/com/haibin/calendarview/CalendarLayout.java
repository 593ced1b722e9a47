/*
 * Stand-in for com.haibin.calendarview.CalendarLayout of the CalendarView library by huanghaibin
 * (not served): written from the app's callers. It holds a CalendarView and switches it between
 * the whole month (expanded) and the selected week (shrunk).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        CalendarView calendar = findCalendar();
        return calendar == null || !calendar.isWeekOnly();
    }

    /**
     * Switches at once; the library animates the change between month and week.
     */
    public boolean expand() {
        return setWeekOnly(false);
    }

    public boolean shrink() {
        return setWeekOnly(true);
    }

    private boolean setWeekOnly(boolean weekOnly) {
        CalendarView calendar = findCalendar();
        if (calendar == null || calendar.isWeekOnly() == weekOnly) {
            return false;
        }
        calendar.setWeekOnly(weekOnly);
        return true;
    }

    private CalendarView findCalendar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                return (CalendarView) getChildAt(i);
            }
        }
        return null;
    }
}
