/*
 * Handles the current-day button: when the selected day number equals today's, it toggles the
 * calendar between expanded and shrunk, and otherwise it scrolls to today and reloads the marked
 * dates without a dialog.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;

class IpoCurrentDayClickListener implements View.OnClickListener {
  final IpoCalendarFragment fragment;

  IpoCurrentDayClickListener(IpoCalendarFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.calendarView.getSelectedCalendar().getDay() == fragment.calendarView.getCurDay()) {
      if (fragment.calendarLayout.isExpand()) {
        fragment.calendarLayout.shrink();
      } else {
        fragment.calendarLayout.expand();
      }
    } else {
      fragment.calendarView.scrollToCurrent();
      fragment.loadSchemeDates(false);
    }
  }
}
