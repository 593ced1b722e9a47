/*
 * Stand-in for the do-not-disturb settings of the Alibaba Cloud push SDK (shipped under an
 * obfuscated name; not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.push.impl;

import java.util.Calendar;

/** The daily window in which pushes are dropped; none until one is set. */
public class DoNotDisturbManager {
    private static final DoNotDisturbManager INSTANCE = new DoNotDisturbManager();
    private int startMinute = -1;
    private int endMinute = -1;

    public static DoNotDisturbManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setWindow(int startHour, int startMinute, int endHour, int endMinute) {
        this.startMinute = startHour * 60 + startMinute;
        this.endMinute = endHour * 60 + endMinute;
    }

    /** True when now lies in the window; a window past midnight (22:00-07:00) wraps. */
    public synchronized boolean isInDoNotDisturbPeriod() {
        if (startMinute < 0 || startMinute == endMinute) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (startMinute < endMinute) {
            return minute >= startMinute && minute < endMinute;
        }
        return minute >= startMinute || minute < endMinute;
    }
}
