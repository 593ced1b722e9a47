/*
 * Binds one hot-research row. Four string observables on the view model feed three text views and
 * an image view, and only the pieces whose dirty bit is set are read again. setViewModel, the four
 * onChange handlers and invalidateAll each OR a bit into mDirtyFlags under the object lock and
 * then ask for a rebind. executeBindings later takes and clears the bits in one step, re-registers
 * the affected observables and pushes their current values into the views. Bits 0x1 to 0x8 stand
 * for title, tips, subTitle and headBg, 0x10 stands for a new view model and 0x20 for a full
 * invalidation.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.research.HotResearchViewModel;
import com.jalvotec.notes.BR;

public class HotResearchItemBindingImpl extends HotResearchHeaderLayoutBinding  {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits start set. The constructor's invalidateAll then narrows this to 0x20, a bit that
     * every branch mask in executeBindings also contains.
     */
    private long mDirtyFlags = -1L;

    public HotResearchItemBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // There are five slots: the root plus the four views. With no id map and no includes,
        // mapBindings finds each view through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HotResearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching the registration indexes 0 to 3 used in
        // executeBindings. Binding slots 3, 4, 2 and 1 are passed positionally in the base
        // constructor's parameter order.
        super(bindingComponent, root, 4
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // These calls clear the binding tags that mapBindings used to locate the root and the four
        // views.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is part of every mask in executeBindings, so a full invalidation refreshes all
            // four values and re-registers all four observables.
            mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted, the same id that setViewModel announces. Any other id
        // returns false and leaves the binding unchanged.
        if (30 == variableId) {
            setViewModel((com.jalvotec.dkwg.activity.research.HotResearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable HotResearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every field mask. A new view model, or null, therefore re-reads all
            // four observables and moves the registrations from the old model's fields to the new
            // ones.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is title, 1 tips, 2 subTitle and
        // 3 headBg. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTips((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelHeadBg((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
        // Only a whole-value notification (BR._all) marks title dirty. Other field ids return
        // false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTips(android.databinding.ObservableField<String> ViewModelTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTitle(android.databinding.ObservableField<String> ViewModelSubTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeadBg(android.databinding.ObservableField<String> ViewModelHeadBg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step. A change that arrives while the views
        // are being updated therefore sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        com.jalvotec.dkwg.activity.research.HotResearchViewModel viewModel = this.viewModel;
        java.lang.String viewModelTipsGet = null;
        java.lang.String viewModelSubTitleGet = null;
        java.lang.String viewModelHeadBgGet = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is title (0x1) plus new view model (0x10) plus full invalidation (0x20). For
            // example, a title change alone gives 0x1, so only this branch and the actionText
            // update run.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.title
                android.databinding.ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                // When there is no view model, null is registered for slot 0, which drops the old
                // listener; the text below then receives null.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.tips
                android.databinding.ObservableField<String> viewModelTips = null;
                if (viewModel != null) {
                    viewModelTips = viewModel.tips;
                }
                updateRegistration(1, viewModelTips);

                if (viewModelTips != null) {
                    // read viewModel.tips.get()
                    viewModelTipsGet = viewModelTips.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.subTitle
                android.databinding.ObservableField<String> viewModelSubTitle = null;
                if (viewModel != null) {
                    viewModelSubTitle = viewModel.subTitle;
                }
                updateRegistration(2, viewModelSubTitle);

                if (viewModelSubTitle != null) {
                    // read viewModel.subTitle.get()
                    viewModelSubTitleGet = viewModelSubTitle.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.headBg
                android.databinding.ObservableField<String> viewModelHeadBg = null;
                if (viewModel != null) {
                    viewModelHeadBg = viewModel.headBg;
                }
                updateRegistration(3, viewModelHeadBg);

                if (viewModelHeadBg != null) {
                    // read viewModel.headBg.get()
                    viewModelHeadBgGet = viewModelHeadBg.get();
                }
            }
        }
        // Each view is written only when its own mask matches, so a value that has not changed is
        // not pushed again. The subTitle value goes to titleText, tips goes to subtitleText and
        // title goes to actionText.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelSubTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTipsGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The headBg string and the image view are handed to the static setHeadBg on
            // HotResearchViewModel, which applies the value to the image.
            com.jalvotec.dkwg.activity.research.HotResearchViewModel.setHeadBg(this.iconImage, viewModelHeadBgGet);
        }
    }
}
