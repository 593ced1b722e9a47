/*
 * Exposes the four named views of the coupon_empty_view layout and the ways to obtain a binding
 * for it. Each inflate overload uses either the default DataBindingComponent or a given one, and
 * ends in DataBindingUtil.inflate with R.layout.coupon_empty_view. The two overloads without a
 * parent inflate with a null root and attachToRoot false. bind wraps an already inflated view.
 * Every result is cast to this base type, so the binding created for that layout has to extend it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

public abstract class CouponEmptyViewBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView contentText;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final TextView titleText;

    /**
     * localFieldCount is the number of observables the subclass will track. The four views are
     * stored as given and never reassigned.
     */
    protected CouponEmptyViewBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView contentText, RelativeLayout emptyLayout, ImageView headImage
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
        this.emptyLayout = emptyLayout;
        this.headImage = headImage;
        this.titleText = titleText;
    }

    @NonNull
    public static CouponEmptyViewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CouponEmptyViewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root. With a null root, no
        // parent's layout params are applied to the layout's top view.
        return (CouponEmptyViewBindingBase) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.coupon_empty_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CouponEmptyViewBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CouponEmptyViewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (CouponEmptyViewBindingBase) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.coupon_empty_view, null, false, bindingComponent);
    }

    public static CouponEmptyViewBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CouponEmptyViewBindingBase bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Uses ViewDataBinding's static bind with the coupon_empty_view layout id to build the
        // binding for a view already inflated from that layout.
        return (CouponEmptyViewBindingBase) bind(bindingComponent, view, R.layout.coupon_empty_view);
    }
}
