/*
 * Wraps the ipo_empty_t layout, whose only bound view is the TextView emptyText. Factories inflate
 * the layout, with or without a parent, or bind an already inflated view. Each overload lacking a
 * DataBindingComponent falls back to DataBindingUtil.getDefaultComponent().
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
import android.widget.TextView;

public abstract class IpoEmptyBinding extends ViewDataBinding {
    /**
     * This is also the layout's root view, since the implementation takes it from slot 0.
     */
    @NonNull
    public final TextView emptyText;

    protected IpoEmptyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
    }

    @NonNull
    public static IpoEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IpoEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // If root is non-null and attachToRoot is false, root only supplies layout parameters.
        return (com.jalvotec.dkwg.databinding.IpoEmptyBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvotec.notes.R.layout.ipo_empty_t, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IpoEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IpoEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the TextView's layout_* attributes are ignored until it is
        // attached.
        return (com.jalvotec.dkwg.databinding.IpoEmptyBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvotec.notes.R.layout.ipo_empty_t, null, false, bindingComponent);
    }

    public static IpoEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IpoEmptyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing ipo_empty_t view instead of inflating a new one.
        return (com.jalvotec.dkwg.databinding.IpoEmptyBinding) bind(bindingComponent, view, com.jalvotec.notes.R.layout.ipo_empty_t);
    }
}
