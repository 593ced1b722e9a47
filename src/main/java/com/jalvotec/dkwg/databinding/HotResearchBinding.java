/*
 * Abstract binding for fragment_hot_research_layout that exposes its LinearLayout container and
 * its pull-to-refresh list as public fields. Every inflate and bind overload ends in a
 * DataBindingUtil call for that one layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). No variables are declared, so callers use the binding
 * only to reach the views.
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
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;

public abstract class HotResearchBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final PullToRefreshListView2 pullRefreshList;

    /**
     * localFieldCount is passed straight to ViewDataBinding; the subclass supplies the number of
     * observables it registers.
     */
    protected HotResearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout container
        , PullToRefreshListView2 pullRefreshList
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.pullRefreshList = pullRefreshList;
    }

    @NonNull
    public static HotResearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HotResearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated tree is added to root; the cast relies on this
        // layout id resolving to a HotResearchBinding.
        return (HotResearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_hot_research_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HotResearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HotResearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is returned detached and no layout params from a
        // container are applied.
        return (HotResearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_hot_research_layout, null, false, bindingComponent);
    }
    public static HotResearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotResearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view tree that already exists, which must have been inflated from
        // fragment_hot_research_layout.
        return (HotResearchBinding)bind(bindingComponent, view, R.layout.fragment_hot_research_layout);
    }
}
