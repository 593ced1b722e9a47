/*
 * Keeps the VIP communication screen in step with its VipCommunicationViewModel. The
 * ObservableBoolean hasContent toggles between a scroll view and an included empty layout. The
 * view model's vips list and mContext are handed to VipCommunicationViewModel.setVips together
 * with the list container. Setters and change callbacks only OR bits into mDirtyFlags under the
 * object lock and request a rebind; executeBindings later takes and clears those bits and updates
 * only the views whose mask matches. The included title and empty bindings are registered as
 * children, so invalidation, the lifecycle owner and pending-binding checks are forwarded to them,
 * and their bindings run at the end of each pass.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;

public class ActVipCommunicationBindingImpl extends ActVipCommunicationBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: root 0, scroll view 1 and list layout 2, while the two layouts
        // included under slot 0 land in slots 3 and 4, which the constructor casts to the title
        // and empty bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"app_layout_common_title", "empty_t"},
                        new int[] {3, 4},
                        new int[] {R.layout.app_layout_common_title,
                               R.layout.empty_t});
        // No view is located by id alone; every bound view is found through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.Nullable
    private final com.jalvotec.dkwg.databinding.CommonTitleBinding mTitleBinding;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mContentLayout;
    @android.support.annotation.Nullable
    private final com.jalvotec.dkwg.databinding.EmptyLayoutBinding mEmptyBinding;
    @android.support.annotation.NonNull
    private final android.widget.ScrollView mScrollView;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mListLayout;

    public ActVipCommunicationBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // mapBindings walks root once and returns an array of five entries in the slot order set
        // up in sIncludes, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActVipCommunicationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for the view model itself and 1 for its hasContent
        // ObservableBoolean, which are exactly the ids onFieldChange switches on.
        super(bindingComponent, root, 2
            );
        this.mTitleBinding = (com.jalvotec.dkwg.databinding.CommonTitleBinding) bindings[3];
        // Registering the included binding as contained lets this binding forward work to it, as
        // invalidateAll, hasPendingBindings and executeBindings do below.
        setContainedBinding(this.mTitleBinding);
        this.mContentLayout = (android.widget.LinearLayout) bindings[0];
        this.mContentLayout.setTag(null);
        this.mEmptyBinding = (com.jalvotec.dkwg.databinding.EmptyLayoutBinding) bindings[4];
        setContainedBinding(this.mEmptyBinding);
        this.mScrollView = (android.widget.ScrollView) bindings[1];
        this.mScrollView.setTag(null);
        this.mListLayout = (android.widget.LinearLayout) bindings[2];
        this.mListLayout.setTag(null);
        setRootTag(root);
        // The field initializer sets every dirty bit, but invalidateAll replaces that with the
        // single 0x8 bit, which both masks in executeBindings include, so the first pass reads
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both 0xb and 0xd, so a full invalidate rereads both hasContent
                // and the vips list.
                mDirtyFlags = 0x8L;
        }
        mTitleBinding.invalidateAll();
        mEmptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first; if they are clear, pending work in
            // either included binding still counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mTitleBinding.hasPendingBindings()) {
            return true;
        }
        if (mEmptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the only variable id this binding accepts; any other id leaves the state unchanged
        // and returns false to signal that the variable was not applied.
        if (21 == variableId) {
            setViewModel((com.jalvotec.dkwg.activity.vip.communication.VipCommunicationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable com.jalvotec.dkwg.activity.vip.communication.VipCommunicationViewModel ViewModel) {
        // Moves the slot 0 listener to the new view model, so its property notifications reach
        // onChangeViewModel and the previous model is no longer observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in both 0xb and 0xd, so a new view model refreshes both the visibility
            // pair and the list.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mTitleBinding.setLifecycleOwner(lifecycleOwner);
        mEmptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A true return from these handlers means the change needs a rebind; false means
                // it is ignored.
                return onChangeViewModel((com.jalvotec.dkwg.activity.vip.communication.VipCommunicationViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelHasContent((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.jalvotec.dkwg.activity.vip.communication.VipCommunicationViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasContent(android.databinding.ObservableBoolean ViewModelHasContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Any change to hasContent sets 0x2, which is in 0xb but not in 0xd, so only the
                // two visibilities are recomputed and the list is not rebuilt.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelHasContentGet = false;
        com.jalvotec.dkwg.activity.vip.communication.VipCommunicationViewModel viewModel = mViewModel;
        int viewModelHasContentViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelHasContent = null;
        int viewModelHasContentViewVISIBLEViewGONE1 = 0;
        java.util.List<com.jalvotec.dkwg.entity.VipCommunicationModel> viewModelVips = null;
        com.jalvotec.dkwg.activity.vip.communication.VipCommunicationCircleActivity viewModelMContext = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // With a null view model, vips and mContext stay null and are still passed to
                    // setVips.
                    if (viewModel != null) {
                        // read ViewModel.mContext
                        viewModelMContext = viewModel.mContext;
                        // read ViewModel.getVips()
                        viewModelVips = viewModel.getVips();
                    }
            }

            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.hasContent
                        viewModelHasContent = viewModel.hasContent;
                    }
                    // Re-registers slot 1 on the ObservableBoolean the view model holds now, so
                    // replacing the view model also moves the hasContent listener.
                    updateRegistration(1, viewModelHasContent);


                    if((dirtyFlags & 0xbL) != 0) {
                        // A null hasContent leaves viewModelHasContentGet false, which shows the
                        // empty layout and hides the scroll view.
                        if(viewModelHasContent != null) {
                            // read ViewModel.hasContent.get()
                            viewModelHasContentGet = viewModelHasContent.get();
                        }


                        if((dirtyFlags & 0xbL) != 0) {
                            if(viewModelHasContentGet) {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read ViewModel.hasContent.get() ? View.VISIBLE : View.GONE
                        viewModelHasContentViewVISIBLEViewGONE = ((viewModelHasContentGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read ViewModel.hasContent.get() ? View.GONE : View.VISIBLE
                        viewModelHasContentViewVISIBLEViewGONE1 = ((viewModelHasContentGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // Uses the root view of the included empty binding, because that layout has no direct
            // view field here.
            this.mEmptyBinding.getRoot().setVisibility(viewModelHasContentViewVISIBLEViewGONE1);
            this.mScrollView.setVisibility(viewModelHasContentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs on the 0xd bits only; the list container, the vips list and mContext are passed
            // unchanged to the view model's static setVips.
            com.jalvotec.dkwg.activity.vip.communication.VipCommunicationViewModel.setVips(this.mListLayout, viewModelVips, viewModelMContext);
        }
        // The children rebind after this binding's own views, so each pass also settles the
        // included title and empty layouts.
        executeBindingsOn(mTitleBinding);
        executeBindingsOn(mEmptyBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel
        flag 1 (0x2L): ViewModel.hasContent
        flag 2 (0x4L): ViewModel.hasContent
        flag 3 (0x8L): null
        flag 4 (0x10L): ViewModel.hasContent ? View.VISIBLE : View.GONE
        flag 5 (0x20L): ViewModel.hasContent ? View.VISIBLE : View.GONE
        flag 6 (0x40L): ViewModel.hasContent ? View.GONE : View.VISIBLE
        flag 7 (0x80L): ViewModel.hasContent ? View.GONE : View.VISIBLE
    flag mapping end*/
}
