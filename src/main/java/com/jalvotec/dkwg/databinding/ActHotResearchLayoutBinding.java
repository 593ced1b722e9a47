/*
 * Abstract data-binding class for act_hot_research_layout. It holds a root LinearLayout, a
 * pull-to-refresh list and the binding of an included common title layout. Its static inflate and
 * bind overloads fill in DataBindingUtil's default component when none is passed, and they cast
 * the result to this type.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;

public abstract class ActHotResearchLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final PullToRefreshListView2 pullRefreshList;
    @NonNull
    public final CommonTitleBinding commonTitle;

    /**
     * The included title arrives as a ready-made binding object, not as a view. It is kept in
     * commonTitle alongside the two plain views.
     */
    protected ActHotResearchLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , PullToRefreshListView2 pullRefreshList
            , com.jalvotec.dkwg.databinding.CommonTitleBinding commonTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.pullRefreshList = pullRefreshList;
        this.commonTitle = commonTitle;
        // Registers the title binding as a contained child, so rebind requests from it are routed
        // through this binding. HotResearchLayoutBindingImpl then forwards invalidation, pending
        // checks, lifecycle owner and execution to it.
        setContainedBinding(commonTitle);
    }

    @NonNull
    public static ActHotResearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActHotResearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the layout's binding class is not this type or a
        // subclass.
        return (ActHotResearchLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.act_hot_research_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActHotResearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActHotResearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached: there is no parent and the root is not attached, so the caller places
        // it.
        return (ActHotResearchLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.act_hot_research_layout, null, false, bindingComponent);
    }

    public static ActHotResearchLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActHotResearchLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view of this layout rather than inflating one.
        return (ActHotResearchLayoutBinding) bind(bindingComponent, view, R.layout.act_hot_research_layout);
    }
}
