/*
 * Declares the binding type for the hot_research_header layout. It exposes four views located by
 * the subclass, holds two bindable variables (a HotResearchTopicViewModel and a
 * ResearchChildInterface), and offers static factories. The inflate overloads end in
 * DataBindingUtil.inflate with that layout id, and the bind overloads end in ViewDataBinding.bind.
 * Both use DataBindingUtil.getDefaultComponent() when no component is given. The concrete subclass
 * implements the abstract setters, each of which stores its value and schedules a rebind; the
 * getters only return the stored fields.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.HotResearchTopicViewModel;
import com.jalvotec.dkwg.activity.research.ResearchChildInterface;
import com.app.view.AutoScrollViewPager;

public abstract class HotResearchHeaderBinding extends ViewDataBinding {

    @NonNull
    public final AutoScrollViewPager bannerPager;

    @NonNull
    public final LinearLayout dotLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RelativeLayout topPagerLayout;

    @Bindable
    protected HotResearchTopicViewModel topicViewModel;
    @Bindable
    protected ResearchChildInterface childInterface;

    /**
     * The four views are assigned once here and, being final, never change for the life of the
     * binding.
     */
    protected HotResearchHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        AutoScrollViewPager bannerPager, LinearLayout dotLayout, LinearLayout headerLayout,
        RelativeLayout topPagerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerPager = bannerPager;

        this.dotLayout = dotLayout;

        this.headerLayout = headerLayout;

        this.topPagerLayout = topPagerLayout;

    }

    public abstract void setTopicViewModel(@Nullable HotResearchTopicViewModel topicViewModel);
    public abstract void setChildInterface(@Nullable ResearchChildInterface childInterface);

    @Nullable
    public HotResearchTopicViewModel getTopicViewModel() {
        return topicViewModel;
    }
    @Nullable
    public ResearchChildInterface getChildInterface() {
        return childInterface;
    }

    @NonNull
    public static HotResearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers that use no custom binding adapters need not
        // pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HotResearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HotResearchHeaderBinding>inflate(inflater, R.layout.hot_research_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HotResearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HotResearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // Passes no parent and attachToRoot false, so the caller must add the root view to a
        // hierarchy itself.
        return DataBindingUtil.<HotResearchHeaderBinding>inflate(inflater, R.layout.hot_research_header, null, false, component);
    }

    public static HotResearchHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HotResearchHeaderBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The view must have been inflated from hot_research_header; the result is cast to this
        // type.
        return (HotResearchHeaderBinding)bind(bindingComponent, view, R.layout.hot_research_header);
    }
}
