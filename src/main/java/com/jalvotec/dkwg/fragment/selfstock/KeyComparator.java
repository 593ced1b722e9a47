/*
 * Sorts quoteMap keys by the mainFlow.value1 of the quote each key maps to, using the same
 * null-last and direction rules as FlowComparator. QuoteResultHandler sorts a key list with it and
 * pairs the result by index with a value list sorted by FlowComparator.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import java.util.Comparator;

 class KeyComparator implements Comparator {
    final QuoteResultHandler parent;
    KeyComparator(QuoteResultHandler parent) {
        this.parent = parent;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return  compareKeys((String) o1, (String) o2);
    }
    public int compareKeys(String o1, String o2) {
        // Every key must be present in quoteMap. A missing key makes get return null, and this
        // line then throws NullPointerException.
        if (parent.fragment.quoteMap.get(o1).mainFlow == null || parent.fragment.quoteMap.get(o2).mainFlow == null) {
            if (parent.fragment.quoteMap.get(o1).mainFlow == null && parent.fragment.quoteMap.get(o2).mainFlow == null) {
                return 0;
            }
            // A key whose quote has no mainFlow sorts after one that has it, in either direction.
            return parent.fragment.quoteMap.get(o1).mainFlow == null ? 1 : -1;
        }
        if (parent.fragment.sortState == 2) {
            return parent.fragment.quoteMap.get(o1).mainFlow.value1 > parent.fragment.quoteMap.get(o2).mainFlow.value1 ? -1 : (parent.fragment.quoteMap.get(o1).mainFlow.value1 < parent.fragment.quoteMap.get(o2).mainFlow.value1 ? 1 : 0);
        } else if (parent.fragment.sortState == 1) {
            return parent.fragment.quoteMap.get(o1).mainFlow.value1 > parent.fragment.quoteMap.get(o2).mainFlow.value1 ? 1 : (parent.fragment.quoteMap.get(o1).mainFlow.value1 < parent.fragment.quoteMap.get(o2).mainFlow.value1 ? -1 : 0);
        } else {
            return 0;
        }

    }
}
