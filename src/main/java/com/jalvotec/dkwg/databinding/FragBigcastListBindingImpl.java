/*
 * Concrete binding for the big-cast list layout, driven by a three-bit dirty mask. On rebind it
 * feeds the view model's bigcasts list into the list view through
 * BigCastListBindingAdapters.setItems. Setting the view model registers it as observed field 0, so
 * its later change notifications come back through onFieldChange and mark bits before another
 * rebind. Every dirty bit leads to the same single update, so any change re-reads and re-sets the
 * whole list.
 */
package com.jalvotec.dkwg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel;

public class FragBigcastListBindingImpl extends FragBigcastListBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 2 of the mapped views is the title view, found by id because nothing is bound to it.
     */
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 2);
    }
    // views
    @android.support.annotation.NonNull
    private final LinearLayout root;

    public FragBigcastListBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Three slots: root, list view and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragBigcastListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is tracked: the view model in slot 0.
        super(bindingComponent, root, 1
            , (com.handmark.pulltorefresh.library.PullToRefreshListView2) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means full invalidation. It replaces the mask rather than OR-ing into
                // it, and 0x7 in executeBindings still covers it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is accepted; any other id returns false so callers know the value
        // was not taken.
        if (21 == variableId) {
            setViewModel((BigCastListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable BigCastListViewModel viewModel) {
        // Swaps the observed object in slot 0, so notifications from a previous view model stop
        // reaching this binding.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BigCastListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BigCastListViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving during binding mark bits for
            // the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<com.jalvotec.dkwg.entity.Bigcast> viewModelBigcasts = null;
        com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bigcasts
                    viewModelBigcasts = viewModel.getBigcasts();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs even with no view model, passing null as the items.
            com.jalvotec.dkwg.fragment.bigcastlist.BigCastListBindingAdapters.setItems(this.listView, viewModelBigcasts);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
