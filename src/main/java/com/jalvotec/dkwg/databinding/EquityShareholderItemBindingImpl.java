/*
 * Concrete binding for the equity_shareholder_item row. It maps five child views plus the root and
 * keeps them in step with the view model's four ObservableField<String> values (percent, date,
 * num, own) and the ObservableBoolean up. One long, mDirtyFlags, is shared by all methods:
 * setViewModel, the onChange handlers and invalidateAll set bits in it under the object lock.
 * executeBindings takes a copy, clears it, and refreshes only the views whose bits are set. Each
 * observable is registered in its own local field slot, 0 to 4, which is how onFieldChange knows
 * which bit to raise.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.equityshareholders.EquityShareholderItemViewModel;

public class EquityShareholderItemBindingImpl extends EquityShareholderItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = null;
    }

    // views
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final TextView dateText;
    @android.support.annotation.NonNull
    private final TextView ownText;
    @android.support.annotation.NonNull
    private final TextView percentText;
    @android.support.annotation.NonNull
    private final TextView numText;
    @android.support.annotation.NonNull
    private final ImageView arrowImage;

    public EquityShareholderItemBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // mapBindings fills a six-entry array from the tagged views. Slot 0 is the root
        // LinearLayout; slots 1 to 5 are the date, own, percent and num texts and the arrow image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private EquityShareholderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves five observable slots, matching indexes 0 to 4 used with
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 5
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.ownText = (TextView) bindings[2];
        this.ownText.setTag(null);
        this.percentText = (TextView) bindings[3];
        this.percentText.setTag(null);
        this.numText = (TextView) bindings[4];
        this.numText.setTag(null);
        this.arrowImage = (ImageView) bindings[5];
        this.arrowImage.setTag(null);
        setRootTag(root);
        // Queues a full rebind so every view is filled on the first pass, even before any
        // observable has fired.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 appears in every mask tested in executeBindings (0x61, 0x62, 0x64, 0x68,
                // 0x70), so a full invalidation refreshes all five views. Unlike the |= used in
                // setViewModel, this assignment replaces any bits already pending.
                mDirtyFlags = 0x40L;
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
        // Only variable id 21 is recognised, the same id that setViewModel notifies. Any other id
        // leaves the binding unchanged and returns false.
        if (21 == variableId) {
            setViewModel((EquityShareholderItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable EquityShareholderItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is also in every per-view mask, so a new model, or null, makes the next
            // pass re-read and re-register every observable.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateRegistration: 0 is percent, 1 date, 2
        // num, 3 own and 4 up. A true result tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPercent((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelDate((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelNum((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelOwn((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelUp((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPercent(android.databinding.ObservableField<String> ViewModelPercent, int fieldId) {
        // Only a whole-value change (BR._all) counts, and it sets bit 0x1 so just the percent
        // branch reruns. For example, mDirtyFlags 0x1 passes 0x7f and 0x61 but fails 0x62, 0x64,
        // 0x68 and 0x70.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDate(android.databinding.ObservableField<String> ViewModelDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNum(android.databinding.ObservableField<String> ViewModelNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOwn(android.databinding.ObservableField<String> ViewModelOwn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which selects the 0x70 branch, so the num colour and the arrow image are
     * recomputed together.
     */
    private boolean onChangeViewModelUp(ObservableBoolean ViewModelUp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change that arrives while
            // views are being updated sets fresh bits. That change is picked up by a later pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPercentGet = null;
        java.lang.String viewModelNumGet = null;
        boolean viewModelUpGet = false;
        java.lang.String viewModelOwnGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelNum = null;
        android.graphics.drawable.Drawable viewModelUpViewModelImageArrowsViewModelImageArrowsIconUpViewModelImageArrowsIconDownDrawableAndroidGraphicsDrawableDrawable = null;
        android.databinding.ObservableField<java.lang.String> viewModelPercent = null;
        android.databinding.ObservableField<java.lang.String> viewModelOwn = null;
        java.lang.String viewModelDateGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelDate = null;
        ObservableBoolean viewModelUp = null;
        int viewModelUpViewModelNumAndroidColorStockDownViewModelNumAndroidColorStockUp = 0;
        EquityShareholderItemViewModel viewModel = this.viewModel;

        // Model reads happen only if some bit from 0x01 to 0x40 is set. Otherwise every later mask
        // test also fails and no view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.percent
                        viewModelPercent = viewModel.percent;
                    }
                    // Registering even when the field is null drops the listener on any field
                    // previously watched in slot 0, so an old model no longer triggers rebinds.
                    updateRegistration(0, viewModelPercent);

                // A null model or null field leaves the text null, which clears percentText.
                if (viewModelPercent != null) {
                    // read ViewModel.percent.get()
                    viewModelPercentGet = viewModelPercent.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelDate = viewModel.date;
                    }
                    updateRegistration(1, viewModelDate);

                if (viewModelDate != null) {
                    // read ViewModel.date.get()
                    viewModelDateGet = viewModelDate.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.num
                        viewModelNum = viewModel.num;
                    }
                    updateRegistration(2, viewModelNum);

                if (viewModelNum != null) {
                    // read ViewModel.num.get()
                    viewModelNumGet = viewModelNum.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.own
                        viewModelOwn = viewModel.own;
                    }
                    updateRegistration(3, viewModelOwn);

                if (viewModelOwn != null) {
                    // read ViewModel.own.get()
                    viewModelOwnGet = viewModelOwn.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.up
                        viewModelUp = viewModel.up;
                    }
                    updateRegistration(4, viewModelUp);

                // With no model or no up field, viewModelUpGet stays false, so the row falls back
                // to the down arrow and the stock_down colour.
                if (viewModelUp != null) {
                    // read ViewModel.up.get()
                    viewModelUpGet = viewModelUp.get();
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelUpGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
            // read ViewModel.up ? @drawable/euqity_stock_holder_up : @drawable/euqity_stock_holder_down
                viewModelUpViewModelImageArrowsViewModelImageArrowsIconUpViewModelImageArrowsIconDownDrawableAndroidGraphicsDrawableDrawable = viewModelUpGet ? getDrawableFromResource(arrowImage, R.drawable.euqity_stock_holder_up) : getDrawableFromResource(arrowImage, R.drawable.euqity_stock_holder_down);

                // read ViewModel.up ? @color/stock_up : @color/stock_down
                viewModelUpViewModelNumAndroidColorStockDownViewModelNumAndroidColorStockUp = viewModelUpGet ? getColorFromResource(numText, R.color.stock_up) : getColorFromResource(numText, R.color.stock_down);
            }
        }
        // The setters run after all reads, and each uses the same mask as its read. A view is
        // therefore written only when its source was re-read in this pass.
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelDateGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ownText, viewModelOwnGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, viewModelPercentGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.numText, viewModelNumGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Colour and drawable come from one boolean. Up true gives stock_up text on numText
            // and the euqity_stock_holder_up image; false gives stock_down and
            // euqity_stock_holder_down.
            this.numText.setTextColor(viewModelUpViewModelNumAndroidColorStockDownViewModelNumAndroidColorStockUp);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.arrowImage, viewModelUpViewModelImageArrowsViewModelImageArrowsIconUpViewModelImageArrowsIconDownDrawableAndroidGraphicsDrawableDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
