/*
 * Declares the binding type for the dragon_stock_child_mtk_item layout. It holds the view model
 * that a concrete subclass stores in setViewModel and getViewModel returns. The static inflate and
 * bind overloads that take no component fill in DataBindingUtil's default component. They then
 * inflate or wrap that layout and cast the result to this type.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonStockChildItemViewModel;

public abstract class DragonStockChildItemBinding extends ViewDataBinding {

    @Bindable
    protected DragonStockChildItemViewModel mViewModel;

    protected DragonStockChildItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable DragonStockChildItemViewModel viewModel);

    @Nullable
    public DragonStockChildItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DragonStockChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DragonStockChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root and attachToRoot are passed on to the inflation, so with attachToRoot false the
        // root is only used to size the layout.
        return (DragonStockChildItemBinding)DataBindingUtil.inflate(inflater, R.layout.dragon_stock_child_mtk_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DragonStockChildItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DragonStockChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching; the caller must add the root view itself.
        return (DragonStockChildItemBinding)DataBindingUtil.inflate(inflater, R.layout.dragon_stock_child_mtk_item, null, false, bindingComponent);
    }
    public static DragonStockChildItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DragonStockChildItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (DragonStockChildItemBinding)bind(bindingComponent, view, R.layout.dragon_stock_child_mtk_item);
    }
}
