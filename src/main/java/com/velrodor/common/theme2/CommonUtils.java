package com.velrodor.common.theme2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;

import com.velrodor.base.format.DateUtil;
import com.velrodor.sdk.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

public final class CommonUtils {

    /**
     * Default tolerance: differences smaller than 1e-9 count as equal.
     */
    private static final double EPSILON = Math.pow(10, -9);

    private static final int CLICK_INTERVAL_MS = 300;

    /**
     * Shared by every caller of isRapidClick, so an accepted tap anywhere blocks taps elsewhere
     * for 300 ms.
     */
    private static long lastClickTime = 0L;

    /**
     *
     * 判断double值是否全为0.0
     *
     * @param values double值
     * @return true, 全为0, false, 不全为0
     */
    public static boolean isAllZero(double... values) {
        for (double value : values) {
            // A value counts as zero only when it lies strictly inside (-1e-9, 1e-9). An empty
            // argument list returns true.
            if (value >= EPSILON || value <= -EPSILON) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断double值是否相等
     *
     * @param value1 　比较数值
     * @param value2 　比较数值
     * @return true, 相等，false, 不相等
     */
    public static boolean isEqual(double value1, double value2) {
        return compareDouble(value1, value2) == 0;
    }

    /**
     * 判断double值是否相等, 精确到指定位小数点
     *
     * @param value1 　比较数值
     * @param value2 　比较数值
     * @return true, 相等，false, 不相等
     */
    public static boolean isEqualWithScale(double value1, double value2, int scale) {
        return compareDoubleWithScale(value1, value2, scale) == 0;
    }

    /**
     * 比较double类型值大小
     *
     * @param value1 比较数值
     * @param value2 比较数值
     * @return 1, value1大, 0 相等，-1，value2大
     */
    public static int compareDouble(double value1, double value2) {
        // Scale 0 means the 1e-9 tolerance, not comparison to whole numbers.
        return compareDoubleWithScale(value1, value2, 0);
    }

    /**
     * 比较double类型值大小
     *
     * @param value1 比较数值
     * @param value2 比较数值
     * @param scale  精确到小数位数
     * @return 1, value1大, 0 相等，-1，value2大
     */
    public static int compareDoubleWithScale(double value1, double value2, int scale) {
        // The tolerance is one digit finer than the scale. Scale 2 gives 0.001, so 1.2345 and
        // 1.2350 compare equal. Scale 0 or below falls back to 1e-9.
        if (scale > 0) {
            return compareWithTolerance(value1, value2, Math.pow(10, -(scale + 1)));
        }
        return compareWithTolerance(value1, value2, EPSILON);
    }

    /**
     * 求最大值
     *
     * @param value 数值
     * @param array 数值集
     * @return 最大值
     */
    public static double max(double value, double... array) {
        // value is the starting point, so an empty array returns it unchanged. min works the same
        // way.
        for (double v : array) {
            if (v > value) {
                value = v;
            }
        }
        return value;
    }

    /**
     * 求最小值
     *
     * @param value 数值
     * @param array 数值集
     * @return 最小值
     */
    public static double min(double value, double... array) {
        for (double v : array) {
            if (v < value) {
                value = v;
            }
        }
        return value;
    }

    /**
     * 格式化日期，同一天显示时间
     *
     * @param timestamp 毫秒数
     * @return 格式化日期或时间
     */
    public static String formatDate(long timestamp) {
        return formatDateTime(timestamp, true);
    }

    /**
     * 格式化日期或时间，规则：
     * <p/>
     * <ul>
     * <li>非今年：完整日期</li>
     * <li>今年：
     * <ul>
     * <li>如果在同一天且需要显示同一天时间：时间</li>
     * <li>其他：短日期</li>
     * </ul>
     * </li>
     * </ul>
     *
     * @param timestamp            毫秒数
     * @param showTimeOfSameDay 是否显示同一天的时间
     * @return 格式化日期或时间
     */
    public static String formatDateTime(long timestamp, boolean showTimeOfSameDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        Calendar curCal = Calendar.getInstance();

        // Year and day-of-year are taken in the default time zone, for both the timestamp and now.
        if (cal.get(Calendar.YEAR) != curCal.get(Calendar.YEAR)) { // 非今年
            return DateUtil.formatDate(timestamp);
        } else { // 今年
            if (showTimeOfSameDay && cal.get(Calendar.DAY_OF_YEAR) == curCal.get(Calendar.DAY_OF_YEAR)) { // 同一天显示时间
                return DateUtil.formatShortTime(timestamp);
            } else {   // 短日期
                return DateUtil.formatShortDate(timestamp);
            }
        }
    }

    /**
     * 格式化相对日期或时间，规则：
     * <p/>
     * <ul>
     * <li>10分钟之内: 刚刚</li>
     * <li>1小时之内: x分钟前</li>
     * <li>12小时之内: x小时前</li>
     * <li>当天显示为: 时间</li>
     * <li>前一天或之前显示为: 短日期</li>
     * </ul>
     *
     * @param context   上下文
     * @param timestamp 时间戳
     * @return 相对日期或时间
     */
    public static String formatRelativeTime(Context context, long timestamp) {
        long current = System.currentTimeMillis(); // 当前时间
        long diffValue = current - timestamp;

        // Checks run in order. Exactly 10 minutes still shows "just now", and so does a future
        // timestamp with a negative difference.
        if (diffValue <= 1000 * 60 * 10) // 小于或等于10分钟，显示刚刚
            return context.getString(R.string.up_common_format_time_just_now);

        if (diffValue < 1000 * 60 * 60) // 小于一小时，显示n分钟前
            return context.getString(R.string.up_common_format_time_minute_ago, diffValue / (1000 * 60));

        // Hours are truncated, e.g. 90 minutes shows 1. The product 43,200,000 still fits in an
        // int.
        if (diffValue < 1000 * 60 * 60 * 12) // 小于12小时，显示n小时前
            return context.getString(R.string.up_common_format_time_hour_ago, diffValue / (1000 * 60 * 60));

        // Past 12 hours but still the same calendar day, the clock time is shown. Anything older
        // shows a short date.
        if (DateUtil.isInSameDay(timestamp, System.currentTimeMillis())) { // 同一天的，显示时间
            return DateUtil.formatShortTime(timestamp);
        }

        return DateUtil.formatShortDate(timestamp);
    }

    /**
     * 构建Key
     *
     * @param market 市场
     * @param code   代码
     * @return Key
     */
    public static String buildKey(int market, String code) {
        // Market 1 and code "600000" give "1_600000".
        return market + "_" + code;
    }

    /**
     * 比较double类型值大小
     *
     * @param value1 比较数值
     * @param value2 比较数值
     * @param delta  小数点极限数
     * @return 1, value1大, 0 相等，-1，value2大
     */
    private static int compareWithTolerance(double value1, double value2, double delta) {
        double diff = value1 - value2;
        // A difference exactly equal to delta counts as unequal.
        if (diff >= delta) {
            return 1;
        }

        if (diff <= -delta) {
            return -1;
        }

        return 0;
    }

    /**
     * 比较两个long类型大小
     *
     * @param value1 值1
     * @param value2 值2
     * @return -1, value1小, 0 相等，1，value1大
     */
    public static int compareLong(long value1, long value2) {
        if (value1 > value2) {
            return 1;
        } else if (value1 < value2) {
            return -1;
        }

        return 0;
    }

    /**
     * 判断通知功能是否打开
     *
     * @param context 上下文
     * @return 返回值
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * 打开通知设置页面
     *
     * @param context 上下文
     */
    public static void openNotificationSettings(Context context) {
        // The package is sent under both the older extras and the platform extra. If no activity
        // handles the intent, the app details page opens instead, and a failure there is ignored.
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", android.os.Process.myUid());
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());

        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            try {
                context.startActivity(intent);
            } catch (Exception ignored1) {
            }
        }
    }

    public static byte[] getShareIconBytes(Context ctx) {
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.up_common_webview_share_icon);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG ignores the quality value. The bitmap is recycled once encoded, since only the bytes
        // are returned.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        bitmap.recycle();
        return stream.toByteArray();
    }

    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime, so a burst of rapid taps does not stretch
        // the window.
        if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
