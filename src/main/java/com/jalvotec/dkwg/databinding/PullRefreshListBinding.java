/*
 * Binds a layout that pulls in two included layouts around a pull-to-refresh list. The static
 * tables tell mapBindings where each included binding and the list sit in a five-slot array, and
 * the constructor hands those slots to the parent class. Rebinding here only drives the nested
 * bindings: invalidation, pending checks and the lifecycle owner are passed down to bottomBinding
 * and commentLayout, and executeBindings runs both.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;

public class PullRefreshListBinding extends ActResearchDetailsBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Each include hangs off a parent view: the first under index 0 and stored at index 2, the
        // second under index 1 and stored at index 3, each identified by its layout resource.
        sIncludes.setIncludes(0, new String[]{"app_layout_common_title"}, new int[]{2}, new int[]{R.layout.app_layout_common_title});
        sIncludes.setIncludes(1, new String[]{"include_bigcast_bottom_power_menu2"}, new int[]{3}, new int[]{R.layout.include_bigcast_bottom_power_menu2});
        sViewsWithIds = new SparseIntArray();
        // Found by id rather than by tag, the list lands at index 4.
        sViewsWithIds.put(R.id.pull_refresh_list, 4);
    }

    // views
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout2;

    // bit 0: common title changed, bit 1: bottom menu changed, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public PullRefreshListBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PullRefreshListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of watched local fields, matching the two cases in onFieldChange:
        // slot 0 for the title binding, slot 1 for the bottom menu.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[1]
                , (IncludeBigcastBottomPowerMenu2Binding) bindings[3]
                , (PullToRefreshListView2) bindings[4]
                , (CommonTitleBinding) bindings[2]
        );
        // rootLayout is the view from slot 1, held by the parent class; its tag is cleared once
        // mapping is done.
        this.rootLayout.setTag(null);
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 survives, and both nested bindings are invalidated before this one asks
            // for its own rebind.
            mDirtyFlags = 4L;
        }
        bottomBinding.invalidateAll();
        commentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one.
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
        commentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCommonTitle((CommonTitleBinding) object, fieldId);
            case 1:
                return onChangeBottomBinding((IncludeBigcastBottomPowerMenu2Binding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommonTitle(CommonTitleBinding commonTitle, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0; any other field id returns false and
        // leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomBinding(IncludeBigcastBottomPowerMenu2Binding bottomBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending work synchronously as part of this pass.
        executeBindingsOn(this.bottomBinding);
        executeBindingsOn(this.commentLayout);
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

}
