/*
 * Sorts quotes by mainFlow.value1 in the direction given by the fragment's sortState, reached
 * through the handler. Quotes without mainFlow go last in both directions.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import java.util.Comparator;

import com.velrodor.sdk.market.data.AnalysisData;

 class FlowComparator implements Comparator {
    final QuoteResultHandler parent;
    FlowComparator(QuoteResultHandler parent) {
        this.parent = parent;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareFlow((AnalysisData) o1, (AnalysisData) o2);
    }
    public int compareFlow(AnalysisData o1, AnalysisData o2) {
        if (o1.mainFlow == null || o2.mainFlow == null) {
            // Two nulls compare equal. A lone null in o1 returns 1, and a lone null in o2 returns
            // -1, so either way the null one sorts after the other.
            return o1.mainFlow == o2.mainFlow ? 0 : (o1.mainFlow == null ? 1 : -1);
        }
        if (parent.fragment.sortState == 2) {
            // Uses plain comparisons, so a NaN value1 compares equal to everything.
            return o1.mainFlow.value1 > o2.mainFlow.value1 ? -1 : (o1.mainFlow.value1 < o2.mainFlow.value1 ? 1 : 0);
        } else if (parent.fragment.sortState == 1) {
            return o1.mainFlow.value1 > o2.mainFlow.value1 ? 1 : (o1.mainFlow.value1 < o2.mainFlow.value1 ? -1 : 0);
        } else {
            return 0;
        }

    }
}
