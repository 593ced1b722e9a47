/*
 * Static helpers for chart indicators. sum, average, stdDev and maxMin each read only the last n
 * entries of a list, or the whole list when it holds fewer than n. They return 0, or {0, 0} for
 * maxMin, on a null or empty list. smooth and ema fold one new value into the previous result.
 */
package com.velrodor.market.helper;

import java.util.List;

public final class IndicatorMath {

    public static double sum(List<Double> values, int n) {
        double sum = 0;
        if (values == null || values.isEmpty()) {
            return 0;
        }
        int end = values.size() - 1;
        // The window ends at the last entry: with 5 values and n 3, start is 2 and entries 2 to 4
        // are added, while n of 0 adds nothing and gives 0.
        int start = end - n + 1;
        if (start < 0) start = 0;
        for (int i = start; i <= end; ++i) {
            sum += values.get(i);
        }
        return sum;
    }

    public static double average(List<Double> values, int n) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        int end = values.size() - 1;
        int start = end - n + 1;
        if (start < 0) start = 0;
        double sum = 0;
        for (int i = start; i <= end; ++i) {
            sum += values.get(i);
        }
        // Divides by the number of entries actually read, so [1, 2, 3, 4] with n 2 gives (3 + 4) /
        // 2 = 3.5.
        return sum / (end - start + 1);
    }

    public static double smooth(double value, int n, int m, double lastValue) {
        // Gives the new value weight m / n, so n 3 and m 1 make (value + 2 * lastValue) / 3.
        return (value * m + lastValue * (n - m)) / n;
    }

    public static double ema(double value, int n, double lastValue) {
        // Puts weight 2 / (n + 1) on the new value, so n 12 gives (2 * value + 11 * lastValue) /
        // 13.
        return (value * 2 + lastValue * (n - 1)) / (n + 1);
    }

    public static double stdDev(List<Double> values, double mid, int n) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        int end = values.size() - 1;
        int start = end - n + 1;
        if (start < 0) start = 0;
        // A one-entry window returns 0 here, since the squared deviations from mid below are
        // divided by the entry count minus one.
        if (end == start) {
            return 0;
        }
        double sum = 0;
        for (int i = start; i <= end; ++i) {
            sum += Math.pow(values.get(i) - mid, 2);
        }
        return Math.sqrt(sum / (end - start));
    }

    public static double[] maxMin(List<Double> values, int n) {
        if (values == null || values.isEmpty()) {
            return new double[]{0, 0};
        }
        int end = values.size() - 1;
        int start = end - n + 1;
        if (start < 0) start = 0;
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = start; i <= end; ++i) {
            double value = values.get(i);
            if (value > max) {
                max = value;
            }
            if (value < min) {
                min = value;
            }
        }
        return new double[]{max, min};
    }
}
