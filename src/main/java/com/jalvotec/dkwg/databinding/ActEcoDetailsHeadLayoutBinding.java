/*
 * Abstract data-binding class for the act_eco_details_head_layout layout. It holds final
 * references to fifteen views and offers static factories that inflate or wrap that layout. Each
 * inflate overload ends in DataBindingUtil.inflate with the layout id, and each bind overload ends
 * in ViewDataBinding.bind. Overloads without a DataBindingComponent fill in DataBindingUtil's
 * default component. A subclass constructor supplies the views, and it fills every field through
 * one fixed argument order.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

public abstract class ActEcoDetailsHeadLayoutBinding extends ViewDataBinding {

    /**
     * Each field holds whatever view the subclass passes at its argument position. In
     * EcoDetailsHeadLayoutBindingImpl, the slot-to-id table decides which view that is, so check
     * that table rather than the field name before you use a view.
     */
    @NonNull
    public final TextView priceLabel;
    @NonNull
    public final LinearLayout detailsContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final View divider2;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View line;
    @NonNull
    public final TextView shiyinLabel;
    @NonNull
    public final TextView shiyinView;
    @NonNull
    public final TextView todayValueView;
    @NonNull
    public final TextView beforeValueView;
    @NonNull
    public final TextView readyValueView;
    @NonNull
    public final TextView remarkView;
    @NonNull
    public final TextView fuckRecView;
    @NonNull
    public final TextView fuckRec1TitleView;
    @NonNull
    public final LinearLayout contentContainer;

    /**
     * Arguments are assigned in declaration order, so a subclass must pass its views in exactly
     * this order. localFieldCount goes to ViewDataBinding as the number of observable slots;
     * EcoDetailsHeadLayoutBindingImpl passes 0.
     */
    protected ActEcoDetailsHeadLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView priceLabel
            , LinearLayout detailsContainer
            , View divider
            , View divider2
            , TextView titleView
            , View line
            , TextView shiyinLabel
            , TextView shiyinView
            , TextView todayValueView
            , TextView beforeValueView
            , TextView readyValueView
            , TextView remarkView
            , TextView fuckRecView
            , TextView fuckRec1TitleView
            , LinearLayout contentContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.priceLabel = priceLabel;
        this.detailsContainer = detailsContainer;
        this.divider = divider;
        this.divider2 = divider2;
        this.titleView = titleView;
        this.line = line;
        this.shiyinLabel = shiyinLabel;
        this.shiyinView = shiyinView;
        this.todayValueView = todayValueView;
        this.beforeValueView = beforeValueView;
        this.readyValueView = readyValueView;
        this.remarkView = remarkView;
        this.fuckRecView = fuckRecView;
        this.fuckRec1TitleView = fuckRec1TitleView;
        this.contentContainer = contentContainer;
    }

    @NonNull
    public static ActEcoDetailsHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, supplying the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActEcoDetailsHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes that the binding class created for this layout is this type or one of
        // its subclasses; otherwise it throws ClassCastException.
        return (ActEcoDetailsHeadLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.act_eco_details_head_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActEcoDetailsHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActEcoDetailsHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root comes back unattached and no parent
        // layout params are applied. The caller must add it to a hierarchy itself.
        return (ActEcoDetailsHeadLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.act_eco_details_head_layout, null, false, bindingComponent);
    }

    public static ActEcoDetailsHeadLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActEcoDetailsHeadLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one. Unlike the
        // inflate overloads, the result carries no @NonNull mark.
        return (ActEcoDetailsHeadLayoutBinding) bind(bindingComponent, view, R.layout.act_eco_details_head_layout);
    }

}
