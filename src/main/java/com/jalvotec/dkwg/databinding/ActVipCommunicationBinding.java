/*
 * Declares the binding type for the act_vip_communication_layout layout and holds the
 * VipCommunicationViewModel that drives it. Every inflate overload ends in DataBindingUtil.inflate
 * with that layout id. The overloads that take no DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). The bind overloads attach to a view that is already
 * inflated. The concrete subclass supplies setViewModel, which stores into mViewModel and
 * schedules the rebind, so getViewModel returns whatever was last set.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.vip.communication.VipCommunicationViewModel;

public abstract class ActVipCommunicationBinding extends ViewDataBinding {

    // variables
    @android.databinding.Bindable
    protected VipCommunicationViewModel mViewModel;


    // bind methods
    @android.support.annotation.NonNull
    public static ActVipCommunicationBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so this overload and the four-argument one inflate
        // the same way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActVipCommunicationBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActVipCommunicationBinding)DataBindingUtil.inflate(inflater, R.layout.act_vip_communication_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActVipCommunicationBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActVipCommunicationBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the root view detached and without parent
        // layout params, so the caller must add it to a parent.
        return (ActVipCommunicationBinding)DataBindingUtil.inflate(inflater, R.layout.act_vip_communication_layout, null, false, bindingComponent);
    }

    public static ActVipCommunicationBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActVipCommunicationBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Looks up the binding for act_vip_communication_layout on an existing view; the cast
        // assumes the view was inflated from that layout.
        return (ActVipCommunicationBinding)bind(bindingComponent, view, R.layout.act_vip_communication_layout);
    }
    protected ActVipCommunicationBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    @android.support.annotation.Nullable
    public VipCommunicationViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Implementations must store the value in mViewModel, which getViewModel returns; null is
     * accepted.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable VipCommunicationViewModel ViewModel);

}
