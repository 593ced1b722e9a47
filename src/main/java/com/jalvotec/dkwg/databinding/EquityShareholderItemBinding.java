/*
 * Declares the abstract binding for the equity_shareholder_item layout. It exposes no views as
 * public fields and carries a single bindable EquityShareholderItemViewModel. The concrete
 * subclass implements setViewModel and performs the view updates. This class supplies the getter
 * and the static inflate and bind factories, each forwarding to DataBindingUtil with
 * R.layout.equity_shareholder_item and, where none is given, the default DataBindingComponent.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.equityshareholders.EquityShareholderItemViewModel;

public abstract class EquityShareholderItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected EquityShareholderItemViewModel viewModel;

    /**
     * Takes no view arguments because the subclass keeps its own private view references.
     * localFieldCount is the number of observable slots the subclass registers.
     */
    protected EquityShareholderItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    //getters
    @android.support.annotation.Nullable
    public EquityShareholderItemViewModel getViewModel() {
        // Returns null until setViewModel has stored a model, or after it has stored null.
        return viewModel;
    }
    //setters
    public abstract void setViewModel(@android.support.annotation.Nullable EquityShareholderItemViewModel viewModel);

    @android.support.annotation.NonNull
    public static EquityShareholderItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static EquityShareholderItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Passing a parent with attachToRoot false lets the row take its layout parameters from
        // that parent without being added to it. The cast relies on the layout id resolving to
        // this type.
        return (EquityShareholderItemBinding)DataBindingUtil.inflate(inflater, R.layout.equity_shareholder_item, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static EquityShareholderItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static EquityShareholderItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (EquityShareholderItemBinding)DataBindingUtil.inflate(inflater, R.layout.equity_shareholder_item, null, false, bindingComponent);
    }
    public static EquityShareholderItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EquityShareholderItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (EquityShareholderItemBinding)bind(bindingComponent, view, R.layout.equity_shareholder_item);
    }
}
