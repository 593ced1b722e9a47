/*
 * Fills one VIP communication row from a VipCommunicationItemViewModel whose six ObservableFields,
 * resId, intro, url, count, icon and name, each drive one view property. Each field has its own
 * dirty bit, set by its onChange handler, and setViewModel sets a seventh. executeBindings takes
 * the bits and, field by field, rereads and re-registers only what is dirty before pushing the
 * values into the views. Clicks on the click area go through a single reused
 * VipCommunicationItemClickListener, which forwards them to the view model's onHandleClick.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.app.view.CircleImgView;

public class ActVipCommunicationLayoutItemBindingImpl extends ActVipCommunicationLayoutItemBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The container view carries no binding tag, so it is mapped by id to slot 7, the last of
        // the eight slots.
        sViewsWithIds.put(R.id.container, 7);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mRootLayout;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mClickArea;
    @android.support.annotation.NonNull
    private final android.widget.TextView mCountView;
    // listeners
    private VipCommunicationItemClickListener mHandleClickListener;

    public ActVipCommunicationLayoutItemBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Eight slots: 0 root, 1 click area, 2 icon text, 3 intro, 4 avatar, 5 name, 6 count and 7
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActVipCommunicationLayoutItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots, numbered as in onFieldChange: 0 resId, 1 intro, 2 url, 3 count, 4
        // icon and 5 name.
        super(bindingComponent, root, 6
            , (CircleImgView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mAvatarView.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mClickArea = (android.widget.RelativeLayout) bindings[1];
        this.mClickArea.setTag(null);
        this.mCountView = (android.widget.TextView) bindings[6];
        this.mCountView.setTag(null);
        this.mNameView.setTag(null);
        this.mIntroView.setTag(null);
        this.mIconView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x80, which every mask in executeBindings
        // includes, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This row has no included layouts, so only its own flags count as pending work.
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
        // Only variable id 21 is handled, which matches the id notified in setViewModel.
        if (21 == variableId) {
            setViewModel((com.jalvotec.dkwg.activity.vip.communication.VipCommunicationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable com.jalvotec.dkwg.activity.vip.communication.VipCommunicationItemViewModel ViewModel) {
        // The view model itself is not registered as an observable, so only replacing it through
        // this setter or a change in one of its ObservableFields triggers a rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every field mask from 0xc1 to 0xe0, so a new view model rereads all
            // six fields and rebuilds the click listener.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The ObservableField casts are raw and unchecked; the slot number alone picks the
                // handler, so it must match the slot passed to updateRegistration in
                // executeBindings.
                return onChangeViewModelResId((android.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelIntro((android.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelUrl((android.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelCount((android.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelIcon((android.databinding.ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelName((android.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResId(android.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelResId, int fieldId) {
        // Only a whole-object notification (BR._all) counts; the same pattern repeats for each
        // field with its own bit, from 0x1 here up to 0x20 for name.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIntro(android.databinding.ObservableField<String> ViewModelIntro, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUrl(android.databinding.ObservableField<String> ViewModelUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(android.databinding.ObservableField<String> ViewModelCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(android.databinding.ObservableField<String> ViewModelIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(android.databinding.ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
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
            // The flags are read and cleared together under the lock, so a change made during the
            // pass starts a new pass instead of being dropped.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCountGet = null;
        android.graphics.drawable.Drawable viewModelResIdGet = null;
        java.lang.String viewModelIconGet = null;
        android.databinding.ObservableField<String> viewModelUrl = null;
        java.lang.String viewModelIntroGet = null;
        android.databinding.ObservableField<String> viewModelName = null;
        android.databinding.ObservableField<String> viewModelCount = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelResId = null;
        com.jalvotec.dkwg.databinding.ActVipCommunicationLayoutItemBindingImpl.VipCommunicationItemClickListener viewModelHandleClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelUrlGet = null;
        android.databinding.ObservableField<String> viewModelIntro = null;
        java.lang.String viewModelNameGet = null;
        android.databinding.ObservableField<String> viewModelIcon = null;
        com.jalvotec.dkwg.activity.vip.communication.VipCommunicationItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xffL) != 0) {
            // Each field block tests its own bit plus 0xc0, the view-model and invalidate bits.
            // Example: if only intro changes, bit 0x2 is set, so only the 0xc2 block rereads intro
            // and only mIntroView gets new text.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                        // read ViewModel.resId
                        viewModelResId = viewModel.resId;
                }
                // Re-registering moves slot 0 to the current resId field, so after a view model
                // swap the old field's changes no longer reach this row.
                updateRegistration(0, viewModelResId);


                // A null view model or a null field leaves the value null, and that null is passed
                // on to the view.
                if (viewModelResId != null) {
                        // read ViewModel.resId.get()
                        viewModelResIdGet = viewModelResId.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                        // read ViewModel.intro
                        viewModelIntro = viewModel.intro;
                }
                updateRegistration(1, viewModelIntro);


                if (viewModelIntro != null) {
                        // read ViewModel.intro.get()
                        viewModelIntroGet = viewModelIntro.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                        // read ViewModel.url
                        viewModelUrl = viewModel.url;
                }
                updateRegistration(2, viewModelUrl);


                if (viewModelUrl != null) {
                        // read ViewModel.url.get()
                        viewModelUrlGet = viewModelUrl.get();
                }
            }

                // The listener depends only on the view model, so it is rebuilt on 0x40 or 0x80
                // and never on a field change.
                if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // read ViewModel::onHandleClick
                    viewModelHandleClickAndroidViewViewOnClickListener = (((mHandleClickListener == null) ? (mHandleClickListener = new VipCommunicationItemClickListener()) : mHandleClickListener).withViewModel(viewModel));
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                        // read ViewModel.count
                        viewModelCount = viewModel.count;
                }
                updateRegistration(3, viewModelCount);


                if (viewModelCount != null) {
                        // read ViewModel.count.get()
                        viewModelCountGet = viewModelCount.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                        // read ViewModel.icon
                        viewModelIcon = viewModel.icon;
                }
                updateRegistration(4, viewModelIcon);


                if (viewModelIcon != null) {
                        // read ViewModel.icon.get()
                        viewModelIconGet = viewModelIcon.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                        // read ViewModel.name
                        viewModelName = viewModel.name;
                }
                updateRegistration(5, viewModelName);


                if (viewModelName != null) {
                        // read ViewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {

            // The icon field feeds the avatar through the view model's static setUrl, under bit
            // 0x10, 0x40 or 0x80.
            com.jalvotec.dkwg.activity.vip.communication.VipCommunicationItemViewModel.setUrl(this.mAvatarView, viewModelIconGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // With a null view model the listener is null, which removes click handling from the
            // click area.
            this.mClickArea.setOnClickListener(viewModelHandleClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mCountView, viewModelCountGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mNameView, viewModelNameGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mIntroView, viewModelIntroGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // mIconView is written by two blocks, each under its own bit: resId sets its
            // background here and url sets its text below.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mIconView, viewModelResIdGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mIconView, viewModelUrlGet);
        }
    }
    // Listener Stub Implementations
    public static class VipCommunicationItemClickListener implements android.view.View.OnClickListener{
        private com.jalvotec.dkwg.activity.vip.communication.VipCommunicationItemViewModel mViewModel;
        public VipCommunicationItemClickListener withViewModel(com.jalvotec.dkwg.activity.vip.communication.VipCommunicationItemViewModel viewModel) {
            // Returning null for a null view model lets the caller pass the result straight to
            // setOnClickListener.
            this.mViewModel = viewModel;
            return mViewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The listener is only installed when withViewModel received a non-null view model, so
            // mViewModel is set when a click arrives; the clicked view is forwarded.
            this.mViewModel.onHandleClick(arg0);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.resId
        flag 1 (0x2L): ViewModel.intro
        flag 2 (0x4L): ViewModel.url
        flag 3 (0x8L): ViewModel.count
        flag 4 (0x10L): ViewModel.icon
        flag 5 (0x20L): ViewModel.name
        flag 6 (0x40L): ViewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
