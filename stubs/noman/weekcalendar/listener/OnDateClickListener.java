/*
 * Stand-in for noman.weekcalendar.listener.OnDateClickListener of WeekCalendar by nomanr (not
 * served): written from the app's callers.
 */
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {
    void onDateClick(DateTime dateTime);
}
