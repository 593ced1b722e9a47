/*
 * Declares the binding type for the fragment_transaction_data layout, along with static factories
 * that inflate that layout or bind an existing view of it and cast the result to this type. Its
 * one exposed view is the pull-to-refresh scroll view, which the concrete subclass supplies
 * through the constructor.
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

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalvotec.notes.R;

public abstract class TransactionDataBinding extends ViewDataBinding {
    @NonNull
    public final PullToRefreshScrollView pullRefreshScroll;

    /**
     * _localFieldCount tells the base class how many observables a subclass may watch. The scroll
     * view is stored once and never replaced.
     */
    protected TransactionDataBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PullToRefreshScrollView pullRefreshScroll
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pullRefreshScroll = pullRefreshScroll;
    }

    /**
     * Overloads without a component use DataBindingUtil's default component. Those given a parent
     * inflate into it and attach only when attachToRoot is true.
     */
    @NonNull
    public static TransactionDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TransactionDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TransactionDataBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_data, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TransactionDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Without a parent, the layout is inflated detached.
     */
    @NonNull
    public static TransactionDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (TransactionDataBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_data, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from fragment_transaction_data instead of inflating a new one.
     */
    public static TransactionDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TransactionDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (TransactionDataBinding)bind(bindingComponent, view, R.layout.fragment_transaction_data);
    }
}
