/*
 * Concrete binding for the equity_shareholder_top_ten layout that pushes the view model's holder
 * and percent ObservableField<String> values into holderText and percentText. setViewModel,
 * invalidateAll and the two onChange handlers raise bits in the shared mDirtyFlags under the
 * object lock. executeBindings takes a copy and clears the flags, then re-reads and re-registers
 * only the fields whose bits are set before writing the matching texts. The progress bar is mapped
 * but not written here.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.equityshareholders.EquityShareholdersTopTenViewModel;

public class EquityShareholdersTopTenBindingImpl extends EquityShareholdersTopTenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The progress bar is found by its id rather than by a tag and placed in slot 3 of the
        // bindings array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.progressBar2, 3);
    }

    // views
    @android.support.annotation.NonNull
    private final RelativeLayout rootLayout;

    public EquityShareholdersTopTenBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Four slots: 0 is the root RelativeLayout, 1 holderText, 2 percentText, and 3 the
        // progress bar from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private EquityShareholdersTopTenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: slot 0 for holder and slot 1 for percent.
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.percentText.setTag(null);
        this.holderText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks, 0xd and 0xe, so a full invalidation refreshes both texts.
                // The assignment discards any bits already pending.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 30 is the only id routed to setViewModel, and it is the id that setViewModel
        // notifies. Other ids return false.
        if (30 == variableId) {
            setViewModel((EquityShareholdersTopTenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable EquityShareholdersTopTenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is also in both masks, so swapping the model re-reads and re-registers both
            // holder and percent.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHolder((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPercent((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHolder(android.databinding.ObservableField<String> ViewModelHolder, int fieldId) {
        // Only BR._all changes count. Bit 0x1 selects the holder branch (0xd) and not the percent
        // branch (0xe).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPercent(android.databinding.ObservableField<String> ViewModelPercent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets changes that arrive during this pass set new bits for
            // a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPercentGet = null;
        java.lang.String viewModelHolderGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelHolder = null;
        android.databinding.ObservableField<java.lang.String> viewModelPercent = null;
        EquityShareholdersTopTenViewModel viewModel = this.viewModel;

        // For example, after only the percent field changes the copy is 0x2. That passes 0xf and
        // 0xe but not 0xd, so only percentText is rewritten.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.holder
                        viewModelHolder = viewModel.holder;
                    }
                    // Registering null when the model or field is missing unhooks the holder field
                    // watched before.
                    updateRegistration(0, viewModelHolder);

                if (viewModelHolder != null) {
                    // read ViewModel.holder.get()
                    viewModelHolderGet = viewModelHolder.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.percent
                        viewModelPercent = viewModel.percent;
                    }
                    updateRegistration(1, viewModelPercent);

                if (viewModelPercent != null) {
                    // read ViewModel.percent.get()
                    viewModelPercentGet = viewModelPercent.get();
                }
            }
        }
        // Writes happen after both reads and use the same masks. With a null model and the bits
        // set, both texts are set to null.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, viewModelPercentGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.holderText, viewModelHolderGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
