/*
 * Gives typed access to the research details screen layout: a root linear layout, a
 * pull-to-refresh list view, and two bindings for included sub-layouts. Every static inflate and
 * bind factory routes to DataBindingUtil with the same layout resource. When no component is
 * passed, they fill in the default binding component. They then cast the result to this type,
 * whose concrete subclasses fill the fields through the protected constructor.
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

public abstract class ActResearchDetailsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final IncludeBigcastBottomPowerMenu2Binding commentLayout;
    @NonNull
    public final PullToRefreshListView2 listView;
    @NonNull
    public final CommonTitleBinding bottomBinding;

    protected ActResearchDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout
        , IncludeBigcastBottomPowerMenu2Binding commentLayout
        , PullToRefreshListView2 listView
        , CommonTitleBinding bottomBinding
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.commentLayout = commentLayout;
        // Registers the included comment-layout binding as contained by this one, so the data
        // binding library treats it as part of this binding's tree; the bottom binding is
        // registered the same way below.
        setContainedBinding(this.commentLayout);
        this.listView = listView;
        this.bottomBinding = bottomBinding;
        setContainedBinding(this.bottomBinding);
    }

    @NonNull
    public static ActResearchDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActResearchDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, a non-null parent still supplies layout params but the view is
        // not added to it.
        return (ActResearchDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.act_research_details_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActResearchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActResearchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return (ActResearchDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.act_research_details_layout, null, false, bindingComponent);
    }
    public static ActResearchDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActResearchDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view tree of this layout instead of inflating a new one.
        return (ActResearchDetailsBinding)bind(bindingComponent, view, R.layout.act_research_details_layout);
    }
}
