/*
 * Gives view access for app_layout_common_title without any data. A static table maps four view
 * ids to array slots so mapBindings can collect those views. Since no variable or observable
 * exists, the dirty-flag methods and executeBindings only set and clear state.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvotec.notes.R;

public class CommonTitleBindingImpl extends CommonTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Built once per class: each view id maps to its index in the bindings array, and index 0
        // is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_me, 1);
        sViewsWithIds.put(R.id.right_text, 2);
        sViewsWithIds.put(R.id.right_image, 3);
        sViewsWithIds.put(R.id.change_font_size_image, 4);
    }

    public CommonTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of five entries: the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CommonTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order differs from parameter order: btnMe 1, right text 2, right image 3,
        // font-size image 4, each cast to match the constructor's parameters.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Only the root's tag is cleared; the other four views are found by id through
        // sViewsWithIds.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough to keep hasPendingBindings true until the next executeBindings.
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
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so there is no field change to handle and the result is false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
