/*
 * Orders SelfStock entries by getIndex() from highest to lowest.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.SelfStock;

import java.util.Comparator;

class IndexComparator implements Comparator {
    final SelfStockFragment owner;

    IndexComparator(SelfStockFragment selfStockFragment) {
        owner = selfStockFragment;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByIndex((SelfStock) obj1, (SelfStock) obj2);
    }

    public int compareByIndex(SelfStock info1, SelfStock info2) {
        // For indexes 7 and 3 this returns 3 - 7 = -4, so the entry with index 7 sorts first.
        // Objects that are not SelfStock fail the cast in compare.
        return info2.getIndex() - info1.getIndex();
    }
}
