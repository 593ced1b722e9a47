/*
 * Declares the public views and the view model variable for the act_used_or_out_coupon layout, and
 * a concrete subclass fills them and does the binding work. Every static inflate and bind method
 * reaches DataBindingUtil or ViewDataBinding.bind with that layout id and casts the result to this
 * type. The overloads without a component pass DataBindingUtil.getDefaultComponent(). The view
 * model is stored here, but only the subclass's setViewModel writes it and marks it dirty.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponUsedOrOutViewModel;

public abstract class CouponUsedOrOutBinding extends ViewDataBinding {

    /**
     * getViewModel() reads this field. It is protected so the subclass setter can assign it before
     * it schedules a rebind.
     */
    @android.databinding.Bindable
    protected CouponUsedOrOutViewModel viewModel;

    @android.support.annotation.NonNull
    public final View dialogView;
    @android.support.annotation.NonNull
    public final LinearLayout calendarLayout;
    @android.support.annotation.NonNull
    public final CommonTitleBinding commonTitle;

    /**
     * The subclass has already found these views in its mapBindings array, so this constructor
     * only stores them.
     */
    protected CouponUsedOrOutBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , View dialogView
            , LinearLayout calendarLayout
            , CommonTitleBinding commonTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dialogView = dialogView;
        this.calendarLayout = calendarLayout;
        this.commonTitle = commonTitle;
        // Links the included title binding to this one, so the title's rebind requests go through
        // this binding.
        setContainedBinding(this.commonTitle);
    }

    public abstract void setViewModel(@android.support.annotation.Nullable CouponUsedOrOutViewModel viewModel);

    @android.support.annotation.Nullable
    public CouponUsedOrOutViewModel getViewModel() {
        return viewModel;
    }

    @android.support.annotation.NonNull
    public static CouponUsedOrOutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from android.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CouponUsedOrOutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root, and the root binding that
        // comes back is cast to this type.
        return (CouponUsedOrOutBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_used_or_out_coupon, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CouponUsedOrOutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CouponUsedOrOutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add binding.getRoot() to
        // a view tree itself.
        return (CouponUsedOrOutBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_used_or_out_coupon, null, false, bindingComponent);
    }

    public static CouponUsedOrOutBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static CouponUsedOrOutBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CouponUsedOrOutBinding) bind(bindingComponent, view, R.layout.act_used_or_out_coupon);
    }
}
