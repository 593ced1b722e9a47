/*
 * Base type for the investment-calendar row binding. It keeps the bindable view model and offers
 * static inflate and bind entry points for the invesment_calendar_item layout. A subclass stores
 * the model through setViewModel, and getViewModel returns the field, which is null until a model
 * is set.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.investmentCalendar.InvestmentItemViewModel;

public abstract class InvestmentCalendarItemBinding extends ViewDataBinding {
    @Bindable
    protected InvestmentItemViewModel viewModel;
    protected InvestmentCalendarItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * The implementing class stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable  InvestmentItemViewModel viewModel);
    @android.support.annotation.Nullable
    public InvestmentItemViewModel getViewModel() {
        return viewModel;
    }

    @android.support.annotation.NonNull
    public static  InvestmentCalendarItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // This overload uses the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static  InvestmentCalendarItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Every inflate overload resolves to the same layout id, and the result is cast to this
        // type.
        return (InvestmentCalendarItemBinding)DataBindingUtil.inflate(inflater, R.layout.invesment_calendar_item, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static  InvestmentCalendarItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static  InvestmentCalendarItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so the root's layout parameters are not
        // resolved against a container.
        return (InvestmentCalendarItemBinding)DataBindingUtil.inflate(inflater, R.layout.invesment_calendar_item, null, false, bindingComponent);
    }
    public static  InvestmentCalendarItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static  InvestmentCalendarItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of this layout; the result is cast to this type.
        return (InvestmentCalendarItemBinding)bind(bindingComponent, view, R.layout.invesment_calendar_item);
    }
}
