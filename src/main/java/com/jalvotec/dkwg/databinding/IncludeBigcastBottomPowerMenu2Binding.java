/*
 * Holds typed references to six views of the include_bigcast_bottom_power_menu2 layout and offers
 * static entry points to inflate or bind that layout. The views are handed in once by a subclass
 * constructor and stored in final fields. No bindable variable is declared, so callers use the
 * binding only to reach the views.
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
import android.widget.TextView;

import com.jalvotec.notes.R;

public abstract class IncludeBigcastBottomPowerMenu2Binding extends ViewDataBinding {
    @android.support.annotation.NonNull
    public final ImageView collect;
    @android.support.annotation.NonNull
    public final LinearLayout collectLayout;
    @android.support.annotation.NonNull
    public final TextView collectTitle;
    @android.support.annotation.NonNull
    public final ImageView share;
    @android.support.annotation.NonNull
    public final LinearLayout shareLayout;
    @android.support.annotation.NonNull
    public final LinearLayout commentLayout;
    /**
     * localFieldCount passes straight through to ViewDataBinding. A subclass passes the six views
     * positionally, so they must arrive in this parameter order.
     */
    protected IncludeBigcastBottomPowerMenu2Binding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView collect
        , LinearLayout collectLayout
        , TextView collectTitle
        , ImageView share
        , LinearLayout shareLayout
        , LinearLayout commentLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.collect = collect;
        this.collectLayout = collectLayout;
        this.collectTitle = collectTitle;
        this.share = share;
        this.shareLayout = shareLayout;
        this.commentLayout = commentLayout;
    }

    /**
     * This overload uses the default binding component held by DataBindingUtil. With attachToRoot
     * true, the inflated layout is added to root.
     */
    @android.support.annotation.NonNull
    public static  IncludeBigcastBottomPowerMenu2Binding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static  IncludeBigcastBottomPowerMenu2Binding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Every inflate overload ends here or in the parentless one below, always with the same
        // layout id, and the result is cast to this type.
        return (IncludeBigcastBottomPowerMenu2Binding)DataBindingUtil.inflate(inflater, R.layout.include_bigcast_bottom_power_menu2, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static  IncludeBigcastBottomPowerMenu2Binding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static  IncludeBigcastBottomPowerMenu2Binding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's layout parameters are not resolved against any container and
        // the view is not attached anywhere.
        return (IncludeBigcastBottomPowerMenu2Binding)DataBindingUtil.inflate(inflater, R.layout.include_bigcast_bottom_power_menu2, null, false, bindingComponent);
    }
    public static  IncludeBigcastBottomPowerMenu2Binding bind(@android.support.annotation.NonNull View view) {
        // This overload falls back to the default binding component, just as the inflate overloads
        // do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static  IncludeBigcastBottomPowerMenu2Binding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The view passed in must be the root of this layout, and the result is cast to this type.
        return (IncludeBigcastBottomPowerMenu2Binding)bind(bindingComponent, view, R.layout.include_bigcast_bottom_power_menu2);
    }
}
