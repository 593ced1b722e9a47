/*
 * Stand-in for noman.weekcalendar.WeekCalendar of WeekCalendar by nomanr (not served): written
 * from the app's callers. A strip of the seven days (Monday first) of the selected day's week;
 * tapping a day selects it and tells the listener.
 */
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import noman.weekcalendar.fragment.WeekFragment;
import noman.weekcalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;

/**
 * Draws one fixed week of day numbers with no day-name row and no swiping to other weeks, unlike
 * the library's paged strip of week fragments.
 */
public class WeekCalendar extends LinearLayout {
    private OnDateClickListener listener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        show(new DateTime().withTimeAtStartOfDay());
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(DateTime dateTime) {
        show(dateTime.withTimeAtStartOfDay());
    }

    private void show(DateTime selected) {
        WeekFragment.selectedDateTime = selected;
        removeAllViews();
        DateTime monday = selected.minusDays(selected.getDayOfWeek() - 1);
        for (int i = 0; i < 7; i++) {
            final DateTime day = monday.plusDays(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(String.valueOf(day.getDayOfMonth()));
            if (day.equals(selected)) {
                cell.setBackgroundColor(Color.LTGRAY);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(day);
                    if (listener != null) {
                        listener.onDateClick(day);
                    }
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
