package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Countdown built on a Chronometer: each tick (TickListener) takes one second off the remaining
 * time, shows it in the time format and tells the listener when it reaches zero.
 */
public class Anticlockwise extends Chronometer {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    long remainingSeconds;
    OnTimeCompleteListener timeCompleteListener;
    private SimpleDateFormat timeFormat = format("mm:ss");

    public Anticlockwise(Context context) {
        super(context);
        setOnChronometerTickListener(new TickListener(this));
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(new TickListener(this));
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // GMT keeps the local zone offset out, so the seconds are shown as a plain duration: 90 s
        // gives 01:30.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /** Remaining time in seconds. */
    public void setTime(long seconds) {
        remainingSeconds = seconds;
        updateTimeText();
    }

    /**
     * The new pattern also gets GMT, and the text is redrawn at once.
     */
    public void setTimeFormat(String pattern) {
        timeFormat = format(pattern);
        updateTimeText();
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        timeCompleteListener = listener;
    }

    void updateTimeText() {
        // Seconds become milliseconds after the epoch. Only the fields in the pattern show, so
        // with mm:ss 3700 s shows 01:40.
        setText(timeFormat.format(new Date(remainingSeconds * 1000L)));
    }
}
