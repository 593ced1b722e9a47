/*
 * Declares the four bound TextViews and the view model slot of the coupon_ticket_layout layout,
 * plus the factory methods that produce its binding. The views are fixed at construction. The
 * CouponCardViewModel lives in a @Bindable field that subclasses fill through setViewModel and
 * callers read back with getViewModel. inflate and bind go through DataBindingUtil with
 * R.layout.coupon_ticket_layout, using the default component unless one is given, and cast the
 * result to this type.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponCardViewModel;

public abstract class CouponTicketLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    @Bindable
    protected CouponCardViewModel viewModel;

    /**
     * The parameters arrive in the order fourth, first, second, third and are assigned to the
     * fields of the same names.
     */
    protected CouponTicketLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView fourthText, TextView firstText, TextView secondText, TextView thirdText) {
        super(bindingComponent, root, localFieldCount);
        this.fourthText = fourthText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * getViewModel returns only the viewModel field, so an implementation that stores the model
     * elsewhere leaves the getter returning the old value.
     */
    public abstract void setViewModel(@Nullable CouponCardViewModel viewModel);
    @Nullable
    public CouponCardViewModel getViewModel() {
        // Null until setViewModel has stored a model.
        return viewModel;
    }

    @NonNull
    public static CouponTicketLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CouponTicketLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (CouponTicketLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.coupon_ticket_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CouponTicketLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CouponTicketLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; the caller adds the root view wherever it is
        // needed.
        return (CouponTicketLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.coupon_ticket_layout, null, false, bindingComponent);
    }

    public static CouponTicketLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CouponTicketLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (CouponTicketLayoutBinding) bind(bindingComponent, view, R.layout.coupon_ticket_layout);
    }

}
