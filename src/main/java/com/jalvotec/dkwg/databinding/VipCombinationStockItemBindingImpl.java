/*
 * Keeps one stock row of a VIP combination in step with a VipCombinationStockItemViewModel. Seven
 * observable fields of the view model fill six text views and set the visibility of the reason
 * text, and two click listeners forward taps to the view model. Each observable has its own
 * observer slot, 0 to 6, and sets one dirty bit when it fires; setViewModel sets 0x80 and
 * invalidateAll sets 0x100. executeBindings takes and clears those bits under the lock, rereads
 * only the fields whose bits are set and writes only the affected views.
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
import android.widget.TextView;

import com.jalvotec.dkwg.activity.vip.combination.VipCombinationStockItemViewModel;

public class VipCombinationStockItemBindingImpl extends ActVipCombinationDetailStockItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final LinearLayout productLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView codeText;
    @NonNull
    private final TextView industryText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView actionText;
    @NonNull
    private final TextView reasonText;
    // variables
    private ToProductListener mToProductListener;
    private ShowReasonListener mShowReasonListener;
    // dirty bits: 0x1-0x40 observable fields, 0x80 view model, 0x100 invalidate all
    private long mDirtyFlags = -1L;

    public VipCombinationStockItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views are collected: index 0 is the root LinearLayout and 1 to 7 are the views
        // unpacked below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VipCombinationStockItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observer slots, one per observable field; the view model itself gets no slot, so
        // replacing it is seen only through setViewModel.
        super(bindingComponent, root, 7
        );
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.productLayout = (LinearLayout) bindings[1];
        this.productLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.codeText = (TextView) bindings[3];
        this.codeText.setTag(null);
        this.industryText = (TextView) bindings[4];
        this.industryText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        this.actionText = (TextView) bindings[6];
        this.actionText.setTag(null);
        this.reasonText = (TextView) bindings[7];
        this.reasonText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view and installs both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone is enough because every mask in executeBindings contains it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean some view still shows stale data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false and leave the state untouched.
        boolean variableSet = true;
        // 21 is the binding variable id of the view model
        if (21 == variableId) {
            setViewModel((com.jalvotec.dkwg.activity.vip.combination.VipCombinationStockItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalvotec.dkwg.activity.vip.combination.VipCombinationStockItemViewModel ViewModel) {
        // The old view model's fields stay registered until executeBindings re-registers the slots
        // against the new ones.
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x80 is in every mask, so a new view model rereads all seven fields and repoints
            // both listeners.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 time, 1
        // industry, 2 action, 3 reason, 4 showReason, 5 code, 6 name. A true return makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelIndustry((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelAction((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelReason((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelShowReason((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelCode((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTime(ObservableField<String> viewModelTime, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is what an ObservableField reports on set(), so any new time value marks
            // 0x1, which mask 0x181 picks up.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIndustry(ObservableField<String> viewModelIndustry, int fieldId) {
        switch (fieldId) {
            // Marks 0x2; mask 0x182 rereads industry and rewrites industryText.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelAction(ObservableField<String> viewModelAction, int fieldId) {
        switch (fieldId) {
            // Marks 0x4; mask 0x184 updates actionText, the same view that carries the show-reason
            // click.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelReason(ObservableField<String> viewModelReason, int fieldId) {
        switch (fieldId) {
            // Marks 0x8; mask 0x188 updates reasonText's text but not its visibility.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelShowReason(ObservableBoolean viewModelShowReason, int fieldId) {
        switch (fieldId) {
            // Marks 0x10; mask 0x190 recomputes only reasonText's visibility.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCode(ObservableField<String> viewModelCode, int fieldId) {
        switch (fieldId) {
            // Marks 0x20 for codeText through mask 0x1a0.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {
        switch (fieldId) {
            // Marks 0x40 for nameText through mask 0x1c0.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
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
            // Copying then zeroing under the lock means a field changed mid-pass sets a new bit
            // and triggers a further pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalvotec.dkwg.activity.vip.combination.VipCombinationStockItemViewModel viewModel = this.viewModel;
        ToProductListener toProductClickListener = null;
        ShowReasonListener showReasonClickListener = null;
        String viewModelTimeGet = null;
        String viewModelIndustryGet = null;
        String viewModelActionGet = null;
        String viewModelReasonGet = null;
        int reasonVisibility = 0;
        String viewModelCodeGet = null;
        String viewModelNameGet = null;

        // 0x1ff spans all nine tracked bits, 0x1 through 0x100.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Listeners are repointed only on a reset or a new view model; field changes leave
            // them alone. Each listener object is created once and reused for later view models.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                if (mToProductListener == null) {
                    mToProductListener = new ToProductListener();
                }
                toProductClickListener = mToProductListener.setViewModel(viewModel);

                if (mShowReasonListener == null) {
                    mShowReasonListener = new ShowReasonListener();
                }
                showReasonClickListener = mShowReasonListener.setViewModel(viewModel);
            }
            // Each field block re-registers its slot against the current view model's field, so
            // after a swap the old field stops feeding this binding. Example: setting time marks
            // 0x1; 0x1 & 0x181 is nonzero while every other field mask gives 0, so only time is
            // reread and only timeText is rewritten.
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableField<String> viewModelTime = viewModel != null ? viewModel.time : null;
                updateRegistration(0, viewModelTime);
                viewModelTimeGet = (viewModelTime != null) ? viewModelTime.get() : null;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> viewModelIndustry = viewModel != null ? viewModel.industry : null;
                updateRegistration(1, viewModelIndustry);
                viewModelIndustryGet = (viewModelIndustry != null) ? viewModelIndustry.get() : null;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> viewModelAction = viewModel != null ? viewModel.action : null;
                updateRegistration(2, viewModelAction);
                viewModelActionGet = (viewModelAction != null) ? viewModelAction.get() : null;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelReason = viewModel != null ? viewModel.reason : null;
                updateRegistration(3, viewModelReason);
                viewModelReasonGet = (viewModelReason != null) ? viewModelReason.get() : null;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableBoolean viewModelShowReason = viewModel != null ? viewModel.showReason : null;
                updateRegistration(4, viewModelShowReason);
                // A missing view model or showReason field reads as false, which hides the reason.
                boolean viewModelShowReasonGet = (viewModelShowReason != null) ? viewModelShowReason.get() : false;

                if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModelShowReasonGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // showReason true gives VISIBLE and false gives GONE, so a hidden reason takes no
                // space.
                reasonVisibility = viewModelShowReasonGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> viewModelCode = viewModel != null ? viewModel.code : null;
                updateRegistration(5, viewModelCode);
                viewModelCodeGet = (viewModelCode != null) ? viewModelCode.get() : null;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> viewModelName = viewModel != null ? viewModel.name : null;
                updateRegistration(6, viewModelName);
                viewModelNameGet = (viewModelName != null) ? viewModelName.get() : null;
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // With no view model both listeners are null here, which removes any earlier click
            // handlers from productLayout and actionText.
            this.productLayout.setOnClickListener(toProductClickListener);
            this.actionText.setOnClickListener(showReasonClickListener);
        }
        // Each write uses the same mask as its read above, so a view is touched only when its
        // value was recomputed; otherwise the null local would blank it.
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.codeText, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.industryText, viewModelIndustryGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, viewModelTimeGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, viewModelActionGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.reasonText, viewModelReasonGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Visibility is written apart from the reason text, so toggling showReason leaves the
            // text as it is.
            this.reasonText.setVisibility(reasonVisibility);
        }
    }
    // Listener Stub Implementations
    public static class ToProductListener implements android.view.View.OnClickListener{
        private com.jalvotec.dkwg.activity.vip.combination.VipCombinationStockItemViewModel viewModel;
        /**
         * Returns null for a null view model so no handler is installed; onClick depends on this
         * because it dereferences viewModel without a check.
         */
        public ToProductListener setViewModel(com.jalvotec.dkwg.activity.vip.combination.VipCombinationStockItemViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            viewModel.toProduct(view);
        }
    }
    public static class ShowReasonListener implements android.view.View.OnClickListener{
        private com.jalvotec.dkwg.activity.vip.combination.VipCombinationStockItemViewModel viewModel;
        /**
         * Same contract as ToProductListener: a null view model yields a null listener, so onClick
         * is only reachable with a view model set.
         */
        public ShowReasonListener setViewModel(com.jalvotec.dkwg.activity.vip.combination.VipCombinationStockItemViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Triggered from actionText; any change this makes to the view model's showReason
            // field comes back through slot 4 and bit 0x10.
            viewModel.showReason(view);
        }
    }
}
