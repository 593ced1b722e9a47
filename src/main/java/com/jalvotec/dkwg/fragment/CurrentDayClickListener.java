package com.jalvotec.dkwg.fragment;

import android.view.View;

class CurrentDayClickListener implements View.OnClickListener {

    final EconomicCalendarFragment fragment;

    CurrentDayClickListener(EconomicCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        // Tapping "today" while today is already selected toggles the calendar between expanded
        // and collapsed; otherwise it jumps to today and refreshes the markers.
        if (fragment.calendarView.y().c() == fragment.calendarView.a()) {
            if (fragment.calendarLayout.e()) {
                fragment.calendarLayout.g();
            } else {
                fragment.calendarLayout.f();
            }
        } else {
            fragment.calendarView.f();
            fragment.loadDates(false);
        }
    }
}
