/*
 * Declares the abstract binding for the empty_t layout, whose only exposed view is the emptyText
 * TextView. It offers static inflate and bind factories that all end in DataBindingUtil with that
 * layout id. Overloads without a DataBindingComponent forward to their sibling with
 * DataBindingUtil's default component, and the root-less inflate produces a detached view.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;

public abstract class EmptyLayoutBinding extends ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final TextView emptyText;

    protected EmptyLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount);
        // The subclass passes the TextView it found in the inflated layout. The field is final and
        // non-null, so it stays fixed for the binding's lifetime.
        this.emptyText = emptyText;
    }

    @android.support.annotation.NonNull
    public static EmptyLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static EmptyLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (EmptyLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.empty_t, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static EmptyLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static EmptyLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root view to a hierarchy itself.
        return (EmptyLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.empty_t, null, false, bindingComponent);
    }
    public static EmptyLayoutBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EmptyLayoutBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The cast to this type holds only for a view inflated from empty_t.
        return (EmptyLayoutBinding)bind(bindingComponent, view, R.layout.empty_t);
    }
}
