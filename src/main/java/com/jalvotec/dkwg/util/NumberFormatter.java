/*
 * Turns doubles, ints and numeric strings into display text, either with fixed decimal places or
 * scaled by 10^4, 10^8 or 10^12 with a matching unit suffix chosen by comparing against those
 * thresholds. The formatters differ in decimal count, rounding mode, whether negatives are
 * compared by absolute value, and how values below 10^4 are shown. The exception-guarded ones fall
 * back to the plain double string, and main prints formatWanYiSigned for one negative sample.
 */
package com.jalvotec.dkwg.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatter {

    public static String formatDecimal2(double f) {
        try {
            // Values of 1000 or more skip rounding and are truncated toward zero: 1234.56 gives
            // "1234". Negatives never take this branch.
            if(f >= 1000) {
                return (int) f + "";
            }
            // new BigDecimal(double) keeps the exact binary value and HALF_UP rounds that value:
            // 0.125 is exact and gives "0.13".
            BigDecimal b = new BigDecimal(f);
            f = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat decimalFormat=new DecimalFormat("######0.00");
            return decimalFormat.format(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f + "";
    }

    public static String formatDecimal3(double f) {
        String str = String.valueOf(f);
        try {
            // The fraction is the text after the dot, and only a fraction longer than three digits
            // is rounded: 1.23456 gives "1.235", while 1.5 stays "1.5" via the final return.
            if(str.contains(".")){
                String decimal = str.split("\\.")[1];
                if(decimal.length() > 3){
                    BigDecimal b = new BigDecimal(f);
                    f = b.setScale(3,BigDecimal.ROUND_HALF_UP).doubleValue();
                    DecimalFormat decimalFormat=new DecimalFormat("######0.000");
                    return decimalFormat.format(f);
                }else if(f>=1000){
                    int deci = Integer.parseInt(decimal);
                    if(deci == 0){
                        return (int) f + "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f + "";
    }

    public static String formatFixed(double f, int decimal) {
        try {
            // NaN gives "--"; other values use String.format with the default locale, so 3.14159
            // with decimal 2 gives "3.14".
            if (Double.isNaN(f)) {
                return "--";
            }
            return String.format("%." + decimal + "f", f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f + "";
    }

    public static String formatStringAmount(String f, int decimal) {
        try {
            if (f == null) {
                return "";
            }
            // Only "%" is stripped before parsing, and the output always has two places: "5%"
            // gives "5.00". If parsing fails, the catch returns the stripped text, e.g. "abc%"
            // gives "abc".
            f = f.replace("%", "");
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(Double.parseDouble(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f + "";
    }

    /**
     * 小于一万取整，否则以万为单位保留一位小数
     * 1000000 => 100.0万
     */
    public static String formatWan(double f) {
        double w = Math.pow(10, 4);
        // There is no absolute value here, so every negative number is returned truncated:
        // -25000.7 gives "-25000". Above the threshold, 123456 gives "12.3" with the suffix.
        if (f < w) {
            return "" + (int) f;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(f / Math.pow(10, 4)) + "\u4E07";
    }

    /**
     * 按万、亿、万亿换算，保留一位小数
     */
    public static String formatWanYiOneDecimal(double f) {

        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // The pattern "0.0" with at most two fraction digits prints one or two decimals under the
        // default HALF_EVEN rounding: 123456 gives "12.35", and 150000 gives "15.0".
        decimalFormat.setMaximumFractionDigits(2);
        double w = Math.pow(10, 4);
        double y = Math.pow(10, 8);
        double zy = Math.pow(10, 12);
        double absHuobi = f;
        // The thresholds compare the absolute value, so -250000000 is scaled by 10^8 and prints
        // "-2.5" plus its suffix. Below 10^4 the raw double string is returned, so 123.0 stays
        // "123.0".
        absHuobi = Math.abs(absHuobi);
        if (absHuobi < w) {
            return "" + f;
        } else if (absHuobi >= w  && absHuobi < y) {
            return decimalFormat.format(f / Math.pow(10, 4)) + "\u4E07";
        } else if (absHuobi >= y  && absHuobi < zy) {
            return decimalFormat.format(f / Math.pow(10, 8)) + "\u4ebf";
        } else {
            return decimalFormat.format(f / Math.pow(10, 12)) + "\u4e07\u4ebf";
        }
    }

    /**
     * 按万、亿、万亿换算，保留两位小数
     */
    public static String formatWanYiTwoDecimals(double f) {

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setMaximumFractionDigits(2);
        // The output always has exactly two decimals; below 10^4 formatFixed supplies the same two
        // places, e.g. 12.5 gives "12.50".
        decimalFormat.setMinimumFractionDigits(2);
        double w = Math.pow(10, 4);
        double y = Math.pow(10, 8);
        double zy = Math.pow(10, 12);
        double absHuobi = f;
        absHuobi = Math.abs(absHuobi);
        if (absHuobi < w) {
            return "" + formatFixed(f, 2);
        } else if (absHuobi >= w  && absHuobi < y) {
            return decimalFormat.format(f / Math.pow(10, 4)) + "\u4E07";
        } else if (absHuobi >= y  && absHuobi < zy) {
            return decimalFormat.format(f / Math.pow(10, 8)) + "\u4ebf";
        } else {
            return decimalFormat.format(f / Math.pow(10, 12)) + "\u4e07\u4ebf";
        }
    }

    /**
     * 按万、亿、万亿换算，小于一万取整
     */
    public static String formatWanYi(double f) {


        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setMaximumFractionDigits(2);
        double w = Math.pow(10, 4);
        double y = Math.pow(10, 8);
        double zy = Math.pow(10, 12);
        double absHuobi = f;
        // Without Math.abs, every negative value takes this branch and is truncated to a long:
        // -50000.9 gives "-50000".
        if (absHuobi < w) {
            return "" + (long) f;
        } else if (absHuobi >= w && absHuobi < y) {
            return decimalFormat.format(f / Math.pow(10, 4)) + "\u4E07";
        } else if (absHuobi >= y && absHuobi < zy) {
            return decimalFormat.format(f / Math.pow(10, 8)) + "\u4ebf";
        } else {
            return decimalFormat.format(f / Math.pow(10, 12)) + "\u4e07\u4ebf";
        }
    }

    public static String formatWanYiPlain(double f) {


        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setMaximumFractionDigits(2);
        double w = Math.pow(10, 4);
        double y = Math.pow(10, 8);
        double zy = Math.pow(10, 12);
        double absHuobi = f;
        if (absHuobi < w) {
            // Small values keep two decimals here instead of being truncated: 12.5 gives "12.50".
            return decimalFormat.format(f);
        } else if (absHuobi >= w && absHuobi < y) {
            return decimalFormat.format(f / Math.pow(10, 4)) + "\u4E07";
        } else if (absHuobi >= y && absHuobi < zy) {
            return decimalFormat.format(f / Math.pow(10, 8)) + "\u4ebf";
        } else {
            return decimalFormat.format(f / Math.pow(10, 12)) + "\u4e07\u4ebf";
        }
    }

    public static String formatWanYiLarge(double f) {


        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setMaximumFractionDigits(2);
        double y = Math.pow(10, 8);
        double zy = Math.pow(10, 12);
        double absHuobi = f;
        // Every value under 10^8, however small, is shown in 10^4 units: 500 gives "0.05" with the
        // suffix.
        if (absHuobi < y) {
            return decimalFormat.format(f / Math.pow(10, 4)) + "\u4E07";
        } else if (absHuobi >= y  && absHuobi < zy) {
            return decimalFormat.format(f / Math.pow(10, 8)) + "\u4ebf";
        } else {
            return decimalFormat.format(f / Math.pow(10, 12)) + "\u4e07\u4ebf";
        }
    }

    public static String formatIntWanYi(int f) {


        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setMaximumFractionDigits(2);
        double w = Math.pow(10, 4);
        double y = Math.pow(10, 8);
        double zy = Math.pow(10, 12);
        // The int is widened to double for the comparisons and the division, so 12345 becomes
        // 1.2345 and prints "1.23" under HALF_EVEN.
        double absHuobi = f;
        absHuobi = Math.abs(absHuobi);
        if (absHuobi < w) {
            return "" + f;
        } else if (absHuobi >= w && absHuobi < y) {
            return decimalFormat.format(f / Math.pow(10, 4)) + "\u4E07";
        } else if (absHuobi >= y && absHuobi < zy) {
            return decimalFormat.format(f / Math.pow(10, 8)) + "\u4ebf";
        } else {
            return decimalFormat.format(f / Math.pow(10, 12)) + "\u4e07\u4ebf";
        }
    }

    public static String formatWanYiSigned(double f) {


        double w = Math.pow(10, 4);
        double y = Math.pow(10, 8);
        double zy = Math.pow(10, 12);
        double absHuobi = f;
        absHuobi = Math.abs(absHuobi);
        if (absHuobi < w) {
            return "" + (int) f;
        } else if (absHuobi >= w && absHuobi < y) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // HALF_UP rounds away from zero for negatives too: main's -1.234567808E9 falls in the
            // 10^8 band, and -12.34567808 becomes "-12.35".
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(f / Math.pow(10, 4)) + "\u4E07";
        } else if (absHuobi >= y && absHuobi < zy) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(f / Math.pow(10, 8)) + "\u4ebf";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(f / Math.pow(10, 12)) + "\u4e07\u4ebf";
        }
    }

    /**
     * 转换成手
     */
    public static String formatShou(double f) {

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setMaximumFractionDigits(2);
        double w = Math.pow(10, 4);
        double y = Math.pow(10, 8);
        double zy = Math.pow(10, 12);
        // There is no absolute value; below 10^4 the value is truncated to a long and given the 手
        // unit directly: 2500.7 gives "2500手".
        if (f < w) {
            return (long) f + "手";
        } else if (f < y) {
            return decimalFormat.format(f / Math.pow(10, 4)) + "\u4E07手";
        } else if (f < zy) {
            return decimalFormat.format(f / Math.pow(10, 8)) + "\u4ebf手";
        } else {
            return decimalFormat.format(f / Math.pow(10, 12)) + "\u4e07\u4ebf手";
        }

    }

    public static void main(String[] args) {
        double ggg = -1.234567808E09;
        String g = formatWanYiSigned(ggg);
        System.out.println("dada:" + g);
    }
}
