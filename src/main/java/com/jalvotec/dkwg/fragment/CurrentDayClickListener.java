/*
 * Handles taps on the today button: if the selected day-of-month equals today's, it toggles the
 * calendar layout between expanded and shrunk; otherwise it scrolls the calendar back to today and
 * reloads the marked dates.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;

class CurrentDayClickListener implements View.OnClickListener {

    final EconomicCalendarFragment fragment;

    CurrentDayClickListener(EconomicCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        if (fragment.calendarView.getSelectedCalendar().getDay() == fragment.calendarView.getCurDay()) {
            if (fragment.calendarLayout.isExpand()) {
                fragment.calendarLayout.shrink();
            } else {
                fragment.calendarLayout.expand();
            }
        } else {
            fragment.calendarView.scrollToCurrent();
            fragment.loadDates(false);
        }
    }
}
