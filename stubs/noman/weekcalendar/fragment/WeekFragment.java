/*
 * Stand-in for noman.weekcalendar.fragment.WeekFragment of WeekCalendar by nomanr (not served):
 * written from the app's callers, which only reset the day selected across all weeks.
 */
package noman.weekcalendar.fragment;

import org.joda.time.DateTime;

public class WeekFragment {
    /** The day selected in the week strip, shared by every week; null when none is. */
    public static DateTime selectedDateTime;
}
