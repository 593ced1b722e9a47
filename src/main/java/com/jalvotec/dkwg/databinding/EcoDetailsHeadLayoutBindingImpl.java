/*
 * Concrete binding for act_eco_details_head_layout that locates its views and hands them to
 * ActEcoDetailsHeadLayoutBinding, but binds no data. It tracks no observables or variables.
 * setVariable accepts any id without storing it, onFieldChange always returns false, and
 * executeBindings only clears the dirty flags. After construction, the views keep whatever the
 * layout itself sets.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

public class EcoDetailsHeadLayoutBindingImpl extends ActEcoDetailsHeadLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 stays free for
        // the layout root, so the 14 ids need 15 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fuck_rec, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.price_t, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.shiyin_t, 5);
        sViewsWithIds.put(R.id.shiyin, 6);
        sViewsWithIds.put(R.id.today_value, 7);
        sViewsWithIds.put(R.id.before_value, 8);
        sViewsWithIds.put(R.id.ready_value, 9);
        sViewsWithIds.put(R.id.remark, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.fuck_rec1, 12);
        sViewsWithIds.put(R.id.fuck_rec1_title, 13);
        sViewsWithIds.put(R.id.content, 14);
    }

    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public EcoDetailsHeadLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 15-slot array, with the root at 0 and
        // each id-mapped view at its slot from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private EcoDetailsHeadLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable is registered. Slots go to the parent in its
        // argument order, not by id. For example, priceLabel receives slot 8, which sViewsWithIds
        // maps to R.id.before_value, and contentContainer receives slot 0, the root.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (LinearLayout) bindings[14]
                , (View) bindings[1]
                , (View) bindings[12]
                , (TextView) bindings[13]
                , (View) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[0]
        );
        // Clears the layout tag that mapBindings used to find the root. setRootTag then stores
        // this binding on the root so bind can find it later.
        this.contentContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left by invalidateAll counts as pending until a pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock is all this pass does. It is what makes
            // hasPendingBindings return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
