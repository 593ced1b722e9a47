/*
 * Binds one VIP combination list row to a VipCombinationListItemViewModel, extending
 * ActVipCombinationListItemBinding and filling its nameText, priceText, imageView and viewModel
 * fields. The model's time, title and url ObservableFields each have a dirty bit set by their
 * onChange handler; setViewModel sets a fourth bit and invalidateAll a fifth. executeBindings
 * takes the bits and rereads only the fields that are dirty. The time string goes to nameText, the
 * title to priceText, and the url through the model's static setUrl into imageView. A shared
 * VipCombinationClickListener on both imageView and the look-detail text calls lookDetail.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import com.jalvotec.notes.BR;

public class VipCombinationListItemBinding extends ActVipCombinationListItemBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mRootLayout;
    @android.support.annotation.NonNull
    private final android.widget.TextView mLookDetailView;
    // listeners
    private VipCombinationClickListener mLookDetailListener;

    public VipCombinationListItemBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Five slots: 0 root, 1 imageView, 2 priceText, 3 nameText and 4 the look-detail text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VipCombinationListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching onFieldChange: 0 time, 1 title and 2 url; the three
        // views go to the parent's constructor.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mLookDetailView = (android.widget.TextView) bindings[4];
        this.mLookDetailView.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10, which every mask includes, so the first
        // pass binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is accepted; any other id returns false without changing anything.
        if (30 == variableId) {
            setViewModel((com.jalvotec.dkwg.activity.vip.combination.VipCombinationListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable com.jalvotec.dkwg.activity.vip.combination.VipCombinationListItemViewModel ViewModel) {
        // Writes the parent's viewModel field; the model itself is not observed, only its three
        // fields once executeBindings registers them.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every mask (0x19, 0x1a, 0x1c and 0x18), so a new model rereads all three
            // fields and rebuilds the listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot numbers here must match the ones used in updateRegistration below,
                // because the id alone selects the handler.
                return onChangeTime((android.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeTitle((android.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeUrl((android.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTime(android.databinding.ObservableField<String> ViewModelTime, int fieldId) {
        // Only whole-object (BR._all) notifications count; title and url follow the same pattern
        // with bits 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(android.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUrl(android.databinding.ObservableField<String> ViewModelUrl, int fieldId) {
        if (fieldId == BR._all) {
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
            // Reading and zeroing the flags together under the lock keeps any change made during
            // the pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTime = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelUrl = null;
        com.jalvotec.dkwg.activity.vip.combination.VipCombinationListItemViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<String> viewModelTimeGet = null;
        android.databinding.ObservableField<String> viewModelTitleGet = null;
        android.databinding.ObservableField<String> viewModelUrlGet = null;
        com.jalvotec.dkwg.databinding.VipCombinationListItemBinding.VipCombinationClickListener viewModelLookDetailAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Example: if only title changes, bit 0x2 is set, so the 0x1a block rereads title and
            // priceText is updated; the time, url and listener blocks are skipped because 0x2 is
            // in none of 0x19, 0x1c or 0x18.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.time
                    viewModelTimeGet = viewModel.time;
                }
                // Re-registers slot 0 on the current time field, which moves observation when the
                // model is replaced; here viewModelTimeGet holds the field and viewModelTime holds
                // its string.
                updateRegistration(0, viewModelTimeGet);

                if (viewModelTimeGet != null) {
                    // read ViewModel.time.get()
                    viewModelTime = viewModelTimeGet.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitleGet = viewModel.title;
                }
                updateRegistration(1, viewModelTitleGet);

                if (viewModelTitleGet != null) {
                    // read ViewModel.title.get()
                    viewModelTitle = viewModelTitleGet.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.url
                    viewModelUrlGet = viewModel.url;
                }
                updateRegistration(2, viewModelUrlGet);

                if (viewModelUrlGet != null) {
                    // read ViewModel.url.get()
                    viewModelUrl = viewModelUrlGet.get();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel::lookDetail
                        viewModelLookDetailAndroidViewViewOnClickListener = (((mLookDetailListener == null) ? (mLookDetailListener = new VipCombinationClickListener()) : mLookDetailListener).withViewModel(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            this.mLookDetailView.setOnClickListener(viewModelLookDetailAndroidViewViewOnClickListener);
            // imageView and the look-detail text share one listener, so a click on either one
            // calls lookDetail.
            this.imageView.setOnClickListener(viewModelLookDetailAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The time string is what nameText shows.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelTime);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelTitle);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The url string reaches imageView through the model's static setUrl, under bit 0x4,
            // 0x8 or 0x10.
            com.jalvotec.dkwg.activity.vip.combination.VipCombinationListItemViewModel.setUrl(this.imageView, viewModelUrl);
        }
    }
    // Listener Stub Implementations
    public static class VipCombinationClickListener implements android.view.View.OnClickListener{
        private com.jalvotec.dkwg.activity.vip.combination.VipCombinationListItemViewModel mViewModel;
        public VipCombinationClickListener withViewModel(com.jalvotec.dkwg.activity.vip.combination.VipCombinationListItemViewModel viewModel) {
            this.mViewModel = viewModel;
            // Returning null lets the same setOnClickListener call that installs the listener also
            // clear it.
            return mViewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This is reached only after a non-null model was attached, because withViewModel
            // returns null otherwise; the clicked view is forwarded.
            this.mViewModel.lookDetail(arg0);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): time
        flag 1 (0x2L): title
        flag 2 (0x4L): url
        flag 3 (0x8L): ViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
