/*
 * Declares the binding contract for a single stock item layout: inflate and bind factories that
 * all pass the same layout resource to DataBindingUtil, and one bindable view model variable. Each
 * overload without a DataBindingComponent uses DataBindingUtil.getDefaultComponent(). No view
 * references are exposed, so callers reach the item's views only through the root view. Storing
 * the view model is left to a concrete subclass, while getViewModel returns the stored field.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationStockItemViewModel;

public abstract class ActVipCombinationDetailStockItemBinding extends ViewDataBinding {

    // region Fields
    @android.databinding.Bindable
    protected VipCombinationStockItemViewModel viewModel;
    // endregion

    // region Static Methods
    @android.support.annotation.NonNull
    public static ActVipCombinationDetailStockItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActVipCombinationDetailStockItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false return the item view unattached; the caller must
        // add the returned root to a container.
        return (ActVipCombinationDetailStockItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_vip_combination_detail_stock_item, null, false, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActVipCombinationDetailStockItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActVipCombinationDetailStockItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the item view is added to root during inflation; otherwise
        // root only informs inflation.
        return (ActVipCombinationDetailStockItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_vip_combination_detail_stock_item, root, attachToRoot, bindingComponent);
    }

    public static ActVipCombinationDetailStockItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActVipCombinationDetailStockItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps an existing item view; the layout id tells the library which binding to build for
        // it.
        return (ActVipCombinationDetailStockItemBinding)bind(bindingComponent, view, R.layout.act_vip_combination_detail_stock_item);
    }

    /**
     * Takes no view arguments because the binding exposes none, and localFieldId is forwarded to
     * ViewDataBinding as is.
     */
    protected ActVipCombinationDetailStockItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldId) {
        super(bindingComponent, root, localFieldId);
    }
    // endregion

    // region Getters and Setters
    public abstract void setViewModel(@android.support.annotation.Nullable VipCombinationStockItemViewModel viewModel);

    @android.support.annotation.Nullable
    public VipCombinationStockItemViewModel getViewModel() {
        // Null until a subclass's setViewModel stores a model.
        return viewModel;
    }
    // endregion
}
