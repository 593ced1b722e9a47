/*
 * Declares the abstract binding for the act_active_center_layout layout. It exposes the root
 * LinearLayout and the included toolbar binding as fixed view fields, and holds an activity and a
 * view model as bindable variables whose setters a concrete subclass supplies. Callers get an
 * instance from the static inflate overloads, which inflate the layout through DataBindingUtil, or
 * from bind, which attaches to a view that is already inflated. Each overload without a
 * DataBindingComponent delegates to its sibling with the default component.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterActivity;
import com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterViewModel;

public abstract class ActiveCenterBinding extends ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final LinearLayout rootLayout;
    @android.support.annotation.NonNull
    public final CommonTitleBinding toolbar;
    // variables
    @Bindable
    protected ActiveCenterActivity activity;
    @Bindable
    protected ActiveCenterViewModel viewModel;

    protected ActiveCenterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout, CommonTitleBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        // Registers the included toolbar binding as contained in this one, so its rebinds are
        // driven through this parent binding. The field must be assigned on the line above for
        // this call to receive the toolbar.
        setContainedBinding(this.toolbar);
    }
    //getters
    @android.support.annotation.Nullable
    public ActiveCenterActivity getActivity() {
        return activity;
    }

    @android.support.annotation.Nullable
    public ActiveCenterViewModel getViewModel() {
        return viewModel;
    }

    //setters
    public abstract void setActivity(@android.support.annotation.Nullable ActiveCenterActivity activity);
    public abstract void setViewModel(@android.support.annotation.Nullable ActiveCenterViewModel viewModel);

    @android.support.annotation.NonNull
    public static ActiveCenterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActiveCenterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The cast holds only because R.layout.act_active_center_layout resolves to a subclass of
        // this type. With attachToRoot false, root, if given, only supplies layout parameters.
        return (ActiveCenterBinding)DataBindingUtil.inflate(inflater, R.layout.act_active_center_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActiveCenterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActiveCenterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the inflated view is detached and takes no layout parameters
        // from a container.
        return (ActiveCenterBinding)DataBindingUtil.inflate(inflater, R.layout.act_active_center_layout, null, false, bindingComponent);
    }
    public static ActiveCenterBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActiveCenterBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Looks up the binding registered for act_active_center_layout for this already inflated
        // view and casts it to this type.
        return (ActiveCenterBinding)bind(bindingComponent, view, R.layout.act_active_center_layout);
    }
}
