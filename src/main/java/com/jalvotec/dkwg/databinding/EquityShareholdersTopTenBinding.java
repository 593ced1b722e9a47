/*
 * Declares the abstract binding for the equity_shareholder_top_ten layout. It exposes percentText,
 * progressBar and holderText as final view fields, plus one bindable
 * EquityShareholdersTopTenViewModel whose setter a subclass implements. The static inflate and
 * bind factories route to DataBindingUtil with R.layout.equity_shareholder_top_ten. Overloads that
 * omit a DataBindingComponent forward to their sibling with the default component.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.equityshareholders.EquityShareholdersTopTenViewModel;

public abstract class EquityShareholdersTopTenBinding extends ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final TextView percentText;
    @android.support.annotation.NonNull
    public final ProgressBar progressBar;
    @android.support.annotation.NonNull
    public final TextView holderText;
    // variables
    @Bindable
    protected EquityShareholdersTopTenViewModel viewModel;

    protected EquityShareholdersTopTenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView percentText, ProgressBar progressBar, TextView holderText
    ) {
        // The views arrive already located by the subclass, so the fields are fixed and non-null
        // from here on. Their order in the parameter list need not match their order in the
        // layout.
        super(bindingComponent, root, localFieldCount);
        this.percentText = percentText;
        this.progressBar = progressBar;
        this.holderText = holderText;
    }
    //getters
    @android.support.annotation.Nullable
    public EquityShareholdersTopTenViewModel getViewModel() {
        // Returns the model last stored by setViewModel, or null before any is set.
        return viewModel;
    }
    //setters
    public abstract void setViewModel(@android.support.annotation.Nullable EquityShareholdersTopTenViewModel viewModel);

    @android.support.annotation.NonNull
    public static EquityShareholdersTopTenBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static EquityShareholdersTopTenBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root immediately. With false, root only
        // supplies layout parameters.
        return (EquityShareholdersTopTenBinding)DataBindingUtil.inflate(inflater, R.layout.equity_shareholder_top_ten, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static EquityShareholdersTopTenBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static EquityShareholdersTopTenBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the returned root is detached and has no layout parameters from a
        // container.
        return (EquityShareholdersTopTenBinding)DataBindingUtil.inflate(inflater, R.layout.equity_shareholder_top_ten, null, false, bindingComponent);
    }
    public static EquityShareholdersTopTenBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EquityShareholdersTopTenBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view of this layout. The cast depends on the layout id resolving to
        // this binding type.
        return (EquityShareholdersTopTenBinding)bind(bindingComponent, view, R.layout.equity_shareholder_top_ten);
    }
}
