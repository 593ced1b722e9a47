/*
 * Declares the typed binding for the frag_bigcast_list layout. It holds the pull-to-refresh list
 * view, the title view and a bindable list view model, and its static factories inflate or bind
 * the layout through DataBindingUtil and cast the result to this type. The concrete subclass
 * supplies setViewModel and the actual view updates. Callers create the binding with inflate or
 * bind, then set the view model so the list receives its items.
 */
package com.jalvotec.dkwg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel;

public abstract class FragBigcastListBinding extends android.databinding.ViewDataBinding {
    /**
     * Read back by getViewModel. It is written only by the subclass's setViewModel, which also
     * schedules a rebind.
     */
    @android.databinding.Bindable
    protected BigCastListViewModel viewModel;
    @android.support.annotation.NonNull
    public final PullToRefreshListView2 listView;
    @android.support.annotation.NonNull
    public final TextView title;

    /**
     * The subclass passes views already located in the inflated hierarchy, along with how many
     * observable fields it tracks.
     */
    protected FragBigcastListBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PullToRefreshListView2 listView, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.title = title;
    }
    public abstract void setViewModel(@android.support.annotation.Nullable BigCastListViewModel viewModel);

    @android.support.annotation.Nullable
    public BigCastListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses DataBindingUtil's default component, so any custom binding adapters come from that
     * global setting.
     */
    @android.support.annotation.NonNull
    public static FragBigcastListBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragBigcastListBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragBigcastListBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.frag_bigcast_list, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragBigcastListBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @android.support.annotation.NonNull
    public static FragBigcastListBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragBigcastListBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.frag_bigcast_list, null, false, bindingComponent);
    }
    public static FragBigcastListBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already inflated view; the cast assumes the view came from frag_bigcast_list.
     */
    public static FragBigcastListBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragBigcastListBinding)bind(bindingComponent, view, R.layout.frag_bigcast_list);
    }
}
