/*
 * Holds the three TextViews of month_card_center_item and a MonthCardCenterItemViewModel variable.
 * The binding is created by inflating that layout or by binding an existing view of it. Reading
 * the model goes through getViewModel. Setting it is abstract, so the concrete binding decides how
 * a new model is stored and refreshes the views.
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
import android.widget.TextView;

import com.jalvotec.dkwg.activity.coupon.MonthCardCenterItemViewModel;

public abstract class MonthCardCenterItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView timeText;
    @Bindable
    protected MonthCardCenterItemViewModel viewModel;

    protected MonthCardCenterItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView nameText, TextView priceText, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.priceText = priceText;
        this.timeText = timeText;
    }

    @Nullable
    public MonthCardCenterItemViewModel getViewModel() {
        // Returns null until a view model has been set.
        return viewModel;
    }

    /**
     * The concrete binding implements this. Passing null clears the model.
     */
    public abstract void setViewModel(@Nullable MonthCardCenterItemViewModel viewModel);

    @NonNull
    public static MonthCardCenterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MonthCardCenterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A null root means nothing is attached, whatever attachToRoot says.
        return (com.jalvotec.dkwg.databinding.MonthCardCenterItemBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvotec.notes.R.layout.month_card_center_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MonthCardCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MonthCardCenterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the root's layout_* attributes are ignored
        // until the caller adds it.
        return (com.jalvotec.dkwg.databinding.MonthCardCenterItemBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvotec.notes.R.layout.month_card_center_item, null, false, bindingComponent);
    }

    public static MonthCardCenterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MonthCardCenterItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from month_card_center_item rather than inflating a new
        // one.
        return (com.jalvotec.dkwg.databinding.MonthCardCenterItemBinding) bind(bindingComponent, view, com.jalvotec.notes.R.layout.month_card_center_item);
    }
}
