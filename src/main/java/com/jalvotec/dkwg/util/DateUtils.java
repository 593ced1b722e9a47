/*
 * Converts between epoch milliseconds, date strings and display text, and answers whether a moment
 * falls today or in the current year. Every result uses the device's default time zone, so the
 * same input can print differently on another device. Most methods build a fresh SimpleDateFormat
 * or Calendar per call; only twoDigitFormat is shared. Parse failures are swallowed, and each
 * method has its own fallback: now, null or 0.
 */
package com.jalvotec.dkwg.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * The 1000L makes the millisecond constant a long: 86,400 × 1000 = 86,400,000.
     */
    public static final int SECONDS_PER_DAY = 60 * 60 * 24;
    public static final long MILLIS_PER_DAY = SECONDS_PER_DAY * 1000L;
    /**
     * Pads to at least two digits, so 5 prints as "05"; formatSmart uses it for month, day, hour
     * and minute.
     */
    static private DecimalFormat twoDigitFormat = new DecimalFormat("00");

    public static Date startOfDay(Date morning) {
        return startOfDay(morning, Calendar.getInstance());
    }

    /**
     * Sets the given calendar to midnight of the date's day in the calendar's zone, leaves the
     * calendar at that moment, and returns it as a Date; a null date means now. Example:
     * 2016-02-09 11:46:43.250 becomes 2016-02-09 00:00:00.000.
     */
    public static Date startOfDay(Date morning, Calendar calendar) {
        Date date = morning != null ? morning : new Date();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        return calendar.getTime();
    }

    public static Date parseDate(String dateString, SimpleDateFormat sdf) {
        try {
            // Any failure, including a null string, yields the current date rather than null, so
            // callers cannot tell bad input from now.
            return sdf.parse(dateString);
        } catch (Exception e) {
            // 加入对日期字符串错误的判断，避免发生FC
            return new Date();
        }
    }

    /**
     * 将时间戳格式化为时间格式
     */
    public static String formatTime(long timeStamp) {
        // Zero gives "". Otherwise the stamp's day is compared with today: today gives "HH:mm",
        // and any other day, even in another year, gives "MM-dd". Example: 2016-02-09 11:46 on a
        // later day gives "02-09".
        if (0 == timeStamp) {
            return "";
        }
        Long timestamp = timeStamp / 1000;
        String tsStr = String.valueOf(timestamp);
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        Long timesamp = System.currentTimeMillis();
        String t = String.valueOf(timesamp / 1000);
        // Appending "000" to the seconds string rebuilds a millisecond value with the sub-second
        // part dropped.
        String time1 = sdr.format(new Date(Long.valueOf(tsStr + "000")));
        String time2 = sdr.format(new Date(Long.valueOf(t + "000")));
        if (time1.equals(time2)) {
            SimpleDateFormat sdrt = new SimpleDateFormat("HH:mm");
            return sdrt.format(new Date(Long.valueOf(tsStr + "000")));
        } else {
            SimpleDateFormat sdrtt = new SimpleDateFormat("MM-dd");
            return sdrtt.format(new Date(Long.valueOf(tsStr + "000")));
        }
    }

    //判断传入参数是否当天日期

    public static boolean isSameDay(long timeStamp) {
        // Unlike formatTime, 0 is not special-cased here; it is compared as 1970-01-01.
        Long timestamp = timeStamp / 1000;
        String tsStr = String.valueOf(timestamp);
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        Long timesamp = System.currentTimeMillis();
        String t = String.valueOf(timesamp / 1000);
        String time = sdr.format(new Date(Long.valueOf(tsStr + "000")));
        String time2 = sdr.format(new Date(Long.valueOf(t + "000")));
        if (time.equals(time2)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 将时间戳格式化为日期格式
     */
    public static String formatDate(long timeStamp) {
        // Zero gives ""; any other stamp prints as yyyy.MM.dd, for example "2016.02.09".
        if (0 == timeStamp) {
            return "";
        }
        Long timestamp = timeStamp / 1000;
        String tsStr = String.valueOf(timestamp);
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        return sdr.format(new Date(Long.valueOf(tsStr + "000")));

    }

    public static String convertDateFormat(String dateStr, String oldFormat, String newFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(oldFormat, Locale.getDefault());
        // Stays null when dateStr cannot be parsed with oldFormat, and that null is returned.
        // Example: ("2016-02-09", "yyyy-MM-dd", "MM/dd") gives "02/09".
        String retDate = null;
        try {
            Date date = inputDateFormat.parse(dateStr);
            SimpleDateFormat outputDateFormat = new SimpleDateFormat(newFormat, Locale.getDefault());
            retDate = outputDateFormat.format(date);
        } catch (ParseException pe) {
        }
        return retDate;
    }


    public static String formatMillis(long time, String format) {
        SimpleDateFormat sdr = new SimpleDateFormat(format, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdr.format(calendar.getTime());
    }


    public static long parseMillis(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Left at 0 when parsing fails, which is the same value as the epoch itself.
        long time = 0;
        try {
            Date nowTime = sdf.parse(date);
            time = nowTime.getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * 判断是否同一年
     *
     * @return true:同一年 false:不同年份
     */
    public static boolean isSameYear(long milis) {
        // Only the YEAR fields are compared, both in the default zone.
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(milis);
        Calendar nowCal = Calendar.getInstance();
        int thenYear = thenCal.get(Calendar.YEAR);
        int nowYear = nowCal.get(Calendar.YEAR);
        return nowYear == thenYear;
    }

    public static boolean isToday(long time) {
        // Formats the full millisecond value, with no cut to whole seconds, before comparing the
        // yyyy-MM-dd strings.
        Date ti = new Date(time);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf1.format(new Date());
        String theDate = sdf1.format(ti);
        if (theDate.toString().equals(nowDate.toString())) {
            return true;
        }
        return false;
    }

    /**
     * 按与当前时间的远近格式化输出，日期分隔符为“-”
     *
     * @param milis 毫秒
     * @return 格式化后的日期，由毫秒换算
     */
    public static String formatDateTime(long milis) {
        return formatSmart(milis, "-");
    }

    /**
     * 按与当前时间的远近格式化输出：当天为HH:mm，同年为MM-dd HH:mm，否则为yyyy-MM-dd
     *
     * @param milis 毫秒
     * @param splitStr 日期分隔符
     * @return 格式化后的日期，由毫秒换算
     */
    static public String formatSmart(long milis, String splitStr) {
        // With now at 2016-02-09: 08:05 that day gives "08:05"; 2016-01-03 14:30 with "/" gives
        // "01/03 14:30"; 2015-12-31 23:59 gives "2015/12/31", with no time. MONTH counts from 0,
        // hence the + 1.
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(milis);
        Calendar nowCal = Calendar.getInstance();
        int thenYear = thenCal.get(Calendar.YEAR);
        int thenMonth = thenCal.get(Calendar.MONTH);
        int thenDay = thenCal.get(Calendar.DAY_OF_MONTH);
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH);
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
        StringBuilder time = new StringBuilder();
        if (nowYear == thenYear) {
            int hour = thenCal.get(Calendar.HOUR_OF_DAY);
            int minute = thenCal.get(Calendar.MINUTE);
            if (nowMonth == thenMonth && nowDay == thenDay) {
                time.append(twoDigitFormat.format(hour)).append(":").append(twoDigitFormat.format(minute));
            } else {
                time.append(twoDigitFormat.format(thenMonth + 1)).append(splitStr).append(twoDigitFormat.format(thenDay)).append(" ")
                        .append(twoDigitFormat.format(hour)).append(":").append(twoDigitFormat.format(minute));
            }
        } else {
            time.append(thenYear).append(splitStr).append(twoDigitFormat.format(thenMonth + 1)).append(splitStr).append(twoDigitFormat.format(thenDay));
        }

        return time.toString();
    }

    public static int getDaysInMonth() {
        // Rolling back one day from day 1 wraps to the month's last day without changing the
        // month: February 2016 gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取这个月的第一天是星期几
     * 注意星期天是1 周一是2 ... 星期六是7
     *
     * @return 星期几
     */
    public static int getFirstDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static void main(String[] args) {
        // Prints the parsed millis, the same moment formatted back with the same pattern, and the
        // formatSmart form, which depends on the current date.
        long timestamp = DateUtils.parseMillis("2016-02-09 11:46:43", "yyyy-MM-dd HH:mm:ss");
        System.out.println("simestamp = " + timestamp);
        String date = DateUtils.formatMillis(timestamp, "yyyy-MM-dd HH:mm:ss");
        System.out.println("date = " + date);
        String swapDate = DateUtils.formatDateTime(timestamp);
        System.out.println("swapDate = " + swapDate);

    }
}
