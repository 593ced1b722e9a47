/*
 * Orders SelfStock entries by getIndex() from highest to lowest. SyncCallback uses it on the
 * stocks it re-reads from the DAO after a sync.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.SelfStock;

import java.util.Comparator;

class SelfStockIndexComparator implements Comparator {

    final SyncCallback parent;

    SelfStockIndexComparator(SyncCallback syncCallback) {
        parent = syncCallback;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByIndex((SelfStock) obj1, (SelfStock) obj2);
    }

    public int compareByIndex(SelfStock info1, SelfStock info2) {
        // For indexes 2 and 9 this returns 9 - 2 = 7, a positive value, so the stock with index 9
        // comes first.
        return info2.getIndex() - info1.getIndex();
    }
}
