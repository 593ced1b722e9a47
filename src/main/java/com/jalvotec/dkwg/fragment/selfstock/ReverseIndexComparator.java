/*
 * Orders SelfStock items by descending index for the fragment; for indices 3 and 7, compare
 * returns 7 - 3 = 4, so 7 sorts first.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.SelfStock;

import java.util.Comparator;

class ReverseIndexComparator implements Comparator<SelfStock> {
    final SelfStockFragment fragment;

    ReverseIndexComparator(SelfStockFragment selfStockFragment) {
        this.fragment = selfStockFragment;
    }

    // Higher index first
    @Override
    public int compare(SelfStock selfStock, SelfStock selfStock2) {
        return selfStock2.getIndex() - selfStock.getIndex();
    }
}
