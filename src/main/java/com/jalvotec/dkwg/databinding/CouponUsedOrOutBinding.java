package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponUsedOrOutViewModel;

/**
 * Binding base for R.layout.act_used_or_out_coupon. It exposes the id-found views and the included
 * common title, and leaves view-model updates to CouponUsedOrOutBindingImpl.
 */
public abstract class CouponUsedOrOutBinding extends ViewDataBinding {

    @android.databinding.c_2
    protected CouponUsedOrOutViewModel viewModel;

    @android.support.annotation.af
    public final View dialogView;
    @android.support.annotation.af
    public final LinearLayout calendarLayout;
    @android.support.annotation.af
    public final CommonTitleBinding commonTitle;

    protected CouponUsedOrOutBinding(android.databinding.k bindingComponent, View root, int localFieldCount
            , View dialogView
            , LinearLayout calendarLayout
            , CommonTitleBinding commonTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dialogView = dialogView;
        this.calendarLayout = calendarLayout;
        this.commonTitle = commonTitle;
        // Marks the included title binding as a child of this one, so its pending work runs
        // together with this layout.
        b(this.commonTitle);
    }

    public abstract void setViewModel(@android.support.annotation.ag CouponUsedOrOutViewModel viewModel);

    @android.support.annotation.ag
    public CouponUsedOrOutViewModel getViewModel() {
        return viewModel;
    }

    @android.support.annotation.af
    public static CouponUsedOrOutBinding inflate(@android.support.annotation.af LayoutInflater inflater, @android.support.annotation.ag ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from android.databinding.l.a().
        return inflate(inflater, root, attachToRoot, android.databinding.l.a());
    }

    @android.support.annotation.af
    public static CouponUsedOrOutBinding inflate(@android.support.annotation.af LayoutInflater inflater, @android.support.annotation.ag ViewGroup root, boolean attachToRoot, @android.support.annotation.ag android.databinding.k bindingComponent) {
        return (CouponUsedOrOutBinding) android.databinding.l.a(inflater, R.layout.act_used_or_out_coupon, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.af
    public static CouponUsedOrOutBinding inflate(@android.support.annotation.af LayoutInflater inflater) {
        return inflate(inflater, android.databinding.l.a());
    }

    @android.support.annotation.af
    public static CouponUsedOrOutBinding inflate(@android.support.annotation.af LayoutInflater inflater, @android.support.annotation.ag android.databinding.k bindingComponent) {
        // Inflates with no parent and never attaches, so the caller adds the root view.
        return (CouponUsedOrOutBinding) android.databinding.l.a(inflater, R.layout.act_used_or_out_coupon, null, false, bindingComponent);
    }

    public static CouponUsedOrOutBinding bind(@android.support.annotation.af View view) {
        return bind(view, android.databinding.l.a());
    }

    public static CouponUsedOrOutBinding bind(@android.support.annotation.af View view, @android.support.annotation.ag android.databinding.k bindingComponent) {
        // Binds an already inflated view. The layout id tells the library which binding class the
        // view must match.
        return (CouponUsedOrOutBinding) a(bindingComponent, view, R.layout.act_used_or_out_coupon);
    }
}
