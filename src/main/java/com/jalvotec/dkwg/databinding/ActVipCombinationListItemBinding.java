/*
 * Declares the binding for one VIP combination list item: three views exposed as final fields and
 * a bindable VipCombinationListItemViewModel. Subclasses receive the name, price and image views
 * already located through the constructor and implement setViewModel to push the view model's data
 * into them. The static inflate and bind overloads create or attach an instance for the
 * act_vip_combination_list_item layout, using DataBindingUtil's default component unless one is
 * supplied.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.vip.combination.VipCombinationListItemViewModel;

public abstract class ActVipCombinationListItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ImageView imageView;
    // variables
    @Bindable
    protected VipCombinationListItemViewModel viewModel;

    /**
     * localFieldCount is the number of observable sources the subclass watches; the three views
     * must be non-null, as the fields are annotated.
     */
    protected ActVipCombinationListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView nameText, TextView priceText, ImageView imageView) {
        super( bindingComponent, root, localFieldCount
        );
        this.nameText = nameText;
        this.priceText = priceText;
        this.imageView = imageView;
    }

    public abstract void setViewModel(@Nullable VipCombinationListItemViewModel ViewModel);

    @Nullable
    public VipCombinationListItemViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ActVipCombinationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the row is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActVipCombinationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.jalvotec.notes.R.layout.act_vip_combination_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActVipCombinationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActVipCombinationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the row's layout parameters are left to whichever container later
        // receives it.
        return DataBindingUtil.inflate(inflater, com.jalvotec.notes.R.layout.act_vip_combination_list_item, null, false, bindingComponent);
    }

    public static ActVipCombinationListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActVipCombinationListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view inflated elsewhere from act_vip_combination_list_item; the cast assumes the
        // returned binding belongs to that layout.
        return (ActVipCombinationListItemBinding)bind(bindingComponent, view, com.jalvotec.notes.R.layout.act_vip_combination_list_item);
    }
}
