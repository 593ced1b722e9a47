/*
 * Gives typed access to the fifteen views of the act_research_details_head_layout header and to
 * the ResearchDetailsViewModel they display. Eleven of the views are texts; the rest are a cover
 * image, a seek bar and two frame layouts. Every inflate and bind overload resolves to that single
 * layout resource, using DataBindingUtil's default component when the caller passes none. The
 * concrete subclass returned by those calls implements setViewModel, and getViewModel reads the
 * field declared here.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.ResearchDetailsViewModel;

public abstract class ResearchDetailsHeadLayoutBinding extends ViewDataBinding {
    /**
     * No code in this class writes the view model, so it stays null until a subclass sets it.
     */
    @android.databinding.Bindable
 protected ResearchDetailsViewModel viewModel;
    /**
     * The _root constructor argument goes to ViewDataBinding and backs getRoot(). This field holds
     * only the FrameLayout the caller passes. The root parameter of the inflate methods is a
     * parent ViewGroup, not this view.
     */
    @android.support.annotation.NonNull
    public final FrameLayout root;
    @android.support.annotation.NonNull
    public final TextView titleText;
    @android.support.annotation.NonNull
    public final TextView dateText;
    @android.support.annotation.NonNull
    public final TextView stateText;
    @android.support.annotation.NonNull
    public final TextView countText;
    @android.support.annotation.NonNull
    public final TextView nameText;
    @android.support.annotation.NonNull
    public final ImageView coverImg;
    @android.support.annotation.NonNull
    public final TextView scoreText;
    @android.support.annotation.NonNull
    public final TextView rateText;
    @android.support.annotation.NonNull
    public final TextView timeText;
    @android.support.annotation.NonNull
    public final TextView amountText;
    @android.support.annotation.NonNull
    public final TextView descText;
    /**
     * Typed as SeekBar, a ProgressBar subclass that also accepts touch drags.
     */
    @android.support.annotation.NonNull
    public final SeekBar progressBar;
    @android.support.annotation.NonNull
    public final TextView remarkText;
    @android.support.annotation.NonNull
    public final FrameLayout container;

    /**
     * The fifteen views must be passed in field order. Most of them share the TextView type, so
     * swapping two arguments still compiles but wires the wrong view into a field.
     */
    protected ResearchDetailsHeadLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, FrameLayout root, TextView titleText, TextView dateText,
        TextView stateText, TextView countText, TextView nameText, ImageView coverImg,
        TextView scoreText, TextView rateText, TextView timeText, TextView amountText,
        TextView descText, SeekBar progressBar, TextView remarkText, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.titleText = titleText;
        this.dateText = dateText;
        this.stateText = stateText;
        this.countText = countText;
        this.nameText = nameText;
        this.coverImg = coverImg;
        this.scoreText = scoreText;
        this.rateText = rateText;
        this.timeText = timeText;
        this.amountText = amountText;
        this.descText = descText;
        this.progressBar = progressBar;
        this.remarkText = remarkText;
        this.container = container;
    }

    /**
     * Abstract, so the concrete binding decides how a new view model is stored and pushed into the
     * views. The annotation allows null.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable ResearchDetailsViewModel viewModel);

    @android.support.annotation.Nullable
    public ResearchDetailsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * A parent given with attachToRoot false lets the header take its layout parameters from that
     * parent without being added to it.
     */
    @android.support.annotation.NonNull
    public static ResearchDetailsHeadLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ResearchDetailsHeadLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ResearchDetailsHeadLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.act_research_details_head_layout, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ResearchDetailsHeadLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the header comes back detached and its XML layout parameters wait
     * until it is placed somewhere.
     */
    @android.support.annotation.NonNull
    public static ResearchDetailsHeadLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ResearchDetailsHeadLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.act_research_details_head_layout, (ViewGroup)null, false, bindingComponent);
    }

    /**
     * Use this when the header view already exists from this layout. The default component is
     * filled in exactly as in the inflate overloads.
     */
    public static ResearchDetailsHeadLayoutBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ResearchDetailsHeadLayoutBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ResearchDetailsHeadLayoutBinding)bind(bindingComponent, view, R.layout.act_research_details_head_layout);
    }
}
