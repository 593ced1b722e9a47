/*
 * Concrete binding for act_hot_research_layout that fills ActHotResearchLayoutBinding with its
 * views and an included common title binding, then forwards its work to that child. Invalidation,
 * pending checks, the lifecycle owner and executeBindings each pass through to commonTitle. This
 * binding's own flags only record that the title reported a change or that everything was
 * invalidated. No variable is stored and no view value is set here.
 */
package com.jalvotec.dkwg.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;

public class HotResearchLayoutBindingImpl extends ActHotResearchLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four binding slots are used. Slot 0 is the root, which includes app_layout_common_title
        // at slot 1, and the two id-mapped views take slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"app_layout_common_title"}, new int[]{1}, new int[]{R.layout.app_layout_common_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_voew, 2);
        sViewsWithIds.put(R.id.pull_refresh_list, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout3;
    /**
     * Bit 0x1 marks a change reported by commonTitle and 0x2 a full invalidation. The starting -1
     * keeps the binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public HotResearchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HotResearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 gives a single observable slot, slot 0, which onFieldChange reads as
        // commonTitle. The parent's rootLayout receives slot 2, the dialog_voew view, while the
        // real root at slot 0 is kept in rootLayout3.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[2]
                , (PullToRefreshListView2) bindings[3]
                , (com.jalvotec.dkwg.databinding.CommonTitleBinding) bindings[1]
        );
        this.rootLayout3 = (LinearLayout) bindings[0];
        // Clears the root's layout tag used by mapBindings before setRootTag stores this binding
        // there.
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so both rebind on the next pass.
        commonTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title binding counts as pending here, even when this binding's own
        // flags are clear.
        if (commonTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding follows the same lifecycle.
        commonTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeCommonTitle((com.jalvotec.dkwg.databinding.CommonTitleBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeCommonTitle(com.jalvotec.dkwg.databinding.CommonTitleBinding CommonTitle, int fieldId) {
        // Only a BR._all notification from the title binding sets bit 0x1. Any other field id
        // returns false and so triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
        // Runs the title binding's pending bindings as part of this pass. executeBindingsOn is
        // ViewDataBinding's static helper, reached here through the parent class name.
        com.jalvotec.dkwg.databinding.ActHotResearchLayoutBinding.executeBindingsOn(commonTitle);
    }

}
