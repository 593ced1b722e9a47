/*
 * Gives the same descending-index ordering, used by LoadResultObserver to sort cloudStocks; for
 * indices 5 and 2, compare returns 2 - 5 = -3, keeping 5 ahead.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.SelfStock;

import java.util.Comparator;

class ReverseIndexSortComparator implements Comparator<SelfStock> {
    final LoadResultObserver loadObserver;

    ReverseIndexSortComparator(LoadResultObserver loadResultObserver) {
        this.loadObserver = loadResultObserver;
    }

    // Higher index first
    @Override
    public int compare(SelfStock selfStock, SelfStock selfStock2) {
        return selfStock2.getIndex() - selfStock.getIndex();
    }
}
