/*
 * Holds typed references to seven views of the include_bigcast_bottom_power_menu layout, among
 * them a menu button with its text and a RelativeLayout around the share icon. A subclass
 * constructor supplies the views once and they stay in final fields. The static inflate and bind
 * overloads all funnel into DataBindingUtil with this one layout id.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

public abstract class IncludeBigcastBottomPowerMenuBinding extends ViewDataBinding {
    @android.support.annotation.NonNull
    public final ImageView collect;
    @android.support.annotation.NonNull
    public final LinearLayout collectLayout;
    @android.support.annotation.NonNull
    public final TextView collectTitle;
    @android.support.annotation.NonNull
    public final LinearLayout menuBtn;
    @android.support.annotation.NonNull
    public final TextView menuText;
    @android.support.annotation.NonNull
    public final ImageView share;
    @android.support.annotation.NonNull
    public final RelativeLayout shareLayout;
    /**
     * The seven views must arrive in this parameter order, because the subclass passes them
     * positionally. localFieldCount goes to ViewDataBinding unchanged.
     */
    protected IncludeBigcastBottomPowerMenuBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView collect
        , LinearLayout collectLayout
        , TextView collectTitle
        , LinearLayout menuBtn
        , TextView menuText
        , ImageView share
        , RelativeLayout shareLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.collect = collect;
        this.collectLayout = collectLayout;
        this.collectTitle = collectTitle;
        this.menuBtn = menuBtn;
        this.menuText = menuText;
        this.share = share;
        this.shareLayout = shareLayout;
    }

    @android.support.annotation.NonNull
    public static  IncludeBigcastBottomPowerMenuBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // The default binding component from DataBindingUtil is used. attachToRoot decides whether
        // the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static  IncludeBigcastBottomPowerMenuBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // This is the overload that does the work for the parented case; its result is cast to
        // this type.
        return (IncludeBigcastBottomPowerMenuBinding)DataBindingUtil.inflate(inflater, R.layout.include_bigcast_bottom_power_menu, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static  IncludeBigcastBottomPowerMenuBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static  IncludeBigcastBottomPowerMenuBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attachment, the root view's layout parameters are not resolved
        // against a container.
        return (IncludeBigcastBottomPowerMenuBinding)DataBindingUtil.inflate(inflater, R.layout.include_bigcast_bottom_power_menu, null, false, bindingComponent);
    }
    public static  IncludeBigcastBottomPowerMenuBinding bind(@android.support.annotation.NonNull View view) {
        // This overload falls back to the default binding component, like the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static  IncludeBigcastBottomPowerMenuBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of this layout; the generic result is cast to this type.
        return (IncludeBigcastBottomPowerMenuBinding)bind(bindingComponent, view, R.layout.include_bigcast_bottom_power_menu);
    }
}
