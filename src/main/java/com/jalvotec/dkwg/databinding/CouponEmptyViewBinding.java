/*
 * Binds a static empty-state layout that has no variables and no observable fields. The
 * constructor finds the root plus four views by id through viewsWithIds and hands the four to
 * CouponEmptyViewBindingBase. With no data to apply, a binding pass only clears the pending flag.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.jalvotec.notes.R;

public class CouponEmptyViewBinding extends CouponEmptyViewBindingBase{

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so mapBindings
        // is asked for 5 slots.
        viewsWithIds.put(R.id.emptylyt, 1);
        viewsWithIds.put(R.id.head01, 2);
        viewsWithIds.put(R.id.title, 3);
        viewsWithIds.put(R.id.content, 4);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    private long dirtyFlags = -1;
    public CouponEmptyViewBinding(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private CouponEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observables are tracked. Slots 4, 1, 2 and 3 are passed as contentText,
        // emptyLayout, headImage and titleText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);



        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it marks that one pass is owed.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Accepts any id and returns true without storing anything, since no variable exists to
        // set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // Taking and clearing the flags is the whole pass, because no view depends on data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
