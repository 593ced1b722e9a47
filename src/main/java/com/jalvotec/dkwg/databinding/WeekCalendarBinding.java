/*
 * Binds the week_calendar layout, which exposes no typed views and no bindable variables in this
 * class. The static inflate overloads and both bind methods reach DataBindingUtil with the
 * week_calendar layout id, using the default DataBindingComponent when none is given. The
 * overloads without a parent inflate the view unattached.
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

import com.jalvotec.notes.R;

public abstract class WeekCalendarBinding extends ViewDataBinding {

    /**
     * Only forwards the observed-field count to ViewDataBinding, since there are no view fields to
     * store.
     */
    protected WeekCalendarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static WeekCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches the view to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WeekCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WeekCalendarBinding) DataBindingUtil.inflate(inflater, R.layout.week_calendar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WeekCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WeekCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (WeekCalendarBinding) DataBindingUtil.inflate(inflater, R.layout.week_calendar, null, false, bindingComponent);
    }

    public static WeekCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WeekCalendarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an already inflated week_calendar view instead of inflating a new one.
        return (WeekCalendarBinding) bind(bindingComponent, view, R.layout.week_calendar);
    }
}
