/*
 * Concrete binding for act_dragon_stock that keeps the views in step with a DragonStockViewModel.
 * The model and its hasHistory and title observables are watched in numbered slots. Each reported
 * change sets a bit in mDirtyFlags and requests a rebind, and executeBindings re-reads only the
 * values whose bits are set. hasHistory shows or hides the image, and one shared
 * HistoryClickListener forwards clicks on the image and title text to the model. The sales list
 * goes to DragonStockViewModel.setSales with the content layout, and the included title binding
 * runs last.
 */
package com.jalvotec.dkwg.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonStockViewModel;

import java.util.List;

public class ActDragonStockBindingImpl extends ActDragonStockBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 root, 1 title text, 2 image view, 3 content layout, 4 the included common
        // title layout, 5 the scroll container.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"app_layout_common_title"},
            new int[] {4},
            new int[] {R.layout.app_layout_common_title});
        // The scroll container has an id but no bound value, so it is mapped to slot 5 by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 5);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // listeners
    private HistoryClickListener historyClickListener;

    public ActDragonStockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActDragonStockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local observable slots, one per case in onFieldChange; the scroll container's tag is
        // left as it is.
        super(bindingComponent, root, 4
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (ScrollView) bindings[5]
            , (CommonTitleBinding) bindings[4]
            );
        this.imageView.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the -1L start value of mDirtyFlags with the full-invalidate bit 0x20 and
        // requests the first bind.
        invalidateAll();
    }

    /**
     * Slot to bit: 0 hasHistory 0x1, 1 title binding 0x2, 2 view model 0x4, 3 title 0x8; the
     * model's property id 13 adds 0x10 for the sales list, and 0x20 is left to invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeHasHistory((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeTitleBinding((CommonTitleBinding) object, fieldId);
        case 2 :
            return onChangeViewModel((DragonStockViewModel) object, fieldId);
        case 3 :
            return onChangeTitle((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHasHistory(ObservableBoolean ViewModelHasHistory, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBinding(CommonTitleBinding TitleBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(DragonStockViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // the property behind getSales() changed
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 appears in every mask executeBindings tests, so a full invalidate refreshes
            // every view.
            mDirtyFlags = 0x20L;
        }
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 21 is accepted; a value of the wrong type throws ClassCastException, and other
        // ids return false.
        if (21 == variableId) {
            setViewModel((DragonStockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DragonStockViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in the sales, hasHistory, title and listener masks (0x34, 0x25, 0x2c,
            // 0x24), so a new model refreshes everything it feeds.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelHasHistoryViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelHasHistory = null;
        boolean viewModelHasHistoryBoolean = false;
        ObservableField<String> viewModelTitle = null;
        HistoryClickListener ViewModelHistoryClickListener = null;
        List viewModelSales = null;
        String viewModelTitleJavaLangString = null;
        DragonStockViewModel viewModel = this.viewModel;

        // 0x3d joins every bit that needs a model read; a pass caused only by the title binding
        // (0x2) just runs executeBindingsOn.
        if ((dirtyFlags & 0x3dL) != 0) {
            if ((dirtyFlags & 0x34L) != 0) {
                if(viewModel != null) { 
                        viewModelSales = viewModel.getSales();
                }
            }
            // With a null model or a null hasHistory the flag stays false and the image is GONE;
            // true makes it VISIBLE.
            if ((dirtyFlags & 0x25L) != 0) {
                if(viewModel != null) { 
                        viewModelHasHistory = viewModel.hasHistory;
                }
                updateRegistration(0, viewModelHasHistory);

                if(viewModelHasHistory != null) { 
                        viewModelHasHistoryBoolean = viewModelHasHistory.get();
                }
                if((dirtyFlags & 0x25L) != 0) {
                    if(viewModelHasHistoryBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if(viewModelHasHistoryBoolean) {
                        ViewModelHasHistoryViewVISIBLEViewGONE = android.view.View.VISIBLE;
                } else {
                        ViewModelHasHistoryViewVISIBLEViewGONE = android.view.View.GONE;
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if(viewModel != null) { 
                        viewModelTitle = viewModel.title;
                }
                updateRegistration(3, viewModelTitle);

                if(viewModelTitle != null) { 
                        viewModelTitleJavaLangString = viewModelTitle.get();
                }
            }
            // One listener object is created lazily and reused, and withValue points it at the
            // current model; with no model the local stays null, so both views lose their click
            // listener.
            if ((dirtyFlags & 0x24L) != 0) {
                if(viewModel != null) { 
                        ViewModelHistoryClickListener = (historyClickListener == null
                                ? (historyClickListener = new HistoryClickListener())
                                : historyClickListener).withValue(viewModel);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x25L) != 0) {

            this.imageView.setVisibility(ViewModelHasHistoryViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // The image and the title text share one listener, so a click on either calls
            // showHistoryDate with the clicked view.
            this.imageView.setOnClickListener(ViewModelHistoryClickListener);
            this.mboundView1.setOnClickListener(ViewModelHistoryClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // setSales receives the content layout and the sales list, which is null when there is
            // no model.
            DragonStockViewModel.setSales(this.contentLayout, viewModelSales);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleJavaLangString);
        }
        executeBindingsOn(titleBinding);
    }
    // Listener Stub Implementrs
    public static class HistoryClickListener implements View.OnClickListener{
        /**
         * Model that clicks are forwarded to; it is replaced on each bind through withValue.
         */
        private DragonStockViewModel value;
        public HistoryClickListener withValue(DragonStockViewModel value){
            this.value = value;
            // Returning null for a null model lets the caller clear the click listener instead of
            // installing one that would call into a null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Relies on withValue having set a non-null model, which the null return above ensures
            // for listeners installed by executeBindings.
            this.value.showHistoryDate(arg0);
        }
    }
}
