/*
 * Declares the typed binding for the research screen layout. It holds final references to the
 * layout's container, the two research text views and the search button, plus a bindable view
 * model that only a subclass can assign through setViewModel. The static inflate and bind
 * factories pass the same layout resource to the data binding library, supply the default binding
 * component when none is given, and cast the result to this type.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.ResearchViewModel;

abstract public class ActResearchBinding extends ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final FrameLayout container;
    @android.support.annotation.NonNull
    public final TextView hotResearchText;
    @android.support.annotation.NonNull
    public final TextView readResearchText;
    @android.support.annotation.NonNull
    public final ImageView searchButton;
    // variables
    @android.databinding.Bindable
    protected ResearchViewModel viewModel;

    /**
     * The views are resolved before this runs, so the fields stay fixed for the binding's
     * lifetime; localFieldCount goes straight to the superclass, which sizes its observed-field
     * slots from it.
     */
    protected ActResearchBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout container
            , TextView hotResearchText
            , TextView readResearchText
            , ImageView searchButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.hotResearchText = hotResearchText;
        this.readResearchText = readResearchText;
        this.searchButton = searchButton;
    }

    abstract public void setViewModel(@android.support.annotation.Nullable ResearchViewModel viewModel);

    @android.support.annotation.Nullable
    public ResearchViewModel getViewModel() {
        // Null until a subclass has stored a model through setViewModel.
        return viewModel;
    }

    @android.support.annotation.NonNull
    public static ActResearchBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActResearchBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the view itself.
        return (ActResearchBinding) DataBindingUtil.inflate(inflater, R.layout.act_research_layout, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActResearchBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActResearchBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with false leaves the inflated view detached with default layout
        // parameters until the caller places it.
        return (ActResearchBinding) DataBindingUtil.inflate(inflater, R.layout.act_research_layout, null, false, bindingComponent);
    }

    public static ActResearchBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActResearchBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from act_research_layout, whose tag the library
        // checks before creating the binding.
        return (ActResearchBinding) bind(bindingComponent, view, R.layout.act_research_layout);
    }
}
