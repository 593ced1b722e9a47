package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.View;

/**
 * GirdView的多视图接口
 *
 * @param <T>
 */
public abstract class MultiTypeSupport<T> {
    private int[] viewTypes;

    /** Sets multiple viewTypes using this view type */
    public final void setViewTypes(int... viewTypes) {
        this.viewTypes = viewTypes;
    }

    /** Sets count sequential view types starting at viewTypeStart, unless view types are already set */
    public final void setViewTypeRange(int viewTypeStart, int count) {
        // Does nothing if types were already set, including by setViewTypes; for example start 10,
        // count 3 gives {10, 11, 12}.
        if (this.viewTypes == null) {
            this.viewTypes = new int[count];
            for (int i = 0; i < viewTypes.length; i++) {
                viewTypes[i] = viewTypeStart + i;
            }
        }
    }

    /**
     * If this view type supports multiple view types,
     * return the number of view types supported by this
     * view type.
     * must be override, and handle getView(Context, View, T, int) by tag
     *
     * @return The number of view types supported by this view type
     */
    public abstract int getViewTypeCount();

    /**
     * Get the view type associated with this content
     *
     * @param content The content used to get this ViewType
     * @return The viewtype associated with this content
     */
    public final int getViewType(T content) {
        // With no types set every item is type 0; with one type it is returned without consulting
        // the content.
        if (viewTypes == null || viewTypes.length == 0) {
            return 0;
        } else if (viewTypes.length == 1) {
            return viewTypes[0];
        } else {
            return getMultipleViewType(content);
        }
    }

    /**
     * Get the viewType associated with this content, if this view type supports multiple view types;
     * must be overridden in that case
     *
     * @param content The content used to get this ViewType
     * @return The viewtype associated with this content
     */
    public int getMultipleViewType(T content) {
        // Reached when more than one view type is set and a subclass did not override this.
        throw new IllegalStateException("getViewTypeCount > 1 you must override getMultipleViewType");
    }

    /**
     * Return the viewType stored at the given index.
     * <br>例如  viewTypes = {1,3,5}   getViewTypeAt(1) -> 3
     *
     * @param index The index
     * @return The viewtype associated with this index
     */
    public final int getViewTypeAt(int index) {
        // Throws ArrayIndexOutOfBoundsException when the index is out of range, or
        // NullPointerException when no types are set.
        return viewTypes[index];
    }

    private boolean hasViewType(MultiTypeSupport outerViewType, int viewType) {
        // Walks the other support's types up to its declared count, which must not exceed its
        // array length.
        for (int i = 0, n = outerViewType.getViewTypeCount(); i < n; i++) {
            if (outerViewType.getViewTypeAt(i) == viewType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Can the data object "content" be displayed using this view type?
     *
     * @param content The data Object
     * @return True if the Object "content" can be displayed using this view type
     */
    public abstract boolean isForViewType(Object content);

    /**
     * Get the view associated with this view type containing
     * data object "content"
     *
     * @param ctx the Context to get the View
     * @param view A previously created view of the same (maybe difference) type
     * @return The view at position pos
     */
    public abstract View getView(Context ctx, View view, T content, int position);
}
