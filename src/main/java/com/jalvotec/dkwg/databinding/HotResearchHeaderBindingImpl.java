/*
 * Implements the hot research header binding. It captures the layout's views, observes the topic
 * view model for its ads property, and hands the current ads list and child interface to
 * HotResearchTopicViewModel.setBannerAds for the banner pager. Setters and the change handler OR
 * bits into mDirtyFlags under the lock, and executeBindings takes and clears them. Every bit,
 * including the 0x8 set by invalidateAll, falls inside the 0xf mask, so any change re-reads ads
 * and re-applies the whole banner.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.HotResearchTopicViewModel;
import com.jalvotec.dkwg.activity.research.ResearchChildInterface;
import com.jalvotec.dkwg.entity.BannerAdsModel;
import com.app.view.AutoScrollViewPager;

import java.util.ArrayList;

public class HotResearchHeaderBindingImpl extends HotResearchHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only topPagerLayout and dotlayout are found by id, into slots 3 and 4; the constructor
        // reads slots 0 to 2 as the root, headerLayout and bannerPager.
        sViewsWithIds.put(R.id.topPagerLayout, 3);
        sViewsWithIds.put(R.id.dotlayout, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public HotResearchHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HotResearchHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: slot 0, registered to the topic view model in setTopicViewModel.
        super(bindingComponent, root, 1
            , (AutoScrollViewPager) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[3]
            );
        this.bannerPager.setTag(null);
        this.headerLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings calls setBannerAds even while both variables are
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30 and 34 are the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (30 == variableId) {
            setTopicViewModel((HotResearchTopicViewModel) variable);
        }
        else if (34 == variableId) {
            setChildInterface((ResearchChildInterface) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTopicViewModel(@Nullable HotResearchTopicViewModel ViewModel) {
        // Only the topic view model is observed. setChildInterface registers nothing, so changes
        // inside the interface object go unseen until it is set again or another bit causes a
        // rebind.
        updateRegistration(0, ViewModel);
        this.topicViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setChildInterface(@Nullable ResearchChildInterface ChildInterface) {
        this.childInterface = ChildInterface;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((HotResearchTopicViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(HotResearchTopicViewModel ViewModel, int fieldId) {
        // A full change marks the view model bit and the ads property marks 0x4. Both lead to the
        // same work, because executeBindings tests the whole 0xf mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // ads property
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits in one lock means a change made during the banner
            // update leaves bits for the next pass.
            mDirtyFlags = 0;
        }
        HotResearchTopicViewModel viewModel = this.topicViewModel;
        ResearchChildInterface childInterface = this.childInterface;
        ArrayList<BannerAdsModel> viewModelAds = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // With no view model, ads stays null and setBannerAds still runs, with a null list
                // and the current child interface.
                if (viewModel != null) {
                    // read viewModel.ads
                    viewModelAds = viewModel.getAds();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            HotResearchTopicViewModel.setBannerAds(this.bannerPager, viewModelAds, childInterface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: topicViewModel
        0x2L: childInterface
        0x4L: topicViewModel.ads
        0x8L: rebind everything
    */
}
