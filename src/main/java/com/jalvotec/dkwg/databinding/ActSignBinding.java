/*
 * Declares the typed binding for the sign screen layout, exposing final references to its layouts,
 * icons and text views and to an included title binding, plus a bindable view model assigned only
 * through a subclass's setViewModel. The static inflate and bind factories pass act_sign_layout to
 * the data binding library, supply the default binding component when none is given, and cast the
 * result to this type, so the binding the library creates for that layout must extend this class.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.sign.SignViewModel;

abstract public class ActSignBinding extends ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final LinearLayout signLayout;
    @android.support.annotation.NonNull
    public final ImageView signIcon;
    @android.support.annotation.NonNull
    public final ImageView signedIcon;
    @android.support.annotation.NonNull
    public final ImageView pointIcon;
    @android.support.annotation.NonNull
    public final LinearLayout signInfoLayout;
    @android.support.annotation.NonNull
    public final TextView signDays;
    @android.support.annotation.NonNull
    public final TextView signPoints;
    @android.support.annotation.NonNull
    public final RelativeLayout signButtonLayout;
    @android.support.annotation.NonNull
    public final TextView signStateText;
    @android.support.annotation.NonNull
    public final RelativeLayout ruleLayout;
    /**
     * Unlike the other fields this is a nested binding for an included layout rather than a view;
     * that layout's own views are reached through it.
     */
    @android.support.annotation.NonNull
    public final CommonTitleBinding commonTitle;
    @android.support.annotation.NonNull
    public final RelativeLayout calendarLayout;
    @android.support.annotation.NonNull
    public final RelativeLayout rewardLayout;
    @android.support.annotation.NonNull
    public final ImageView backIcon;
    // variables
    @android.databinding.Bindable
    protected SignViewModel viewModel;

    /**
     * A subclass passes these in the order it pulls them from its mapped bindings array; swapping
     * two arguments of the same type would compile and point fields at the wrong views.
     */
    protected ActSignBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout signLayout
            , ImageView signIcon
            , ImageView signedIcon
            , ImageView pointIcon
            , LinearLayout signInfoLayout
            , TextView signDays
            , TextView signPoints
            , RelativeLayout signButtonLayout
            , TextView signStateText
            , RelativeLayout ruleLayout
            , CommonTitleBinding commonTitle
            , RelativeLayout calendarLayout
            , RelativeLayout rewardLayout
            , ImageView backIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.signLayout = signLayout;
        this.signIcon = signIcon;
        this.signedIcon = signedIcon;
        this.pointIcon = pointIcon;
        this.signInfoLayout = signInfoLayout;
        this.signDays = signDays;
        this.signPoints = signPoints;
        this.signButtonLayout = signButtonLayout;
        this.signStateText = signStateText;
        this.ruleLayout = ruleLayout;
        this.commonTitle = commonTitle;
        // Registers the included title binding as a child of this one, so the library routes the
        // title's rebind requests through this binding; the field is assigned first so both refer
        // to the same object.
        setContainedBinding(commonTitle);
        this.calendarLayout = calendarLayout;
        this.rewardLayout = rewardLayout;
        this.backIcon = backIcon;
    }

    abstract public void setViewModel(@android.support.annotation.Nullable SignViewModel viewModel);

    @android.support.annotation.Nullable
    public SignViewModel getViewModel() {
        // Null until a subclass has stored a model.
        return viewModel;
    }

    @android.support.annotation.NonNull
    public static ActSignBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActSignBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root at once; with false, root only provides
        // layout parameters.
        return (ActSignBinding) DataBindingUtil.inflate(inflater, R.layout.act_sign_layout, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActSignBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActSignBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root view is detached and has default layout
        // parameters until the caller adds it.
        return (ActSignBinding) DataBindingUtil.inflate(inflater, R.layout.act_sign_layout, null, false, bindingComponent);
    }

    public static ActSignBinding bind(@android.support.annotation.NonNull View view) {
        // Uses the library's default binding component, which is null unless the app has installed
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActSignBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Expects a view inflated from act_sign_layout; the library matches the view's tag to that
        // layout before creating the binding, and the cast assumes the created binding is of this
        // type.
        return (ActSignBinding) bind(bindingComponent, view, R.layout.act_sign_layout);
    }
}
