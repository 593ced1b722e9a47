/*
 * Declares the bindable state and the factory methods for the VIP combination screen layout,
 * holding the fragment and the list view model that a concrete subclass pushes into the views.
 * Every inflate overload ends in DataBindingUtil.inflate with the act_vip_combination_layout
 * resource, and the bind overloads attach to a view that already exists. Callers get an instance
 * from these factories and then call setViewModel and setFragment; both setters are abstract so
 * the subclass can record what changed and schedule a rebind.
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

import com.jalvotec.dkwg.activity.vip.combination.VipCombinationFragment;
import com.jalvotec.dkwg.activity.vip.combination.VipCombinationListViewModel;

public abstract class ActVipCombinationLayoutBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected VipCombinationFragment fragment;
    @Bindable
    protected VipCombinationListViewModel viewModel;

    protected ActVipCombinationLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super( bindingComponent, root, localFieldCount
        );
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable VipCombinationListViewModel ViewModel);

    @Nullable
    public VipCombinationListViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setFragment(@Nullable VipCombinationFragment Fragment);

    @Nullable
    public VipCombinationFragment getFragment() {
        return fragment;
    }

    @NonNull
    public static ActVipCombinationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActVipCombinationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.jalvotec.notes.R.layout.act_vip_combination_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActVipCombinationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout parameters from a container and
        // must be added by the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActVipCombinationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.jalvotec.notes.R.layout.act_vip_combination_layout, null, false, bindingComponent);
    }

    public static ActVipCombinationLayoutBinding bind(@NonNull View view) {
        // Wraps a view already inflated from act_vip_combination_layout instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActVipCombinationLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActVipCombinationLayoutBinding)bind(bindingComponent, view, com.jalvotec.notes.R.layout.act_vip_combination_layout);
    }
}
