/*
 * Declares the typed binding for the equity shareholders layout, which exposes a single
 * pull-to-refresh scroll view and has no bindable variables. Its static inflate and bind helpers
 * all end in DataBindingUtil with fragment_equity_shareholders and cast the result to this type.
 * The overloads without a component use the default one.
 */
package com.jalvotec.dkwg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalvotec.notes.R;

public abstract class FragmentEquityShareholdersBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final PullToRefreshScrollView scrollView;

    /**
     * Takes the scroll view already found in the inflated hierarchy; the subclass passes zero
     * observable fields.
     */
    protected FragmentEquityShareholdersBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PullToRefreshScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }
    /**
     * When attachToRoot is true the inflated layout is added to root at once; otherwise root only
     * supplies layout parameters.
     */
    @android.support.annotation.NonNull
    public static FragmentEquityShareholdersBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentEquityShareholdersBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentEquityShareholdersBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_equity_shareholders, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentEquityShareholdersBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the caller must attach the returned root view itself.
     */
    @android.support.annotation.NonNull
    public static FragmentEquityShareholdersBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentEquityShareholdersBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_equity_shareholders, null, false, bindingComponent);
    }
    /**
     * Uses DataBindingUtil's default component for any custom adapters.
     */
    public static FragmentEquityShareholdersBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from fragment_equity_shareholders.
     */
    public static FragmentEquityShareholdersBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentEquityShareholdersBinding)bind(bindingComponent, view, R.layout.fragment_equity_shareholders);
    }
}
