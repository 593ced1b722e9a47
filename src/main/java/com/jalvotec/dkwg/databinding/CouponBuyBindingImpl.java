/*
 * Binds the act_coupon_buy layout to a CouponBuyViewModel and fills buttonLayout with the model's
 * list of CouponBuyRecommendModel items. Unlike the coupon screen, the view model itself is
 * observed: setViewModel registers it in slot 1, so a notification for all properties or for
 * property id 20 marks it dirty. executeBindings takes and clears the bits, rereads getModels()
 * when any relevant bit is set, and hands the list to CouponBuyViewModel.setCouponBuys. It then
 * runs the included title's bindings.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponBuyRecommendModel;
import com.jalvotec.dkwg.activity.coupon.CouponBuyViewModel;

import java.util.List;

public class CouponBuyBindingImpl extends ActCouponBuyBinding {
/**
 * Uses three slots: the root in 0, the view kept as buttonLayout in 1, and the included common
 * title in 2. No views are looked up by id.
 */
@android.support.annotation.Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes =
    new ViewDataBinding.IncludedLayouts(3);
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
    sIncludes.setIncludes(0, new String[]{"app_layout_common_title"}, new int[]{2}, new int[]{R.layout.app_layout_common_title});
    sViewsWithIds = null;
}
// views
    @android.support.annotation.NonNull
    private final LinearLayout buttonLayout;
    @android.support.annotation.NonNull
    private final LinearLayout contentLayout;
    /**
     * Bits: 0x1 title binding, 0x2 view model replaced or all properties changed, 0x4 property id
     * 20 changed, 0x8 full invalidation. Guarded by synchronized(this).
     */
    private long dirtyFlags;

    public CouponBuyBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
private CouponBuyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the title binding and slot 1 is the view model.
        super(bindingComponent, root, 2
        , (com.jalvotec.dkwg.databinding.CommonTitleBinding) bindings[2]
        );
        this.dirtyFlags = -1L;
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.buttonLayout = (LinearLayout) bindings[1];
        this.buttonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
}



    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone is enough, because it is part of the 0xe mask executeBindings
                // tests.
                dirtyFlags = 0x8L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((CouponBuyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable CouponBuyViewModel viewModel) {
        // Registers the new model in slot 1, replacing the previous model's observer; with null,
        // nothing is observed. Changes from the new model then set bit 0x2 or 0x4.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((CommonTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((CouponBuyViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(CommonTitleBinding TitleLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(CouponBuyViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<CouponBuyRecommendModel> viewModelModels = null;
        CouponBuyViewModel viewModel = this.viewModel;

        // 0xe is 0x8|0x4|0x2, so a title-only change (0x1) skips the list. For example, when the
        // model notifies id 20, the bits become 0x4, 0x4 & 0xe = 4, and getModels() is read again
        // and passed on.
        if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.models
                        viewModelModels = viewModel.getModels();
                    }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                    // Receives a null list when no view model is set.
                    CouponBuyViewModel.setCouponBuys(this.buttonLayout, viewModelModels);
        }
        // The title binding applies its own pending changes last.
        executeBindingsOn(titleLayout);
    }
}
