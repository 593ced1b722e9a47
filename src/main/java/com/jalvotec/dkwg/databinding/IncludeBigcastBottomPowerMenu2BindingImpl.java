package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

/**
 * The layout has no bound expressions, so nothing runs when bindings execute. The class only maps
 * the six views.
 */
public class IncludeBigcastBottomPowerMenu2BindingImpl extends IncludeBigcastBottomPowerMenu2Binding  {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so the slots run
        // from 1 to 6.
        sViewsWithIds.put(R.id.share_layout, 1);
        sViewsWithIds.put(R.id.share, 2);
        sViewsWithIds.put(R.id.collect_layout, 3);
        sViewsWithIds.put(R.id.collect, 4);
        sViewsWithIds.put(R.id.collect_title, 5);
        sViewsWithIds.put(R.id.comment_layout, 6);
    }
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public IncludeBigcastBottomPowerMenu2BindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The array size of 7 is the root plus the six views with ids. It must grow whenever an
        // id is added above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeBigcastBottomPowerMenu2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor's parameters: collect, collectLayout,
        // collectTitle, share, shareLayout, commentLayout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            // This returns true for every id, even though nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This only clears the pending flags, so hasPendingBindings turns false after one run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
