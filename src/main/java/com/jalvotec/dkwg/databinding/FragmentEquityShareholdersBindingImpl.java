/*
 * Concrete binding for the equity shareholders layout with no variables and no binding
 * expressions, so a binding pass only clears its dirty mask. The scroll view is found by its id
 * and handed to the base class, and the constructor still runs an initial invalidation.
 */
package com.jalvotec.dkwg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;

public class FragmentEquityShareholdersBindingImpl extends FragmentEquityShareholdersBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 1 of the mapped views is the scroll view, found by id rather than by a binding
        // tag.
        sViewsWithIds.put(R.id.pull_refresh_list, 1);
    }
    // views
    @android.support.annotation.NonNull
    private final LinearLayout root;

    public FragmentEquityShareholdersBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Two slots: root and the scroll view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentEquityShareholdersBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.handmark.pulltorefresh.library.PullToRefreshScrollView) bindings[1]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending only between invalidateAll and the next binding pass.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the mask is the whole pass, since no view depends on it.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
