/*
 * Binds a layout whose root includes the common title layout. It fills the two views that
 * VipCombinationDetailBinding takes and delegates work to the included CommonTitleBinding. It
 * binds no variables and observes no fields: setVariable accepts any id, onFieldChange ignores all
 * changes, and executeBindings only runs the title binding's pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each forward to titleBinding so the included layout
 * stays in step with this one.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalvotec.notes.R;

public class DialogPullRefreshBinding extends VipCombinationDetailBinding {

    // region Fields
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @android.support.annotation.Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @android.support.annotation.NonNull
    private final LinearLayout mainLayout2;
    @android.support.annotation.Nullable
    private final CommonTitleBinding titleBinding;
    private long mDirtyFlags = -1L;
    // endregion
    // region Static Methods
    static {
        // Four slots in all; the root at index 0 includes app_layout_common_title, and that
        // layout's binding goes to slot 1.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0,
                new String[]{"app_layout_common_title"},
                new int[]{1},
                new int[]{R.layout.app_layout_common_title}
        );
        // Views found by these ids land in slots 2 and 3, which the constructor passes to the
        // superclass.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.dialog_voew, 2);
        VIEWS_WITH_IDS.put(R.id.pull_refresh_list, 3);
    }
    // endregion
    // region Constructor & Override Methods and Variables

    public DialogPullRefreshBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private DialogPullRefreshBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[2],
                (PullToRefreshScrollView) bindings[3]
        );
        this.mainLayout2 = (LinearLayout) bindings[0];
        this.mainLayout2.setTag(null);
        this.titleBinding = (CommonTitleBinding) bindings[1];
        // Registers the title as a contained binding, so its rebind requests are forwarded through
        // this binding.
        setContainedBinding(this.titleBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty and also invalidates the title, whose own flags decide what
            // is rebound there.
            mDirtyFlags = 1L;
        }
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work whenever the title has some, even when this binding's own flag is
        // clear.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the title binding's pending bindings as part of this pass.
        executeBindingsOn(titleBinding);
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        return true;
    }
    // endregion
}
