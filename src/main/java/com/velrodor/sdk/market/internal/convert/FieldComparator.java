/*
 * Orders StockQuote objects by one numeric field chosen by sortKey, and is built by
 * QuoteSorter.sort, which passes its key and order straight in. Keys 1, 4, 6, 10, 15 and 16
 * compare through QuoteSorter.compareDoubles, so values closer than its tolerance count as equal.
 * Keys 2000 to 2008 compare exactly through compareLongs. Any other key makes every pair equal,
 * and since Collections.sort is stable the list then keeps its input order.
 */
package com.velrodor.sdk.market.internal.convert;

import com.velrodor.sdk.market.data.StockQuote;

import java.util.Comparator;

final class FieldComparator implements Comparator {
    final int sortKey;
    final int sortOrder;

    FieldComparator(int sortKey, int sortOrder) {
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Object obj, Object other) {
        // This is a raw Comparator, so both arguments are cast, and anything that is not a
        // StockQuote fails here with ClassCastException.
        return compareByField((StockQuote) obj, (StockQuote) other);
    }

    public int compareByField(StockQuote left, StockQuote right) {
        int result;
        // Each branch reads the same field from both quotes. Both helpers only return -1, 0 or 1,
        // so negating the result for the reverse order cannot overflow.
        int key = this.sortKey;
        if (key == 6) {
            result = QuoteSorter.compareDoubles(left.sortValue6, right.sortValue6);
        } else if (key == 1) {
            result = QuoteSorter.compareDoubles(left.sortValue1, right.sortValue1);
        } else if (key == 10) {
            result = QuoteSorter.compareDoubles(left.sortValue10, right.sortValue10);
        } else if (key == 4) {
            result = QuoteSorter.compareDoubles(left.sortValue4, right.sortValue4);
        } else if (key == 15) {
            result = QuoteSorter.compareDoubles((double) left.sortValue15, (double) right.sortValue15);
        } else if (key == 16) {
            result = QuoteSorter.compareDoubles((double) left.sortValue16, (double) right.sortValue16);
        } else if (key == 2000) {
            result = QuoteSorter.compareLongs(left.sortValue2000, right.sortValue2000);
        } else if (key == 2001) {
            result = QuoteSorter.compareLongs(left.sortValue2001, right.sortValue2001);
        } else if (key == 2002) {
            result = QuoteSorter.compareLongs(left.sortValue2002, right.sortValue2002);
        } else if (key == 2003) {
            result = QuoteSorter.compareLongs(left.sortValue2003, right.sortValue2003);
        } else if (key == 2004) {
            result = QuoteSorter.compareLongs(left.sortValue2004, right.sortValue2004);
        } else if (key == 2005) {
            result = QuoteSorter.compareLongs((long) left.sortValue2005, (long) right.sortValue2005);
        } else if (key == 2006) {
            result = QuoteSorter.compareLongs(left.sortValue2006, right.sortValue2006);
        } else if (key == 2007) {
            result = QuoteSorter.compareLongs(left.sortValue2007, right.sortValue2007);
        } else {
            result = key == 2008 ? QuoteSorter.compareLongs(left.sortValue2008, right.sortValue2008) : 0;
        }
        // sortOrder 1 keeps ascending order, anything else reverses it
        return this.sortOrder == 1 ? result : -result;
    }
}
