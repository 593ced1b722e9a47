/*
 * Tests DateUtil's yyyymmdd day numbers, its same-day and start-of-day rules and its four text
 * formats. All times are built in the JVM's default time zone through the at helper.
 */
package com.velrodor.base.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Day numbers sent to the quote servers and the same-day rule of the news and note lists.
 */
public class DateUtilTest {

    /**
     * Takes a 1-based month and shifts it to GregorianCalendar's 0-based month, giving local time
     * in the default zone.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void dayNumbersCountAcrossMonthAndYearEnds() {
        // 2024 is a leap year, so the day after Feb 29 is March 1 (20240301); 30 days before Jan
        // 30 crosses back into the previous year (20231231).
        assertEquals(20240301L, DateUtil.getDateAfter(new java.util.Date(at(2024, 2, 29, 12, 0)), 1));
        assertEquals(20231231L, DateUtil.getDateBefore(new java.util.Date(at(2024, 1, 30, 12, 0)), 30));
        Calendar now = Calendar.getInstance();
        // Uses the same encoding DateUtil returns: year*10000 + month*100 + day, with Calendar's
        // 0-based month shifted up by one.
        long expected = now.get(Calendar.YEAR) * 10000L + (now.get(Calendar.MONTH) + 1) * 100L + now.get(Calendar.DAY_OF_MONTH);
        assertEquals(expected, DateUtil.getToday());
    }

    @Test
    public void sameDayIsDecidedByLocalMidnight() {
        assertTrue(DateUtil.isInSameDay(at(2024, 5, 6, 0, 0), at(2024, 5, 6, 23, 59)));
        // The two times are only one minute apart, but they fall on either side of local midnight.
        assertFalse(DateUtil.isInSameDay(at(2024, 5, 6, 23, 59), at(2024, 5, 7, 0, 0)));
        assertEquals(at(2024, 5, 6, 0, 0), DateUtil.startOfDay(new java.util.Date(at(2024, 5, 6, 15, 30))));
    }

    @Test
    public void formats() {
        long t = at(2024, 5, 6, 9, 5);
        assertEquals("2024-05-06", DateUtil.formatDate(t));
        assertEquals("05-06", DateUtil.formatShortDate(t));
        assertEquals("09:05", DateUtil.formatShortTime(t));
        assertEquals("05-06 09:05", DateUtil.formatTime(t));
    }
}
