/*
 * Declares the binding for the act_coupon layout. It holds final references to the layout's views
 * and to the included title binding, plus two bindable variables: a CouponViewModel and an
 * EventHandler. Concrete subclasses supply the variable setters and push the variable values into
 * the views. Every static inflate and bind overload ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.act_coupon. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponViewModel;
import com.jalvotec.dkwg.activity.coupon.EventHandler;
import com.app.view.AutoScrollViewPager;

public abstract class ActCouponBinding extends ViewDataBinding {
    /**
     * Bindable, so notifyPropertyChanged with this variable's id reaches observers; the shown
     * subclass writes it through setViewModel.
     */
    @android.databinding.Bindable
    protected CouponViewModel viewModel;

    @android.databinding.Bindable
    protected EventHandler eventHandler;
    @android.support.annotation.NonNull
    public final AutoScrollViewPager couponPager;
    @android.support.annotation.NonNull
    public final LinearLayout buttonLayout;
    @android.support.annotation.NonNull
    public final LinearLayout contentLayout;
    @android.support.annotation.NonNull
    public final LinearLayout dotsLayout;
    @android.support.annotation.NonNull
    public final Button leftButton;
    @android.support.annotation.NonNull
    public final Button rightButton;
    @android.support.annotation.NonNull
    public final LinearLayout scrollContainer;
    @android.support.annotation.NonNull
    public final CommonTitleBinding titleLayout;
    @android.support.annotation.NonNull
    public final RelativeLayout bottomLayout;

    /**
     * The view arguments arrive already resolved, and the subclass decides which mapped slot feeds
     * each parameter. _localFieldCount sizes the base class's table of observed fields, which are
     * addressed by index in onFieldChange.
     */
    protected ActCouponBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
                               int _localFieldCount,AutoScrollViewPager couponPager,LinearLayout buttonLayout,LinearLayout contentLayout,LinearLayout dotsLayout,
                               Button leftButton,Button rightButton, LinearLayout scrollContainer,
                               CommonTitleBinding titleLayout,RelativeLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.couponPager=couponPager;
        this.buttonLayout=buttonLayout;
        this.contentLayout=contentLayout;
        this.dotsLayout=dotsLayout;
        this.leftButton=leftButton;
        this.rightButton=rightButton;
        this.scrollContainer=scrollContainer;
        this.titleLayout = titleLayout;
        // Makes this binding the container of the included title binding, so that binding is
        // linked to this one rather than standing alone.
        setContainedBinding(this.titleLayout);
        this.bottomLayout=bottomLayout;
    }


    /**
     * Null until setViewModel is called with a model, and null again after it is called with null.
     */
    @android.support.annotation.Nullable
    public CouponViewModel getViewModel() {
        return viewModel;

    }

    @android.support.annotation.Nullable
    public EventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * The shown implementation stores the value, marks it dirty and requests a rebind; it does not
     * push values to the views synchronously.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable CouponViewModel viewModel);




    public abstract void setEventHandler(@android.support.annotation.Nullable EventHandler eventHandler);



    /**
     * Inflates act_coupon under root with the default component; attachToRoot decides whether the
     * new view is added to root.
     */
    @android.support.annotation.NonNull
    public static ActCouponBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActCouponBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActCouponBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_coupon, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActCouponBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null root and no attaching, so the caller must add the returned root view to
     * a parent.
     */
    @android.support.annotation.NonNull
    public static ActCouponBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActCouponBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_coupon, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated act_coupon view instead of inflating a new one, using the default
     * component.
     */
    public static ActCouponBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActCouponBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActCouponBinding)bind(bindingComponent, view, R.layout.act_coupon);
    }

}
