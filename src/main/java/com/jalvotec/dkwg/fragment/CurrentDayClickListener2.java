package com.jalvotec.dkwg.fragment;

import android.view.View;

/**
 * Tapping "today" while today is already selected expands or collapses the calendar. Otherwise it
 * jumps back to today and refreshes the marks quietly, without a dialog.
 */
class CurrentDayClickListener2 implements View.OnClickListener {
  final EconomicCalendarFragment2 fragment;

  CurrentDayClickListener2(EconomicCalendarFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.calendarView.y().c() == fragment.calendarView.a()) {
      if (fragment.calendarLayout.e()) {
        fragment.calendarLayout.g();
      } else {
        fragment.calendarLayout.f();
      }
    } else {
      fragment.calendarView.f();
      fragment.loadSchemeDates(false);
    }
  }
}
