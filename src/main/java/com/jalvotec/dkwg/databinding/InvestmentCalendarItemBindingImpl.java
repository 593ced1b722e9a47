/*
 * Binds one investment-calendar row. Five string observables and one boolean on
 * InvestmentItemViewModel drive five text views and the visibility of a sub-layout, and a click on
 * the row is forwarded to the view model. Changes arrive through setViewModel, the six onChange
 * handlers and invalidateAll; each ORs a bit into mDirtyFlags under the object lock and requests a
 * rebind. executeBindings snapshots and clears the bits, reads only the observables whose own bit,
 * the model bit or the full bit is set, and writes only the matching views. Bits 0x1, 0x2, 0x4,
 * 0x8, 0x10 and 0x20 stand for p2, p4, code, showThree, p3 and name, 0x40 for a new model and 0x80
 * for a full invalidation.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.market.investmentCalendar.InvestmentItemViewModel;
import com.jalvotec.notes.BR;

/**
 * Implementing the click callback lets the single PositionClickListener built in the constructor
 * call back into onItemClick.
 */
public class InvestmentCalendarItemBindingImpl extends InvestmentCalendarItemBinding implements com.jalvotec.dkwg.listener.PositionClickListener.PositionClickCallback {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final LinearLayout itemLayout;
    @android.support.annotation.NonNull
    private final TextView name;
    @android.support.annotation.NonNull
    private final TextView code;
    @android.support.annotation.NonNull
    private final TextView value2Text;
    @android.support.annotation.NonNull
    private final TextView value3Text;
    @android.support.annotation.NonNull
    private final LinearLayout threeLayout;
    @android.support.annotation.NonNull
    private final TextView value4Text;
    /**
     * The listener is created once in the constructor and kept for the binding's lifetime.
     */
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public InvestmentCalendarItemBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // There are eight slots: root, itemLayout, name, code, value2Text, value3Text, threeLayout
        // and value4Text. No id map is given, so mapBindings locates each view through its binding
        // tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private InvestmentCalendarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, the indexes 0 to 5 that updateRegistration uses.
        super(bindingComponent, root, 6
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.code = (TextView) bindings[3];
        this.code.setTag(null);
        this.value2Text = (TextView) bindings[4];
        this.value2Text.setTag(null);
        this.value3Text = (TextView) bindings[5];
        this.value3Text.setTag(null);
        this.threeLayout = (LinearLayout) bindings[6];
        this.threeLayout.setTag(null);
        this.value4Text = (TextView) bindings[7];
        this.value4Text.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.jalvotec.dkwg.listener.PositionClickListener(this, 1);
        // invalidateAll runs after the listener is created, so the first executeBindings can
        // attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings, and it is the only bit that attaches
            // the click listener.
            mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21, the id that setViewModel also announces, is accepted; any other id
        // returns false.
        if (21 == variableId) {
            setViewModel((com.jalvotec.dkwg.activity.market.investmentCalendar.InvestmentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable InvestmentItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every field mask, so a new or null model re-reads all six
            // observables. The bit does not re-attach the click listener, which looks up the
            // current model when the click happens.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots follow the updateRegistration indexes: 0 is p2, 1 p4, 2 code, 3 showThree, 4
        // p3 and 5 name. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValue2((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelValue4((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCode((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowThree((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelValue3((android.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelName((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValue2(android.databinding.ObservableField<String> ViewModelValue2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValue4(android.databinding.ObservableField<String> ViewModelValue4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(android.databinding.ObservableField<String> ViewModelCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowThree(ObservableBoolean ViewModelShowThree, int fieldId) {
        // As with the string handlers, only a BR._all notification marks showThree dirty; other
        // field ids do not request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValue3(android.databinding.ObservableField<String> ViewModelValue3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(android.databinding.ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock. A change that lands during the view
        // updates sets a new bit and schedules another pass rather than being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelValue2Get = null;
        com.jalvotec.dkwg.activity.market.investmentCalendar.InvestmentItemViewModel viewModel = this.viewModel;
        int viewModelShowThreeViewGONEViewVISIBLE = 0;
        java.lang.String viewModelValue3Get = null;
        java.lang.String viewModelValue4Get = null;
        java.lang.String viewModelCodeGet = null;
        boolean viewModelShowThreeGet = false;
        java.lang.String viewModelNameGet = null;

        // 0xff covers every input bit, so any pending change enters this block.
        if ((dirtyFlags & 0xffL) != 0) {


            // For example, a new model sets 0x40, and 0xc1 & 0x40 is non-zero, so p2 is re-read;
            // every other branch matches the same way.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.p2
                    android.databinding.ObservableField<String> viewModelValue2 = null;
                    if (viewModel != null) {
                        viewModelValue2 = viewModel.p2;
                    }
                    // When the model is absent, null is registered for slot 0, which removes the
                    // old listener; value2Text then receives null.
                    updateRegistration(0, viewModelValue2);

                    if (viewModelValue2 != null) {
                        // read viewModel.p2.get()
                        viewModelValue2Get = viewModelValue2.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.p4
                    android.databinding.ObservableField<String> viewModelValue4 = null;
                    if (viewModel != null) {
                        viewModelValue4 = viewModel.p4;
                    }
                    updateRegistration(1, viewModelValue4);

                    if (viewModelValue4 != null) {
                        // read viewModel.p4.get()
                        viewModelValue4Get = viewModelValue4.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.code
                    android.databinding.ObservableField<String> viewModelCode = null;
                    if (viewModel != null) {
                        viewModelCode = viewModel.code;
                    }
                    updateRegistration(2, viewModelCode);

                    if (viewModelCode != null) {
                        // read viewModel.code.get()
                        viewModelCodeGet = viewModelCode.get();
                    }
            }
            // If showThree is true, threeLayout is hidden with GONE. If it is false, or the model
            // or field is missing, the layout stays VISIBLE because the boolean keeps its default
            // of false.
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.showThree
                    ObservableBoolean viewModelShowThree = null;
                    if (viewModel != null) {
                        viewModelShowThree = viewModel.showThree;
                    }
                    updateRegistration(3, viewModelShowThree);

                    if (viewModelShowThree != null) {
                        // read viewModel.showThree.get()
                        viewModelShowThreeGet = viewModelShowThree.get();
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelShowThreeGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.showThree ? View.GONE : View.VISIBLE
                    viewModelShowThreeViewGONEViewVISIBLE = ((viewModelShowThreeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xd0 is p3 (0x10) together with the model and full bits; p3 feeds value3Text.
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.p3
                    android.databinding.ObservableField<String> viewModelValue3 = null;
                    if (viewModel != null) {
                        viewModelValue3 = viewModel.p3;
                    }
                    updateRegistration(4, viewModelValue3);

                    if (viewModelValue3 != null) {
                        // read viewModel.p3.get()
                        viewModelValue3Get = viewModelValue3.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read viewModel.name
                    android.databinding.ObservableField<String> viewModelName = null;
                    if (viewModel != null) {
                        viewModelName = viewModel.name;
                    }
                    updateRegistration(5, viewModelName);

                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }
        // Only a full invalidation re-attaches the listener, so field or model changes leave it in
        // place.
        if ((dirtyFlags & 0x80L) != 0) {
            this.itemLayout.setOnClickListener(clickListener);
        }
        // Each view is written only when its own mask matches. p2, p3 and p4 fill value2Text,
        // value3Text and value4Text, while name and code fill their own views.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.name, viewModelNameGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.code, viewModelCodeGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.value2Text, viewModelValue2Get);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.value3Text, viewModelValue3Get);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.threeLayout.setVisibility(viewModelShowThreeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.value4Text, viewModelValue4Get);
        }
    }

    /**
     * The callback number is not read, so every click on itemLayout follows the same path.
     */
    @Override
    public final void onItemClick(int __internalCallbackNum, android.view.View callbackArg_0) {

        // localize variables for thread safety
        com.jalvotec.dkwg.activity.market.investmentCalendar.InvestmentItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The field is read once into a local, so the null check and the call see the same model
        // even if setViewModel runs in between. With no model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);

        if (viewModelJavaLangObjectNull) {
            viewModel.onClick(callbackArg_0);
        }
    }
}
