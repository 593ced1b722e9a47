/*
 * Exposes the thirteen views of item_economic_eco_details_layout as typed public fields. Static
 * factories inflate that layout, with or without a parent, or bind an existing view of it.
 * Overloads lacking a component reuse DataBindingUtil.getDefaultComponent(), and the concrete
 * binding built by DataBindingUtil supplies every view reference through the protected
 * constructor.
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

public abstract class EconomicEcoDetailsBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor. With no variables declared, these fields are the only way
     * to fill the row.
     */
    @NonNull
    public final TextView beforeValueText;
    @NonNull
    public final TextView contentText;
    /**
     * The icons are ImageViews, itemCheckLayout and fuckLineView are RelativeLayout containers,
     * and lineView is a plain View.
     */
    @NonNull
    public final ImageView countryIcon;
    @NonNull
    public final TextView fuckHuanText;
    @NonNull
    public final RelativeLayout fuckLineView;
    @NonNull
    public final TextView fuckTongText;
    @NonNull
    public final RelativeLayout itemCheckLayout;
    @NonNull
    public final View lineView;
    @NonNull
    public final TextView readyValueText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView timeIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView todayValueText;

    protected EconomicEcoDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView beforeValueText, TextView contentText, ImageView countryIcon, TextView fuckHuanText, RelativeLayout fuckLineView, TextView fuckTongText, RelativeLayout itemCheckLayout, View lineView, TextView readyValueText, TextView timeText, ImageView timeIcon, TextView titleText, TextView todayValueText) {
        // The observed-object count goes straight to the base class; the details implementation
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.beforeValueText = beforeValueText;
        this.contentText = contentText;
        this.countryIcon = countryIcon;
        this.fuckHuanText = fuckHuanText;
        this.fuckLineView = fuckLineView;
        this.fuckTongText = fuckTongText;
        this.itemCheckLayout = itemCheckLayout;
        this.lineView = lineView;
        this.readyValueText = readyValueText;
        this.timeText = timeText;
        this.timeIcon = timeIcon;
        this.titleText = titleText;
        this.todayValueText = todayValueText;
    }

    @NonNull
    public static EconomicEcoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes whatever default component DataBindingUtil holds, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EconomicEcoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // If root is non-null and attachToRoot is false, root only supplies layout parameters and
        // the view stays detached.
        return (com.jalvotec.dkwg.databinding.EconomicEcoDetailsBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvotec.notes.R.layout.item_economic_eco_details_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EconomicEcoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EconomicEcoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_* attributes take effect only once the
        // caller attaches the view.
        return (com.jalvotec.dkwg.databinding.EconomicEcoDetailsBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvotec.notes.R.layout.item_economic_eco_details_layout, null, false, bindingComponent);
    }

    public static EconomicEcoDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EconomicEcoDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a hierarchy already inflated from item_economic_eco_details_layout instead of
        // inflating a new one.
        return (com.jalvotec.dkwg.databinding.EconomicEcoDetailsBinding) bind(bindingComponent, view, com.jalvotec.notes.R.layout.item_economic_eco_details_layout);
    }
}
