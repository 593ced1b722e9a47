/*
 * Turns doubles into display strings. Every number path ends in formatNumber(value, decimals,
 * sign): NaN or infinity becomes EMPTY; otherwise round gives a HALF_UP decimal string, and "+"
 * goes before positive values that don't round to zero. The percent methods multiply by 100 first
 * and append "%". The large-number methods pick 万亿, 亿 or 万 by magnitude, divide, and then append
 * the unit. md5 is separate: it hex-encodes the MD5 digest of the text's UTF-8 bytes.
 */
package com.velrodor.base.format;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 数字格式化工具类
 * <p>
 * Percent helpers: formatNumber(value, sign) and formatPercent take a ratio (0.0123 gives "1.23%").
 * Large numbers are shown with the units 万 (10^4), 亿 (10^8) and 万亿 (10^12).
 * NaN and infinite values are shown as "--".
 */
public final class FormatUtil {
    public static final String EMPTY = "--";

    private static final double WAN = 1e4;
    private static final double YI = 1e8;
    private static final double WAN_YI = 1e12;

    private FormatUtil() {
    }

    /**
     * 保留两位小数
     */
    public static String formatNumber(double value) {
        return formatNumber(value, 2);
    }

    /**
     * 保留decimals位小数, 四舍五入
     */
    public static String formatNumber(double value, int decimals) {
        return formatNumber(value, decimals, false);
    }

    /**
     * 保留decimals位小数; sign为true时正数前加"+"
     */
    public static String formatNumber(double value, int decimals, boolean sign) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return EMPTY;
        }
        String text = round(value, decimals);
        // The isZero check makes a tiny positive value, such as 0.001 at two decimals, print as
        // "0.00" rather than "+0.00".
        return sign && value > 0 && !isZero(text) ? "+" + text : text;
    }

    /**
     * 比率转百分数, 两位小数; sign为true时正数前加"+"
     */
    public static String formatNumber(double value, boolean sign) {
        // Unlike the other overloads, a boolean second argument means a percent:
        // formatNumber(0.0123, true) gives "+1.23%", while formatNumber(0.0123, 2) gives "0.01".
        return formatPercent(value, sign);
    }

    /**
     * 比率转百分数, 两位小数
     */
    public static String formatPercent(double ratio, boolean sign) {
        return formatPercent(ratio, 2, sign);
    }

    /**
     * 比率转百分数, 保留decimals位小数
     */
    public static String formatPercent(double ratio, int decimals, boolean sign) {
        String text = formatNumber(ratio * 100, decimals, sign);
        // EMPTY gets no "%", so NaN shows as "--" alone.
        return EMPTY.equals(text) ? text : text + "%";
    }

    /**
     * 价格, 保留precision位小数
     */
    public static String formatPrice(double price, int precision) {
        return formatNumber(price, precision);
    }

    /**
     * 带单位的大数, 两位小数
     */
    public static String formatLargeNumber(double value) {
        return formatLargeNumber(value, 2);
    }

    public static String formatLargeNumber(double value, int decimals) {
        return formatLargeNumber(value, decimals, false);
    }

    /**
     * 带单位的大数: 绝对值不足一万时不带单位
     */
    public static String formatLargeNumber(double value, int decimals, boolean sign) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return EMPTY;
        }
        double abs = Math.abs(value);
        String unit;
        double scaled;
        // The largest unit is tested first, on the absolute value, so negatives get units too:
        // -25000 gives "-2.50万". Rounding comes after scaling, so 99999999 gives "10000.00万", not
        // "1.00亿".
        if (abs >= WAN_YI) {
            unit = "万亿";
            scaled = value / WAN_YI;
        } else if (abs >= YI) {
            unit = "亿";
            scaled = value / YI;
        } else if (abs >= WAN) {
            unit = "万";
            scaled = value / WAN;
        } else {
            unit = "";
            scaled = value;
        }
        return formatNumber(scaled, decimals, sign) + unit;
    }

    /**
     * 坐标轴等处的数值: 同formatLargeNumber
     */
    public static String formatValue(double value, int decimals, boolean sign) {
        return formatLargeNumber(value, decimals, sign);
    }

    /**
     * 金额, 带单位两位小数
     */
    public static String formatAmount(double amount) {
        return formatLargeNumber(amount, 2);
    }

    /**
     * 个数, 带单位; 不足一万时为整数
     */
    public static String formatCount(long count) {
        // Counts below 10,000 stay plain integers; from 10,000 on, 12345 gives "1.23万".
        return Math.abs(count) < WAN ? String.valueOf(count) : formatLargeNumber(count, 2);
    }

    /**
     * 以亿为单位, 两位小数
     */
    public static String formatYi(double value) {
        String text = formatNumber(value / YI, 2);
        // The value is always divided by 10^8 whatever its size, so 5e6 gives "0.05亿".
        return EMPTY.equals(text) ? text : text + "亿";
    }

    /**
     * 字符串的MD5, 32位小写十六进制
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xF
                // drops the sign extension of negative bytes.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this only converts checked
            // exceptions that cannot occur in practice.
            throw new IllegalStateException(e);
        }
    }

    private static String round(double value, int decimals) {
        // Double.toString gives the shortest decimal that converts back exactly, so 2.675 rounds
        // HALF_UP to 2.68, where new BigDecimal(2.675) would give 2.67. Negative decimals count as
        // 0, and toPlainString keeps 1e20 free of exponent notation.
        return new BigDecimal(Double.toString(value)).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean isZero(String text) {
        // A text made only of '0', '.' and '-', such as "-0.00", counts as zero when deciding on
        // the sign.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '0' && c != '.' && c != '-') {
                return false;
            }
        }
        return true;
    }
}
