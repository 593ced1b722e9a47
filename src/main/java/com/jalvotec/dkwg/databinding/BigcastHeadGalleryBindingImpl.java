/*
 * Keeps a banner header in step with a BigCastListViewModel. The view model itself is observed in
 * slot 0 and its dotViews list in slot 1. Their changes, a new view model or invalidateAll set
 * bits in mDirtyFlags. executeBindings clears those bits, reads the recommend groups and dot views
 * as the bits require, and hands them, with the view model, to BigCastListBindingAdapters for the
 * pager and the indicator row.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import java.util.List;
import com.jalvotec.notes.BR;

public class BigcastHeadGalleryBindingImpl extends BigcastHeadGalleryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public BigcastHeadGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: 0 the root layout, 1 the indicator row, 2 the banner pager, matching the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BigcastHeadGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 the view model, 1 its dotViews list.
        super(bindingComponent, root, 2
                , (com.app.view.AutoScrollViewPager) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
        );
        this.bannerPager.setTag(null);
        this.indicatorLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit, contained in every mask of executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 21 is the only variable accepted; any other id returns false.
        if (21 == variableId) {
            setViewModel((com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel ViewModel) {
        // The view model is registered as slot 0 so its own notifications reach onChangeViewModel;
        // this happens before the field is replaced and the rebind is requested.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel) object, fieldId);
            case 1:
                return onChangeViewModelDotViews((android.databinding.ObservableList<android.view.View>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel ViewModel, int fieldId) {
        // A whole-object change (BR._all) sets 0x1 and so refreshes everything. Property id 36
        // sets only 0x4, which reaches the recommend groups but not the dot views or the page
        // listener.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDotViews(android.databinding.ObservableList<android.view.View> ViewModelDotViews, int fieldId) {
        // Sets 0x2, which only the dot-view mask 0xb contains, so the pager is not touched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List androidxDatabindingViewDataBindingSafeUnboxViewModelRecommends = null;
        android.databinding.ObservableList<android.view.View> viewModelDotViews = null;
        com.jalvotec.dkwg.fragment.bigcastlist.BigCastListViewModel viewModel = mViewModel;

        // 0xf is the union of the inner masks. For example, after only a property-36 change
        // dirtyFlags is 0x4: 0x4 & 0xd re-reads getRecommendGroups, while 0x4 & 0xb is 0, so
        // dotViews is neither re-read nor re-registered.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.recommends
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRecommends = viewModel.getRecommendGroups();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.dotViews
                    viewModelDotViews = viewModel.dotViews;
                }
                // Points slot 1 at the current view model's list, so notifications from an earlier
                // view model's list no longer count.
                updateRegistration(1, viewModelDotViews);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Only a new view model or a full refresh (mask 0x9) re-installs the page change
            // listener.
            com.jalvotec.dkwg.fragment.bigcastlist.BigCastListBindingAdapters.setPageChangeListener(this.bannerPager, viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.jalvotec.dkwg.fragment.bigcastlist.BigCastListBindingAdapters.setRecommends(this.bannerPager, androidxDatabindingViewDataBindingSafeUnboxViewModelRecommends);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.jalvotec.dkwg.fragment.bigcastlist.BigCastListBindingAdapters.setDotViews(this.indicatorLayout, viewModelDotViews);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
