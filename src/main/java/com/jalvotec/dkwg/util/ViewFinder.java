/*
 * Caches findViewById results for each parent view in a SparseArray stored as that view's tag. The
 * tag must be null or such an array, because any other tag fails the cast. A null lookup is
 * stored, but it is searched again on the next call.
 */
package com.jalvotec.dkwg.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static <T extends View> T findCachedView(View view, int id) {
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null) {
            views = new SparseArray();
            view.setTag(views);
        }
        View cachedView = views.get(id);

        if (cachedView == null) {
            cachedView = view.findViewById(id);
            views.put(id, cachedView);
        }
        return (T) cachedView;
    }
}
