/*
 * Binds a layout on top of WeekCalendarBinding whose only mapped view is its root LinearLayout,
 * with no variables and no observed fields. It keeps the usual dirty-bit cycle: invalidateAll sets
 * bit 0x1 and requests a rebind, and executeBindings takes and clears the bits without touching
 * any view.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class CouponBlockBinding extends WeekCalendarBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public CouponBlockBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Uses one binding slot and no include or id tables, so mapBindings fills only slot 0,
        // with the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CouponBlockBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed local fields, so nothing is ever registered and onFieldChange has
        // nothing to route.
        super(bindingComponent, root, 0
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit only records that a pass is pending, which is what
                // hasPendingBindings reports.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
