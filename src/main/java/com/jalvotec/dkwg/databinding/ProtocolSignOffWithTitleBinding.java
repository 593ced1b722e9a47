/*
 * Binds a layout that puts the sign-off views and an included common title inside a root
 * LinearLayout. Construction maps the view tree into five slots: 0 is the root layout, 1 is the
 * included CommonTitleBinding, and 2 to 4 are the icon and the two texts found by id. It declares
 * no observed fields. Its invalidate, pending check, lifecycle change and rebind each do their own
 * flag work and then pass through to the title binding.
 */
package com.jalvotec.dkwg.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

public class ProtocolSignOffWithTitleBinding extends ProtocolSignOffLayoutBinding {
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    
    private long mDirtyFlags = -1L;
    @android.support.annotation.Nullable
    private final CommonTitleBinding commonTitle;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // Inside parent slot 0, slot 1 is the include tagged app_layout_common_title. The table
        // size of 5 matches the slot count passed to mapBindings.
        ProtocolSignOffWithTitleBinding.includedLayouts.setIncludes(0, new String[] { "app_layout_common_title" }, new int[] { 1 }, new int[] { R.layout.app_layout_common_title });
        (sViewsWithIds = new SparseIntArray()).put(R.id.iconImg, 2);
        ProtocolSignOffWithTitleBinding.sViewsWithIds.put(R.id.text1, 3);
        ProtocolSignOffWithTitleBinding.sViewsWithIds.put(R.id.text2, 4);
    }
    
    public ProtocolSignOffWithTitleBinding(@android.support.annotation.Nullable final DataBindingComponent bindingComponent, @android.support.annotation.NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, ProtocolSignOffWithTitleBinding.includedLayouts, ProtocolSignOffWithTitleBinding.sViewsWithIds));
    }
    
    private ProtocolSignOffWithTitleBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // These array indexes must match sViewsWithIds: iconImg is 2, text1 is 3 and text2 is 4.
        super(bindingComponent, view, 0, (ImageView)array[2], (TextView)array[3], (TextView)array[4]);
        this.commonTitle = (CommonTitleBinding)array[1];
        this.setContainedBinding(this.commonTitle);
        this.rootLayout = (LinearLayout)array[0];
        // Clears the root view's tag. setRootTag then stores this binding on the view so it can be
        // looked up from the view later.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Runs last, once every field is set, so the first rebind sees all views.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 marks this binding dirty, replacing the -1 from the field initializer.
            this.mDirtyFlags = 1L;
        }
        this.commonTitle.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Own flags are clear, so the answer depends on whether the title still has pending work.
        return this.commonTitle.hasPendingBindings();
    }
    
    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included title observes under the same lifecycle.
        this.commonTitle.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // The flags are read and zeroed under the lock, so an invalidateAll that runs afterwards
        // still marks a fresh pass. The title's bindings then run.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        this.executeBindingsOn(this.commonTitle);
    }
    
    @Override
    public boolean setVariable(final int n, @android.support.annotation.Nullable final Object o) {
        return true;
    }
}
