/*
 * Declares the binding type for the dragon_stock_child_mtk_title layout. The type exposes that
 * layout's single title TextView and has no view model variable. Static inflate and bind overloads
 * inflate or wrap the layout through DataBindingUtil, using the default component when none is
 * given, and cast the result to this type.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;

public abstract class DragonStockChildTitleBinding extends ViewDataBinding {

    /**
     * The title view, given by the subclass through the constructor and fixed for the life of the
     * binding.
     */
    @NonNull
    public final TextView textTitle;

    protected DragonStockChildTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView textTitle) {
        super(bindingComponent, root, localFieldCount);
        // Stored after the base constructor has run, so textTitle is set before any caller can
        // reach the binding.
        this.textTitle = textTitle;
    }
    @NonNull
    public static DragonStockChildTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DragonStockChildTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root and attachToRoot are passed on to the inflation, so with attachToRoot false the
        // root is only used to size the layout.
        return (DragonStockChildTitleBinding)DataBindingUtil.inflate(inflater, R.layout.dragon_stock_child_mtk_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DragonStockChildTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DragonStockChildTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching; the caller adds the root view itself.
        return (DragonStockChildTitleBinding)DataBindingUtil.inflate(inflater, R.layout.dragon_stock_child_mtk_title, null, false, bindingComponent);
    }
    public static DragonStockChildTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DragonStockChildTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (DragonStockChildTitleBinding)bind(bindingComponent, view, R.layout.dragon_stock_child_mtk_title);
    }
}
