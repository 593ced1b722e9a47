/*
 * Wraps the views of the act_active_center_item layout (a title text and left and right icons)
 * together with the ActiveCenterItemViewModel they show. Each static inflate and bind overload
 * ends in DataBindingUtil or ViewDataBinding.bind with that same layout resource. The shorter
 * overloads fill in DataBindingUtil's default component before delegating. The object returned is
 * a concrete subclass that implements setViewModel, while getViewModel reads back the field
 * declared here.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterItemViewModel;

public abstract class ActiveCenterItemBinding extends ViewDataBinding {
    /**
     * Nothing in this class assigns the view model, so getViewModel returns null until a subclass
     * stores a value.
     */
    @android.databinding.Bindable
 protected ActiveCenterItemViewModel viewModel;
    @android.support.annotation.NonNull
    public final TextView title;
    @android.support.annotation.NonNull
    public final ImageView leftIcon;
    @android.support.annotation.NonNull
    public final ImageView rightIcon;

    /**
     * The caller finds the three views and passes them in. They go into final fields and stay the
     * same for the binding's life, while _localFieldCount tells ViewDataBinding how many
     * observable fields to track.
     */
    protected ActiveCenterItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TextView title, ImageView leftIcon, ImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public abstract void setViewModel(@android.support.annotation.Nullable ActiveCenterItemViewModel viewModel);

    @android.support.annotation.Nullable
    public ActiveCenterItemViewModel getViewModel() {
        return viewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it; with true, the view is added to root.
     */
    @android.support.annotation.NonNull
    public static ActiveCenterItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActiveCenterItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ActiveCenterItemBinding)DataBindingUtil.inflate(inflater, R.layout.act_active_center_item, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActiveCenterItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating with a null parent leaves the view detached, so layout parameters on its XML root
     * are not resolved against any parent.
     */
    @android.support.annotation.NonNull
    public static ActiveCenterItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ActiveCenterItemBinding)DataBindingUtil.inflate(inflater, R.layout.act_active_center_item, (ViewGroup)null, false, bindingComponent);
    }

    /**
     * Binds to a view that was already inflated from act_active_center_item, such as a recycled
     * list row, instead of inflating a new one.
     */
    public static ActiveCenterItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActiveCenterItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ActiveCenterItemBinding)bind(bindingComponent, view, R.layout.act_active_center_item);
    }
}
