/*
 * Declares the binding type for the fragment_transaction_data_content layout. It exposes two views
 * found by id, holds the TransactionViewModel that the layout's expressions read, and offers
 * static factories. Every inflate overload ends in DataBindingUtil.inflate with that layout id,
 * and both bind overloads end in ViewDataBinding.bind. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass implements setViewModel, which
 * stores the model and schedules a rebind, while getViewModel only returns the stored field.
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
import com.jalvotec.dkwg.activity.market.transacationData.TransactionViewModel;

public abstract class FragmentTransactionDataContentBinding extends ViewDataBinding {

    @NonNull
    public final View dragonLine;

    @NonNull
    public final View stock;

    @Bindable
    protected TransactionViewModel viewModel;

    /**
     * The subclass constructor has already located the two views it passes in; _localFieldCount is
     * the number of observable slots that subclass registers.
     */
    protected FragmentTransactionDataContentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        View dragonLine, View stock
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dragonLine = dragonLine;

        this.stock = stock;

    }

    public abstract void setViewModel(@Nullable TransactionViewModel viewModel);

    @Nullable
    public TransactionViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FragmentTransactionDataContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransactionDataContentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTransactionDataContentBinding>inflate(inflater, R.layout.fragment_transaction_data_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTransactionDataContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransactionDataContentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
        // view hierarchy itself.
        return DataBindingUtil.<FragmentTransactionDataContentBinding>inflate(inflater, R.layout.fragment_transaction_data_content, null, false, component);
    }

    public static FragmentTransactionDataContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTransactionDataContentBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Expects a view inflated from fragment_transaction_data_content; the cast assumes the
        // returned binding is this type.
        return (FragmentTransactionDataContentBinding)bind(bindingComponent, view, R.layout.fragment_transaction_data_content);
    }
}
