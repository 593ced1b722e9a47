/*
 * Binds the active-center screen's layout to an ActiveCenterViewModel and an ActiveCenterActivity,
 * plus two included layouts: a common title bar held in toolbar and an empty-state layout held in
 * mIncludedTitle. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits and refreshes just the views they
 * cover. The view model's empty flag decides whether rootLayout or the empty layout is visible,
 * and its activeList goes with the activity to ActiveCenterViewModel.setData for mBoundView2.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also pass the call
 * on to both included bindings.
 */
package com.jalvotec.dkwg.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterActivity;
import com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterViewModel;

import java.util.List;

public class ActiveCenterBindingImpl extends ActiveCenterBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five binding slots. The root (slot 0) includes app_layout_common_title into slot 3 and
        // empty_t into slot 4, which the constructor casts to CommonTitleBinding and
        // EmptyLayoutBinding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
                , new String[]{"app_layout_common_title", "empty_t"}
                , new int[]{3, 4}
                , new int[]{R.layout.app_layout_common_title, R.layout.empty_t});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mBoundView1;
    @Nullable
    private final EmptyLayoutBinding mIncludedTitle;
    @NonNull
    private final android.widget.LinearLayout mBoundView2;

    public ActiveCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActiveCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for the view model, 1 for a CommonTitleBinding and 2 for
        // viewModel.empty, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.LinearLayout) bindings[1]
                , (com.jalvotec.dkwg.databinding.CommonTitleBinding) bindings[3]
        );
        this.rootLayout.setTag(null);
        this.mBoundView1 = (android.widget.LinearLayout) bindings[0];
        this.mBoundView1.setTag(null);
        this.mIncludedTitle = (EmptyLayoutBinding) bindings[4];
        setContainedBinding(this.mIncludedTitle);
        this.mBoundView2 = (android.widget.LinearLayout) bindings[2];
        this.mBoundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass fills every view even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x20 is inside every mask tested in executeBindings
            // (0x3d, 0x39, 0x25), so this bit alone forces every expression to be recomputed.
            mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        mIncludedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (mIncludedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ids 30 (viewModel) and 6 (activity) are accepted. Any other id returns false so the
        // caller can try elsewhere. A value of the wrong class for a known id makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((ActiveCenterViewModel) variable);
        } else if (6 == variableId) {
            setActivity((ActiveCenterActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ActiveCenterViewModel viewModel) {
        // Moves the observation in slot 0 to the new view model, so its property changes arrive
        // through onFieldChange. Passing null just stops observing.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is in every mask, so a new view model refreshes both the list and the
            // visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable ActiveCenterActivity activity) {
        // The activity is not observed, so only calling this setter sets bit 0x8. That bit is in
        // mask 0x39 but not 0x25, so setData reruns while visibility is left alone.
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        mIncludedTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the observable slot the change came from. Returning true tells the base
        // class a rebind is needed; false means the change is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ActiveCenterViewModel) object, fieldId);
            case 1:
                return onChangeEmptyLayout((com.jalvotec.dkwg.databinding.CommonTitleBinding) object, fieldId);
            case 2:
                return onChangeEmpty((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ActiveCenterViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyLayout(com.jalvotec.dkwg.databinding.CommonTitleBinding EmptyLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmpty(android.databinding.ObservableBoolean Empty, int fieldId) {
        // Bit 0x4 is only in mask 0x25, so a flip of the observed ObservableBoolean recomputes
        // just the two visibilities.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change landing during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List viewModelActiveList = null;
        ActiveCenterViewModel viewModel = this.viewModel;
        ActiveCenterActivity activity = this.activity;
        boolean viewModelEmptyGet = false;
        int viewModelEmptyViewGONEViewVISIBLE = 0;
        int viewModelEmptyViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelEmpty = null;

        if ((dirtyFlags & 0x3dL) != 0) {


            if (((dirtyFlags & 0x39L) != 0)) {

                    // With a null view model the list stays null, and setData still runs with it.
                    if (viewModel != null) {
                        // read viewModel.activeList
                        viewModelActiveList = viewModel.getActiveList();
                    }
            }
            if (((dirtyFlags & 0x25L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.empty
                        viewModelEmpty = viewModel.empty;
                    }
                    // Re-registers slot 2 on whatever empty observable the view model now holds,
                    // dropping the old one. With no view model it registers null and so stops
                    // observing.
                    updateRegistration(2, viewModelEmpty);


                    if (viewModelEmpty != null) {
                        // read viewModel.empty.get()
                        viewModelEmptyGet = viewModelEmpty.get();
                    }
                if ((dirtyFlags & 0x25L) != 0) {
                    if (viewModelEmptyGet) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.empty.get() ? View.VISIBLE : View.GONE
                    viewModelEmptyViewVISIBLEViewGONE = ((viewModelEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.empty.get() ? View.GONE : View.VISIBLE
                    viewModelEmptyViewGONEViewVISIBLE = ((viewModelEmptyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        if ((dirtyFlags & 0x25L) != 0) {
            // Example: empty.get() true makes rootLayout GONE and the empty layout's root VISIBLE.
            // False, including when there is no view model or no observable, gives the reverse, so
            // exactly one of the two shows.
            this.rootLayout.setVisibility(viewModelEmptyViewGONEViewVISIBLE);
            this.mIncludedTitle.getRoot().setVisibility(viewModelEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // Runs on a new view model, a new activity, an activeList change or a full
            // invalidation. The list or activity passed here may be null.
            com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterViewModel.setData(this.mBoundView2, viewModelActiveList, activity);
        }
        // Included bindings are flushed after this layout's own views, each using its own dirty
        // state.
        executeBindingsOn(toolbar);
        executeBindingsOn(mIncludedTitle);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): viewModel.empty
        flag 3 (0x8L): activity
        flag 4 (0x10L): viewModel.activeList
        flag 5 (0x20L): null
        flags 6-9 (0x40L-0x200L): branches of viewModel.empty.get()
    flag mapping end*/
}
