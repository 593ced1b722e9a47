/*
 * Declares the typed binding for the coupon_card_layout resource: a public TextView for coupon
 * text, a CircleImgView avatar, and one bindable CouponCardViewModel. The constructor stores the
 * two views handed over by a subclass. setViewModel is abstract, and getViewModel returns the
 * protected field the subclass writes. Every static inflate and bind overload ends in
 * DataBindingUtil with that single layout id and casts the result to this type.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.coupon.CouponCardViewModel;
import com.app.view.CircleImgView;

public abstract class CouponCardLayoutBinding extends ViewDataBinding {
    // views
    @android.support.annotation.NonNull
    public final TextView couponText;
    @android.support.annotation.NonNull
    public final CircleImgView avatar;
    // variables
    @android.databinding.Bindable
    protected CouponCardViewModel mViewModel;

    protected CouponCardLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root_view, int localFieldCount
        , TextView couponText, CircleImgView avatar) {
        // localFieldCount goes to ViewDataBinding, which sizes the table of observable fields a
        // subclass can register.
        super(bindingComponent, root_view, localFieldCount);
        this.couponText = couponText;
        this.avatar = avatar;
    }
    public abstract void setViewModel(@android.support.annotation.Nullable CouponCardViewModel viewModel);
    public @android.support.annotation.Nullable CouponCardViewModel getViewModel() {
        return mViewModel;
    }

    @android.support.annotation.NonNull
    public static CouponCardLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and defers to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static CouponCardLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CouponCardLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.jalvotec.notes.R.layout.coupon_card_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static CouponCardLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Same detached inflation as the overload below, with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static CouponCardLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false; the caller attaches getRoot() itself.
        return (CouponCardLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.jalvotec.notes.R.layout.coupon_card_layout, null, false, bindingComponent);
    }
    public static CouponCardLayoutBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CouponCardLayoutBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an already inflated coupon_card_layout view instead of inflating a new one.
        return (CouponCardLayoutBinding)bind(bindingComponent, view, com.jalvotec.notes.R.layout.coupon_card_layout);
    }
}
