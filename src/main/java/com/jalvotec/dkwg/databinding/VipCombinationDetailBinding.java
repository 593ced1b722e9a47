/*
 * Holds the two views of the act_vip_combination_detail_layout layout, a LinearLayout and a
 * PullToRefreshScrollView, for code that inflates or binds that layout. It declares no variables
 * or observers. Every static inflate and bind method goes through DataBindingUtil or
 * ViewDataBinding.bind with that layout id and casts the result to this type.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalvotec.notes.R;

public abstract class VipCombinationDetailBinding extends ViewDataBinding {

    @android.support.annotation.NonNull
    public final LinearLayout mainLayout;
    @android.support.annotation.NonNull
    public final PullToRefreshScrollView scrollView;

    /**
     * Stores the views that its subclass located. localFieldCount is passed straight to
     * ViewDataBinding.
     */
    protected VipCombinationDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout mainLayout
            , PullToRefreshScrollView scrollView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mainLayout = mainLayout;
        this.scrollView = scrollView;
    }

    @android.support.annotation.NonNull
    public static VipCombinationDetailBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from android.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static VipCombinationDetailBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout parameters.
        return (VipCombinationDetailBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_vip_combination_detail_layout, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static VipCombinationDetailBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static VipCombinationDetailBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add binding.getRoot() to
        // a view tree itself.
        return (VipCombinationDetailBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.act_vip_combination_detail_layout, null, false, bindingComponent);
    }

    public static VipCombinationDetailBinding bind(@android.support.annotation.NonNull View view) {
        // Binds a view already inflated from act_vip_combination_detail_layout, using the default
        // component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VipCombinationDetailBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on view having been inflated from act_vip_combination_detail_layout.
        return (VipCombinationDetailBinding) bind(bindingComponent, view, R.layout.act_vip_combination_detail_layout);
    }
}
