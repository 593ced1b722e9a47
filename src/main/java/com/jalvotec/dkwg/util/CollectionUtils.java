/*
 * Compares two collections as multisets keyed by toString(). countOccurrences maps each element's
 * string form to how often it appears, and haveSameElements checks that both maps agree, so
 * elements of different types with equal strings count as the same.
 */
package com.jalvotec.dkwg.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CollectionUtils 
{
    private static final Integer ONE = 1;

    /**
     * Determine if the given collections contain the same elements, the same number of times. Collection
     * sizes must match. Elements are compared by their toString() values.
     */
    public static boolean haveSameElements( Collection a, Collection b )
    {
        // Equal sizes and equal distinct-key counts are quick early rejections. Then every key of
        // a is looked up in b, where a missing key counts as 0. For [1, "1"] and ["1", "1"] both
        // maps are {"1": 2}, so the result is true.
        if (a.size() != b.size()) return false;

        Map count_a = countOccurrences(a);
        Map count_b = countOccurrences(b);

        if (count_a.size() != count_b.size()) return false;

        Set elements = count_a.keySet();

        for ( Iterator i = elements.iterator(); i.hasNext(); )
        {
            Object element = i.next();
            if ( getCount(element, count_a) != getCount(element, count_b) ) return false;
        }

        return true;
    }

    public static Map countOccurrences( Collection a )
    {
        Map count_a = new HashMap();

        for ( Iterator i = a.iterator(); i.hasNext(); )
        {
            Object element_a = i.next();

            // A null element throws NullPointerException here.
            String values=element_a.toString();

            Integer count = (Integer) count_a.get(values);

            if (count == null)
            {
                count_a.put( values, ONE );
            }
            else
            {
                int new_count = count.intValue() + 1;
                count_a.put(values, new_count);
            }
        }

        return count_a;
    }

    private static int getCount( Object key, Map map ) {
        Integer count = (Integer) map.get(key);

        return (count != null) ? count.intValue() : 0;
    }
}
