/*
 * Base for list adapters that map items to registered view types. getViewType returns 0 when no
 * types are set and the only type when one is set. With two or more, it defers to resolveViewType,
 * which subclasses must override because the base throws. The other defaults describe an adapter
 * with no items, a pass-through view and disabled rows.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.view.View;

public abstract class MultiTypeAdapter {
    private int[] viewTypes;

    public final void setViewTypes(int... viewTypes) {
        this.viewTypes = viewTypes;
    }

    public final int getViewType(Object item) {
        if (this.viewTypes != null && this.viewTypes.length != 0) {
            return this.viewTypes.length == 1 ? this.viewTypes[0] : this.resolveViewType(item);
        } else {
            return 0;
        }
    }

    public int resolveViewType(Object item) {
        throw new IllegalStateException("Stub!");
    }

    /**
     * The index must be within the registered types. Calling this before setViewTypes throws,
     * because the array is null.
     */
    public final int getViewTypeAt(int index) {
        return this.viewTypes[index];
    }

    public int getItemCount() {
        return 0;
    }

    public View inflateView(Context context, View convertView, Object item, int position) {
        return convertView;
    }

    public boolean isEnabled(Object item) {
        return false;
    }
}
