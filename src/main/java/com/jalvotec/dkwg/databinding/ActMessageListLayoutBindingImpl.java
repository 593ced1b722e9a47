/*
 * Binds the message list layout, which declares no variables; its only work is keeping the
 * included title binding in step. A 64-bit dirty mask records pending work: invalidateAll sets it
 * and requests a rebind, and executeBindings clears it under the lock before running the title
 * binding. Lifecycle owner and pending-binding queries are forwarded to the title binding as well.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;

public class ActMessageListLayoutBindingImpl extends ActMessageListLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: index 0 is the root LinearLayout and index 1 receives the included
        // app_layout_common_title binding; no other views need ids, so sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(
            2);
        sIncludes.setIncludes(
            0, new String[]{"app_layout_common_title"}, new int[]{1}, new int[]{R.layout.app_layout_common_title});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts as all ones so pending work is reported before the constructor's invalidateAll
     * narrows it to bit 1 (0x2).
     */
    private long mDirtyFlags = -1L;
    public ActMessageListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActMessageListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount because only the title binding is observed, as local field
        // 0.
        super(bindingComponent, root, 1
            , (com.jalvotec.dkwg.databinding.CommonTitleBinding) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag used while mapping; setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-invalidation bit; assigning rather than OR-ing replaces any
                // bits set earlier.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own mask under the lock first, then the title binding outside it, so
            // pending work in either one returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // this layout declares no variables
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeTitleLayout((com.jalvotec.dkwg.databinding.CommonTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.jalvotec.dkwg.databinding.CommonTitleBinding TitleLayout, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only BR._all marks the title dirty (0x1); a change to a single property of
                    // the included binding returns false and schedules no rebind here.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so changes arriving during the
            // pass set fresh bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
