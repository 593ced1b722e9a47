/*
 * Keeps the four views of the VIP combination screen in step with a VipCombinationListViewModel
 * and a VipCombinationFragment. Setters and observable-change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object lock and updates just the views whose inputs changed. The view model's codeStr field, the
 * view model itself and its show field occupy observer slots 0, 1 and 2, so onFieldChange can tell
 * which source fired. ReLoadListener forwards clicks on the reload text to the view model.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.vip.combination.VipCombinationFragment;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel;

import java.util.List;

public class ActVipCombinationLayoutBindingImpl extends ActVipCombinationLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout listLayout;
    @NonNull
    private final TextView reloadText;
    // variables
    private ReLoadListener mOnReLoadListener;
    // dirty bits: 0x1 codeStr, 0x2 view model, 0x4 show, 0x8 fragment, 0x10 list models, 0x20 invalidate all
    private long mDirtyFlags = -1L;

    public ActVipCombinationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of four views, ordered by the index in each view's binding
        // tag, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActVipCombinationLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observer slots: codeStr (0), the view model (1) and show (2),
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
        );
        this.layoutRoot = (LinearLayout) bindings[0];
        // The binding tag is cleared once the view is captured; the root instead gets its own tag
        // from setRootTag so the binding can be found from the root view again.
        this.layoutRoot.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.listLayout = (LinearLayout) bindings[2];
        this.listLayout.setTag(null);
        this.reloadText = (TextView) bindings[3];
        this.reloadText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x20 alone is enough because every mask tested in
            // executeBindings includes it.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one set while a pass is running, means a binding pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id this layout does not declare, so a caller setting variables
        // generically can tell nothing was bound.
        boolean variableSet = true;
        // 30 and 6 are the binding variable ids of the view model and the fragment
        if (30 == variableId) {
            setViewModel((com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel) variable);
        } else
        if (6 == variableId) {
            setFragment((com.jalvotec.dkwg.activity.vip.combination.VipCombinationFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel ViewModel) {
        // Registers the view model itself in slot 1 so its property changes reach
        // onChangeViewModel; a previous view model is unregistered from that slot.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 is part of every mask in executeBindings, so a new view model refreshes the
            // text, the listener, both visibilities and the list together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable com.jalvotec.dkwg.activity.vip.combination.VipCombinationFragment Fragment) {
        // The fragment is not observed, so a change is seen only through this setter. Its bit 0x8
        // is part of the 0x3a mask alone, so it triggers only the list rebuild.
        this.fragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class the change matters and a rebind is needed; false
        // ignores it.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCodeStr((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModel((com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel) object, fieldId);
            case 2:
                return onChangeViewModelShow((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCodeStr(ObservableField<String> viewModelCodeStr, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the catch-all id an ObservableField reports on set(), so any change to
            // codeStr marks bit 0x1.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Id 0 means any property may have changed, so this is treated like a new view model.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // property id of the list models
            case 2: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelShow(ObservableBoolean viewModelShow, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Marks 0x4, which the 0x26 mask uses to recompute both visibilities.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a change arriving during this pass sets fresh bits
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel viewModel = this.viewModel;
        com.jalvotec.dkwg.activity.vip.combination.VipCombinationFragment fragment = this.fragment;
        java.lang.String viewModelCodeStrGet = null;
        ReLoadListener reLoadClickListener = null;
        int scrollViewVisibility = 0;
        int reloadTextVisibility = 0;
        List viewModelVipCombinationListModels = null;

        // 0x3f covers bits 0x1 to 0x20; if none is set, nothing is read from the view model.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x23 means a reset, a new view model or a codeStr change. The registration is
            // refreshed too, so a replaced view model's old codeStr stops triggering updates.
            if ((dirtyFlags & 0x23L) != 0) {
                ObservableField<String> viewModelCodeStr = viewModel != null ? viewModel.codeStr : null;
                updateRegistration(0, viewModelCodeStr);
                viewModelCodeStrGet = (viewModelCodeStr != null) ? viewModelCodeStr.get() : null;
            }
            // 0x22 means a reset or a new view model. One listener object is reused and repointed
            // at the current view model; with a null view model the local stays null and the click
            // handler is removed below.
            if ((dirtyFlags & 0x22L) != 0 && viewModel != null) {
                if (mOnReLoadListener == null) {
                    mOnReLoadListener = new ReLoadListener();
                }
                reLoadClickListener = mOnReLoadListener.setViewModel(viewModel);
            }
            if ((dirtyFlags & 0x26L) != 0) {
                ObservableBoolean viewModelShow = viewModel != null ? viewModel.show : null;
                updateRegistration(2, viewModelShow);
                // A missing view model or show field counts as false.
                boolean showGet = (viewModelShow != null) ? viewModelShow.get() : false;

                if ((dirtyFlags & 0x26L) != 0) {
                    if (showGet) {
                        dirtyFlags |= 0x80L | 0x200L;
                    } else {
                        dirtyFlags |= 0x40L | 0x100L;
                    }
                }

                // show true makes the list visible and the reload text gone; false, or no view
                // model, shows the reload text in place of the list. Example: show.set(false)
                // marks 0x4, and the next pass sets scrollView to GONE and reloadText to VISIBLE.
                reloadTextVisibility = showGet ? View.GONE : View.VISIBLE;
                scrollViewVisibility = showGet ? View.VISIBLE : View.GONE;
            }
            // 0x3a means a reset, a new view model, a new fragment or the view model's list
            // property changing; the list is refetched through its getter rather than from an
            // observable field.
            if ((dirtyFlags & 0x3aL) != 0 && viewModel != null) {
                viewModelVipCombinationListModels = viewModel.getVipCombinationListModels();
            }
        }
        if ((dirtyFlags & 0x26L) != 0) {
            this.scrollView.setVisibility(scrollViewVisibility);
            this.reloadText.setVisibility(reloadTextVisibility);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            // Called with a null list when there is no view model, and with the current fragment,
            // which may be null.
            com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel.setVipCombinationList(this.listLayout, viewModelVipCombinationListModels, fragment);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Runs even when the listener is null, so clearing the view model also removes the old
            // click handler.
            this.reloadText.setOnClickListener(reLoadClickListener);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // The same TextView carries both the codeStr text and the reload click.
            TextViewBindingAdapter.setText(this.reloadText, viewModelCodeStrGet);
        }
    }
    // Listener Stub Implementations
    public static class ReLoadListener implements android.view.View.OnClickListener{
        private com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel viewModel;
        /**
         * Returns null for a null view model so that no listener is installed; onClick depends on
         * this because it dereferences viewModel without a check.
         */
        public ReLoadListener setViewModel(com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            viewModel.onReLoad(view);
        }
    }
}
