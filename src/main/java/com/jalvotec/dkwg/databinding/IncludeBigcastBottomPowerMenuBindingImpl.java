/*
 * Builds the power-menu binding by mapping seven views by id into fixed slots and passing them to
 * the base class. The layout binds no expressions, so the single dirty bit is only ever set and
 * cleared.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

public class IncludeBigcastBottomPowerMenuBindingImpl extends IncludeBigcastBottomPowerMenuBinding  {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to a slot in the bindings array. Slot 0 is the root, so the ids take slots
        // 1 to 7.
        sViewsWithIds.put(R.id.menu_btn, 1);
        sViewsWithIds.put(R.id.menu_text, 2);
        sViewsWithIds.put(R.id.share_layout, 3);
        sViewsWithIds.put(R.id.share, 4);
        sViewsWithIds.put(R.id.collect_layout, 5);
        sViewsWithIds.put(R.id.collect, 6);
        sViewsWithIds.put(R.id.collect_title, 7);
    }
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public IncludeBigcastBottomPowerMenuBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 8 is the root plus the seven mapped ids, and it must grow whenever an id is added to the
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludeBigcastBottomPowerMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The binding has 0 observable slots. The arguments follow the base parameters (collect,
        // collectLayout, collectTitle, menuBtn, menuText, share, shareLayout), which is why the
        // slots are picked out of order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough, because nothing except a full invalidation can mark this binding
            // dirty.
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // No variables exist, yet every id reports as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared only so that hasPendingBindings turns false; no view is
        // touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
