/*
 * Declares the binding type for one row of the act_vip_communication_layout_item layout. It
 * exposes the avatar, container, name, intro and icon views as public final fields, together with
 * the VipCommunicationItemViewModel that fills them. The inflate overloads all end in
 * DataBindingUtil.inflate with that layout id and use the default DataBindingComponent when none
 * is given, while bind wraps a row that is already inflated. The concrete subclass passes the five
 * views from its slot array through the protected constructor and implements setViewModel.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.vip.communication.VipCommunicationItemViewModel;
import com.app.view.CircleImgView;

public abstract class ActVipCommunicationLayoutItemBinding extends ViewDataBinding {

    // variables
    @android.databinding.Bindable
    protected VipCommunicationItemViewModel mViewModel;

    // views
    @android.support.annotation.NonNull
    public final CircleImgView mAvatarView;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout mContainer;
    @android.support.annotation.NonNull
    public final android.widget.TextView mNameView;
    @android.support.annotation.NonNull
    public final android.widget.TextView mIntroView;
    @android.support.annotation.NonNull
    public final android.widget.TextView mIconView;

    // bind methods
    @android.support.annotation.NonNull
    public static ActVipCommunicationLayoutItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActVipCommunicationLayoutItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActVipCommunicationLayoutItemBinding)DataBindingUtil.inflate(inflater, R.layout.act_vip_communication_layout_item, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActVipCommunicationLayoutItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActVipCommunicationLayoutItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The row is returned detached and without parent layout params, so an adapter or list
        // must add it to a parent.
        return (ActVipCommunicationLayoutItemBinding)DataBindingUtil.inflate(inflater, R.layout.act_vip_communication_layout_item, null, false, bindingComponent);
    }

    public static ActVipCommunicationLayoutItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActVipCommunicationLayoutItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActVipCommunicationLayoutItemBinding)bind(bindingComponent, view, R.layout.act_vip_communication_layout_item);
    }
    /**
     * localFieldCount is the number of observable slots the subclass tracks; the views are stored
     * as given, so they must already be resolved from the binding slots.
     */
    protected ActVipCommunicationLayoutItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, CircleImgView mAvatarView, android.widget.LinearLayout mContainer, android.widget.TextView mNameView, android.widget.TextView mIntroView, android.widget.TextView mIconView) {
        super(bindingComponent, root, localFieldCount);
        this.mAvatarView = mAvatarView;
        this.mContainer = mContainer;
        this.mNameView = mNameView;
        this.mIntroView = mIntroView;
        this.mIconView = mIconView;
    }
    @android.support.annotation.Nullable
    public VipCommunicationItemViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The subclass stores the value and sets its view-model dirty bit; a null model is accepted
     * and, on the next pass, passes null to every text and background and removes the click
     * listener.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable VipCommunicationItemViewModel ViewModel);

}
