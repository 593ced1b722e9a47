/*
 * Declares the binding type for the hot_research_header_layout layout. It exposes four views
 * (three TextViews and an ImageView), holds a bindable HotResearchViewModel, and offers static
 * factories. The inflate overloads end in DataBindingUtil.inflate with that layout id, and the
 * bind overloads end in ViewDataBinding.bind. Both use DataBindingUtil.getDefaultComponent() when
 * no component is given. A concrete subclass provides setViewModel, while getViewModel only
 * returns the stored field.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.HotResearchViewModel;

public abstract class HotResearchHeaderLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ImageView iconImage;

    @Bindable
    protected HotResearchViewModel viewModel;

    /**
     * The four views arrive already located; _localFieldCount is the number of observable slots
     * the subclass will register.
     */
    protected HotResearchHeaderLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, TextView subtitleText, TextView actionText, ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;

        this.subtitleText = subtitleText;

        this.actionText = actionText;

        this.iconImage = iconImage;

    }

    public abstract void setViewModel(@Nullable HotResearchViewModel viewModel);

    @Nullable
    public HotResearchViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static HotResearchHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HotResearchHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HotResearchHeaderLayoutBinding>inflate(inflater, R.layout.hot_research_header_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HotResearchHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HotResearchHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // Inflates without a parent and never attaches, so the caller places the root view in a
        // hierarchy.
        return DataBindingUtil.<HotResearchHeaderLayoutBinding>inflate(inflater, R.layout.hot_research_header_layout, null, false, component);
    }

    public static HotResearchHeaderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotResearchHeaderLayoutBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Expects a view inflated from hot_research_header_layout and casts the result to this
        // type.
        return (HotResearchHeaderLayoutBinding)bind(bindingComponent, view, R.layout.hot_research_header_layout);
    }
}
