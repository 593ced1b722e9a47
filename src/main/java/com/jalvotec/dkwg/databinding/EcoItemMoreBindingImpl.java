/*
 * Concrete binding for the eco item layout. A static table maps each view id to a slot, and
 * mapBindings fills fifteen slots from the inflated tree. The private constructor hands slots 1 to
 * 14 to the base class and keeps slot 0, the root RelativeLayout. The layout has no variables or
 * expressions, so the dirty flag only records that a first binding pass is pending.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;

public class EcoItemMoreBindingImpl extends EcoItemMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root, so ids start at 1. The 15 given to mapBindings is these
        // fourteen plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_check, 1);
        sViewsWithIds.put(R.id.time, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.date, 4);
        sViewsWithIds.put(R.id.max, 5);
        sViewsWithIds.put(R.id.fuck_huan, 6);
        sViewsWithIds.put(R.id.newsest, 7);
        sViewsWithIds.put(R.id.lowest, 8);
        sViewsWithIds.put(R.id.fuck_tong, 9);
        sViewsWithIds.put(R.id.kline_container, 10);
        sViewsWithIds.put(R.id.economylineview, 11);
        sViewsWithIds.put(R.id.src, 12);
        sViewsWithIds.put(R.id.frequency, 13);
        sViewsWithIds.put(R.id.line, 14);
    }

    // views
    @NonNull
    private final RelativeLayout mRoot;

    public EcoItemMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private EcoItemMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not slot order. For example, R.id.content maps to
        // slot 3 and becomes contentText, and R.id.item_check maps to slot 1 and becomes
        // itemCheckLayout. Zero observable slots are requested.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.app.view.EconomyLineView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.view.View) bindings[14]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[2]
        );
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it to locate the views.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This single bit only keeps hasPendingBindings true until executeBindings next runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id and value is ignored but reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Only clears the pending flag; there are no expressions, so no view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
