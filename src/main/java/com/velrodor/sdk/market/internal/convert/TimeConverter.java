package com.velrodor.sdk.market.internal.convert;

public class TimeConverter {
    // converts an HHMMSS time to minutes since midnight, shifted by a day when nextDay is set
    public static short hhmmToMinutes(int time, boolean nextDay) {
        // E.g. 93000 gives 9 hours and 30 minutes, 570; with nextDay it becomes 2010.
        int hours = time / 10000;
        int minutes = (hours * 60) + ((time - (hours * 10000)) / 100);
        if (nextDay) {
            minutes += 1440;
        }
        // Values fit a short for any time under 24 hours even with the extra day, at most 2879.
        return (short) minutes;
    }
}
