/*
 * Date helpers built on Calendar and SimpleDateFormat, using the default time zone and locale. The
 * format methods each go through format, which builds a new formatter per call, so no instance is
 * shared the way isoDateFormat is. getToday, getDateAfter and getDateBefore all produce day
 * numbers through toDayNumber. startOfDay truncates a date to local midnight, and isInSameDay
 * compares two such midnights.
 */
package com.velrodor.base.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 * <p>
 * Days handed to the quote servers are yyyyMMdd numbers, e.g. 20240105.
 */
public final class DateUtil {

    /**
     * 日期解析, yyyy-MM-dd; shared, so only for the main thread
     */
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private DateUtil() {
    }

    /**
     * @return 日期, yyyy-MM-dd
     */
    public static String formatDate(long timestamp) {
        return format("yyyy-MM-dd", timestamp);
    }

    /**
     * @return 短日期, MM-dd
     */
    public static String formatShortDate(long timestamp) {
        return format("MM-dd", timestamp);
    }

    /**
     * @return 短时间, HH:mm
     */
    public static String formatShortTime(long timestamp) {
        return format("HH:mm", timestamp);
    }

    /**
     * @return 日期和时间, MM-dd HH:mm
     */
    public static String formatTime(long timestamp) {
        return format("MM-dd HH:mm", timestamp);
    }

    /**
     * @return 今天, yyyyMMdd
     */
    public static long getToday() {
        return toDayNumber(Calendar.getInstance());
    }

    /**
     * @return date之前days天, yyyyMMdd
     */
    public static long getDateBefore(Date date, int days) {
        // The offset is negated, so getDateBefore(d, 3) equals getDateAfter(d, -3).
        return getDateAfter(date, -days);
    }

    /**
     * @return date之后days天, yyyyMMdd
     */
    public static long getDateAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over month and year ends, so adding one day to the last day of a
        // year gives January 1 of the next year.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return toDayNumber(calendar);
    }

    /**
     * @return date当天零点的毫秒数
     */
    public static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY is used instead of HOUR so that afternoon times also go to midnight rather
        // than noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isInSameDay(long time1, long time2) {
        // Because local midnights are compared, the answer depends on the default time zone: two
        // instants on one UTC day can fall on different local days.
        return startOfDay(new Date(time1)) == startOfDay(new Date(time2));
    }

    private static long toDayNumber(Calendar calendar) {
        // Calendar months are zero-based, hence the +1. The result is year * 10000 + month * 100 +
        // day, so January adds 100 and the day fills the last two digits.
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static String format(String pattern, long timestamp) {
        // A new formatter is built on each call, because SimpleDateFormat keeps mutable state
        // while it formats.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }
}
