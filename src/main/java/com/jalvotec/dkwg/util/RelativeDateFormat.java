/*
 * SimpleDateFormat that prints a date relative to now in Chinese: the time alone for today, 昨天 or
 * 前天, a weekday name within the same week, or the month-day or full year form. Its pattern joins
 * the year, day and time patterns with spaces, and format splits its own output on those spaces,
 * so none of the three may print a space. The result then passes through pattern, a template with
 * one %s.
 */
package com.jalvotec.dkwg.util;

import android.support.annotation.NonNull;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RelativeDateFormat extends SimpleDateFormat {

    private static Locale LOCALE = Locale.CHINA;

    private static String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static String[] PERIOD_NAMES = {"中午", "凌晨", "早上", "下午", "晚上"};

    private String pattern = "%s";

    public RelativeDateFormat(String yearFormat, String dayFormat, String timeFormat) {
        super(String.format(LOCALE, "%s %s %s", yearFormat, dayFormat, timeFormat), LOCALE);
    }

    public RelativeDateFormat() {
        // Goes through the four-argument constructor, which gives the pattern "yyyy年 M月d日 HH:mm"
        // and a %s template that leaves the text unchanged.
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    public RelativeDateFormat(String pattern) {
        this();
        this.pattern = pattern;
    }

    public RelativeDateFormat(String pattern, String yearFormat, String dayFormat, String timeFormat) {
        this(yearFormat, dayFormat, timeFormat);
        this.pattern = pattern;
    }

    @Override
    public StringBuffer format(@NonNull Date date, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
        StringBuffer dateStr = super.format(date, toAppendTo, pos);

        Calendar nowTime = Calendar.getInstance();
        // The calendar inherited from DateFormat holds the date that super.format just printed.
        Calendar messageTime = this.calendar;

        int hour = messageTime.get(Calendar.HOUR_OF_DAY);
        String[] strings = dateStr.toString().split(" ");

        // hour / 6 + 1 maps 0–5 to 凌晨, 6–11 to 早上, 13–17 to 下午 and 18–23 to 晚上; 12 alone is 中午.
        String period = hour == 12 ? PERIOD_NAMES[0] : PERIOD_NAMES[hour / 6 + 1];
        String time = period + " " + strings[2];
        String day = strings[1] + " " + time;
        // No space is added between year and day, so 2015年 and 3月5日 下午 14:30 join as 2015年3月5日 下午
        // 14:30.
        String year = strings[0] + day;

        dateStr.delete(0, dateStr.length());

        boolean isCurrentYear = nowTime.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR);

        if (isCurrentYear) {
            // 是当前年

            if (nowTime.get(Calendar.MONTH) == messageTime.get(Calendar.MONTH)) {
                // 是当月
                int nowDay = nowTime.get(Calendar.DAY_OF_MONTH);
                int messageTimeDay = messageTime.get(Calendar.DAY_OF_MONTH);
                // A negative gap, from a later date this month, or a gap over 6 goes to default.
                // Example: today is the 9th and a message from the 8th at 13:05 gives 昨天 下午 13:05.
                switch (nowDay - messageTimeDay) {
                    case 0:
                        // 是当天
                        dateStr.append(time);
                        break;
                    case 1:
                        // 是昨天
                        dateStr.append("昨天 ");
                        dateStr.append(time);
                        break;
                    case 2:
                        // 是前天
                        dateStr.append("前天 ");
                        dateStr.append(time);
                        break;
                    case 3:
                        // 是3天前
                    case 4:
                        // 是4天前
                    case 5:
                        // 是5天前
                    case 6:
                        // 是6天前
                        if (messageTime.get(Calendar.WEEK_OF_MONTH) == nowTime.get(Calendar.WEEK_OF_MONTH)) {
                            // 是本周
                            if (messageTime.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                                dateStr.append(WEEK_NAMES[messageTime.get(Calendar.DAY_OF_WEEK) - 1]);
                                dateStr.append(' ');
                                dateStr.append(time);
                                break;
                            }
                        }
                    // Also reached from cases 3–6 when the date is in another week or is a Sunday,
                    // because break runs only inside the weekday branch.
                    default:
                        dateStr.append(day);
                }
            } else {
                // 不是当月
                dateStr.append(day);
            }
        } else {
            // 不是当前年
            dateStr.append(year);
        }
        int startIndex = dateStr.length();
        // The templated text is appended after the plain text, then the plain prefix is deleted,
        // so the same buffer holds only the result; the pattern "[%s]" gives [昨天 下午 13:05].
        dateStr.append(String.format(LOCALE, pattern, dateStr.toString()));
        dateStr.delete(0, startIndex);
        return dateStr;
    }
}
