package com.jalvotec.dkwg.fragment.selfstock;

import java.util.Comparator;

import com.velrodor.sdk.market.a.n;

 /**
  * Orders quotes by a.a: descending when sortState is 2, ascending when it is 1, and equal for any
  * other state.
  */
 class FlowComparator implements Comparator {
    final QuoteResultHandler parent;
    FlowComparator(QuoteResultHandler parent) {
        this.parent = parent;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareFlow((n) o1, (n) o2);
    }
    public int compareFlow(n o1, n o2) {
        if (o1.a == null || o2.a == null) {
            return 1;
        }
        if (parent.fragment.sortState == 2) {
            return (o1.a.a - o2.a.a) > 0 ? -1 : 1;
        } else if (parent.fragment.sortState == 1) {
            return (o1.a.a - o2.a.a) > 0 ? 1 : -1;
        } else {
            return 0;
        }

    }
}
