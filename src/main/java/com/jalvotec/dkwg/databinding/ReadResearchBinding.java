/*
 * Abstract binding for fragment_read_research_layout that exposes sixteen views as public final
 * fields, along with two bindable variables: a ReadResearchViewModel and a ResearchChildInterface.
 * The constructor only stores the views passed in by a subclass. That subclass must implement both
 * setters and do any view updates. The static inflate and bind overloads all go through
 * DataBindingUtil for this single layout and use the default DataBindingComponent when none is
 * given. The getters return the protected fields as they stand, which are null until something
 * assigns them.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.ReadResearchViewModel;
import com.jalvotec.dkwg.activity.research.ResearchChildInterface;
import com.app.view.EndHorizontalScrollView;

public abstract class ReadResearchBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageViewOne;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final EndHorizontalScrollView horizontalScrollView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final PullToRefreshListView2 pullRefreshList;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final ImageView imageViewTwo;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout layoutFour;
    @NonNull
    public final ImageView imageViewThree;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final LinearLayout layoutFive;
    @NonNull
    public final ImageView imageViewFour;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final LinearLayout layoutSix;
    // variables
    @Bindable protected ReadResearchViewModel viewModel;
    /**
     * Protected so that a subclass's setters and its binding pass can read and write both
     * variables directly.
     */
    @Bindable protected ResearchChildInterface childInterface;

    /**
     * The argument order must match the order in which the subclass reads views from its mapped
     * array; swapping two views of the same type would still compile but would bind the wrong
     * view.
     */
    protected ReadResearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageViewOne
        , LinearLayout layoutOne
        , LinearLayout layoutTwo
        , EndHorizontalScrollView horizontalScrollView
        , RelativeLayout relativeLayout
        , PullToRefreshListView2 pullRefreshList
        , LinearLayout layoutThree
        , ImageView imageViewTwo
        , TextView titleText
        , LinearLayout layoutFour
        , ImageView imageViewThree
        , TextView contentText
        , LinearLayout layoutFive
        , ImageView imageViewFour
        , TextView footerText
        , LinearLayout layoutSix
        ) {
        // localFieldCount sizes the observable registrations that the subclass will use.
        super(bindingComponent, root, localFieldCount);
        this.imageViewOne = imageViewOne;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.horizontalScrollView = horizontalScrollView;
        this.relativeLayout = relativeLayout;
        this.pullRefreshList = pullRefreshList;
        this.layoutThree = layoutThree;
        this.imageViewTwo = imageViewTwo;
        this.titleText = titleText;
        this.layoutFour = layoutFour;
        this.imageViewThree = imageViewThree;
        this.contentText = contentText;
        this.layoutFive = layoutFive;
        this.imageViewFour = imageViewFour;
        this.footerText = footerText;
        this.layoutSix = layoutSix;
    }

    //getters
    @Nullable
    public ReadResearchViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public ResearchChildInterface getChildInterface() {
        return childInterface;
    }

    //setters
    public abstract void setViewModel(@Nullable ReadResearchViewModel viewModel);

    /**
     * Both setters are left to the subclass, which decides what to store, which bits to mark and
     * when to request a rebind.
     */
    public abstract void setChildInterface(@Nullable ResearchChildInterface childInterface);

    @NonNull
    public static ReadResearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReadResearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // All inflate overloads end here or at the null-parent form below, always with this layout
        // id.
        return (ReadResearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_read_research_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ReadResearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReadResearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing null and false returns a detached tree, so the caller must add it to a parent
        // itself.
        return (ReadResearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_read_research_layout, null, false, bindingComponent);
    }
    public static ReadResearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must have been inflated from fragment_read_research_layout for the cast to
     * ReadResearchBinding to hold.
     */
    public static ReadResearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ReadResearchBinding)bind(bindingComponent, view, R.layout.fragment_read_research_layout);
    }
}
