/*
 * Declares the binding for the act_coupon_buy layout, which holds one bindable CouponBuyViewModel
 * and the binding of its included common title. Subclasses implement setViewModel and apply the
 * model to the views. The static inflate and bind overloads resolve R.layout.act_coupon_buy
 * through DataBindingUtil or ViewDataBinding.bind, using the default component when none is given.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponBuyViewModel;

public abstract class ActCouponBuyBinding extends ViewDataBinding {
    /**
     * Read back through getViewModel; the shown subclass's setter stores it and also observes it
     * for property changes.
     */
    @android.databinding.Bindable
    protected CouponBuyViewModel viewModel;
    @android.support.annotation.NonNull
    public final CommonTitleBinding titleLayout;

    /**
     * Only the title binding is passed up; the subclass keeps its own references to the other
     * mapped views.
     */
    protected ActCouponBuyBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
                                  int _localFieldCount, CommonTitleBinding titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
        // Registers this binding as the container of the included title binding.
        setContainedBinding(this.titleLayout);
    }


    @android.support.annotation.Nullable
    public CouponBuyViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@android.support.annotation.Nullable CouponBuyViewModel viewModel);


    /**
     * Inflates act_coupon_buy under root with the default component; attachToRoot decides whether
     * the view is added.
     */
    @android.support.annotation.NonNull
    public static ActCouponBuyBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActCouponBuyBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActCouponBuyBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_coupon_buy, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActCouponBuyBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses a null root and attachToRoot false, so the returned view has no parent until the caller
     * adds it.
     */
    @android.support.annotation.NonNull
    public static ActCouponBuyBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActCouponBuyBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_coupon_buy, null, false, bindingComponent);
    }
    public static ActCouponBuyBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing act_coupon_buy view rather than inflating one; the cast relies on that
     * layout resolving to an ActCouponBuyBinding.
     */
    public static ActCouponBuyBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActCouponBuyBinding)bind(bindingComponent, view, R.layout.act_coupon_buy);
    }

}
