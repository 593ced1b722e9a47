package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;

/**
 * Maps 14 views: slot 0 is the root and slots 1 to 13 come from the ids below.
 */
public class EconomicEcoDetailsBindingImpl extends EconomicEcoDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers must match the indices cast in the constructor. A type change in XML
        // needs the matching cast changed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_check, 1);
        sViewsWithIds.put(R.id.time_icon, 2);
        sViewsWithIds.put(R.id.time, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.country_icon, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.today_value, 7);
        sViewsWithIds.put(R.id.before_value, 8);
        sViewsWithIds.put(R.id.ready_value, 9);
        sViewsWithIds.put(R.id.fuck_tong, 10);
        sViewsWithIds.put(R.id.fuck_huan, 11);
        sViewsWithIds.put(R.id.fuck_line, 12);
        sViewsWithIds.put(R.id.line, 13);
    }

    // views
    @NonNull
    private final RelativeLayout mRoot;

    public EconomicEcoDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 equals the root plus the 13 registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private EconomicEcoDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, beforeValueText comes from slot 8 and itemCheckLayout from slot 1, so the
        // slot follows the id table, not the parameter order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.view.View) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
        );
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no expressions, this flag only marks whether the first pass has run.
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
        // There are no variables, so every id is reported as set.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This pass only resets the flags and writes nothing to the views.
        long dirtyFlags = 0;
        synchronized (this) {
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
