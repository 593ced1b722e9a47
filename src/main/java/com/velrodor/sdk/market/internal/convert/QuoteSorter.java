/*
 * Sorts quote lists in place with FieldComparator and supplies the comparisons it uses. Longs
 * compare exactly, while doubles count as equal when they differ by less than a tolerance.
 */
package com.velrodor.sdk.market.internal.convert;

import com.velrodor.sdk.market.data.StockQuote;

import java.util.Collections;
import java.util.List;

public class QuoteSorter {
    private static final double epsilon = Math.pow(10.0d, -9.0d);

    public static void sort(List<StockQuote> list, int sortKey, int sortOrder) {
        // A null list is left alone without error.
        if (list == null) {
            return;
        }
        Collections.sort(list, new FieldComparator(sortKey, sortOrder));
    }

    static int compareDoubles(double left, double right) {
        return compareDoublesWithDigits(left, right, 0);
    }

    static int compareLongs(long left, long right) {
        if (left > right) {
            return 1;
        }
        return left < right ? -1 : 0;
    }

    private static int compareDoublesWithDigits(double left, double right, int digits) {
        // A positive digit count sets the tolerance to 10 to the power -(digits + 1), so 2 digits
        // gives 0.001. Zero or fewer falls back to epsilon, which is 1e-9.
        return digits > 0 ? compareDoublesWithTolerance(left, right, Math.pow(10.0d, (double) (-(digits + 1)))) : compareDoublesWithTolerance(left, right, epsilon);
    }

    private static int compareDoublesWithTolerance(double left, double right, double tolerance) {
        double diff = left - right;
        // With a tolerance of 1e-9, comparing 1.0000000005 against 1.0 gives a difference of
        // 5e-10, which falls inside both bounds, so the result is 0.
        if (diff >= tolerance) {
            return 1;
        }
        return diff <= (-tolerance) ? -1 : 0;
    }
}
