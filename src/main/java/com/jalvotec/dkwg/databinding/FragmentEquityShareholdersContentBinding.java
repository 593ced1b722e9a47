/*
 * Declares the typed binding for the equity shareholders content layout, exposing two divider
 * views, a title and a bindable EquityShareholdersViewModel. Static inflate and bind helpers
 * create it from fragment_equity_shareholders_content through DataBindingUtil and cast to this
 * type. A subclass must implement setViewModel, and getViewModel returns whatever was last stored,
 * or null before anything is set.
 */
package com.jalvotec.dkwg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.equityshareholders.EquityShareholdersViewModel;

public abstract class FragmentEquityShareholdersContentBinding extends android.databinding.ViewDataBinding {
    /**
     * Assigned only through a subclass, since setViewModel is abstract here.
     */
    @android.databinding.Bindable
    protected EquityShareholdersViewModel viewModel;
    /**
     * Typed as a plain View, so callers get only generic View methods such as visibility.
     */
    @android.support.annotation.NonNull
    public final View divider;
    @android.support.annotation.NonNull
    public final TextView title;
    @android.support.annotation.NonNull
    public final View bottomDivider;

    /**
     * The parameter order divider, title, bottomDivider is fixed; the subclass must pass views in
     * this order.
     */
    protected FragmentEquityShareholdersContentBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View divider, TextView title, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.title = title;
        this.bottomDivider = bottomDivider;
    }
    public abstract void setViewModel(@android.support.annotation.Nullable EquityShareholdersViewModel viewModel);

    @android.support.annotation.Nullable
    public EquityShareholdersViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Defaults to DataBindingUtil's global component for custom adapters.
     */
    @android.support.annotation.NonNull
    public static FragmentEquityShareholdersContentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true the layout is added to root immediately.
     */
    @android.support.annotation.NonNull
    public static FragmentEquityShareholdersContentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentEquityShareholdersContentBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_equity_shareholders_content, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentEquityShareholdersContentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching; the caller adds the returned root itself.
     */
    @android.support.annotation.NonNull
    public static FragmentEquityShareholdersContentBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentEquityShareholdersContentBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_equity_shareholders_content, null, false, bindingComponent);
    }
    public static FragmentEquityShareholdersContentBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from fragment_equity_shareholders_content; a binding
     * for another layout would fail the cast.
     */
    public static FragmentEquityShareholdersContentBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentEquityShareholdersContentBinding)bind(bindingComponent, view, R.layout.fragment_equity_shareholders_content);
    }
}
