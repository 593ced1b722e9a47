/*
 * Gives typed access to the fourteen views of item_eco_item_more_layout and creates that binding,
 * either by inflating the layout or by wrapping a view already inflated from it. Each factory
 * without a DataBindingComponent delegates to its twin, passing
 * DataBindingUtil.getDefaultComponent(). DataBindingUtil then builds the concrete binding, which
 * hands every view reference to the protected constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.view.EconomyLineView;

public abstract class EcoItemMoreBinding extends ViewDataBinding {
    /**
     * The view fields are set once by the constructor. The binding declares no variables, so
     * callers fill these views directly through the fields.
     */
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView dateText;
    /**
     * Typed as the custom EconomyLineView, so callers reach its own methods without a cast.
     */
    @NonNull
    public final EconomyLineView economyLineView;
    @NonNull
    public final TextView frequencyText;
    @NonNull
    public final TextView fuckHuanText;
    @NonNull
    public final TextView fuckTongText;
    @NonNull
    public final RelativeLayout itemCheckLayout;
    @NonNull
    public final RelativeLayout klineContainer;
    @NonNull
    public final View lineView;
    @NonNull
    public final TextView lowestText;
    @NonNull
    public final TextView maxText;
    @NonNull
    public final TextView newsestText;
    @NonNull
    public final TextView srcText;
    @NonNull
    public final TextView timeText;

    protected EcoItemMoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView contentText, TextView dateText, EconomyLineView economyLineView, TextView frequencyText, TextView fuckHuanText, TextView fuckTongText, RelativeLayout itemCheckLayout, RelativeLayout klineContainer, View lineView, TextView lowestText, TextView maxText, TextView newsestText, TextView srcText, TextView timeText) {
        // _localFieldCount sizes the base class's table of observed objects. The item
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.dateText = dateText;
        this.economyLineView = economyLineView;
        this.frequencyText = frequencyText;
        this.fuckHuanText = fuckHuanText;
        this.fuckTongText = fuckTongText;
        this.itemCheckLayout = itemCheckLayout;
        this.klineContainer = klineContainer;
        this.lineView = lineView;
        this.lowestText = lowestText;
        this.maxText = maxText;
        this.newsestText = newsestText;
        this.srcText = srcText;
        this.timeText = timeText;
    }

    @NonNull
    public static EcoItemMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil currently holds, possibly null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EcoItemMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root may be null, in which case nothing is attached; with attachToRoot true, the
        // inflated view is added to root.
        return (com.jalvotec.dkwg.databinding.EcoItemMoreBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvotec.notes.R.layout.item_eco_item_more_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EcoItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EcoItemMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the layout_* attributes on the layout's root are ignored
        // until the caller adds the view to a parent.
        return (com.jalvotec.dkwg.databinding.EcoItemMoreBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvotec.notes.R.layout.item_eco_item_more_layout, null, false, bindingComponent);
    }

    public static EcoItemMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EcoItemMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing hierarchy instead of inflating. The view is expected to come from
        // item_eco_item_more_layout.
        return (com.jalvotec.dkwg.databinding.EcoItemMoreBinding) bind(bindingComponent, view, com.jalvotec.notes.R.layout.item_eco_item_more_layout);
    }
}
