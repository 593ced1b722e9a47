/*
 * Binds one list row, a LinearLayout with a title text and two icons, to an
 * ActiveCenterItemViewModel. A new view model, or a change in one of its three observables (time,
 * hasexpired, bg), sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under the object lock and re-reads only the values whose masks match. It
 * re-registers listeners on the observables it read and pushes the results into the views. The
 * nested ClickListener is cached in mClickListener and re-pointed at each new view model, so
 * clicks on the left icon reach its lookDetail method.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.jalvotec.notes.BR;

public class ActiveCenterItemBindingImpl extends ActiveCenterItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mRoot;
    /**
     * Reused across rebinds. It is created on first use in executeBindings, and afterwards only
     * its target view model changes.
     */
    private ClickListener mClickListener;

    public ActiveCenterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the row's four views into an array indexed 0 root, 1 left icon, 2
        // right icon, 3 title, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActiveCenterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 time, 1 hasexpired, 2 bg, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // The tags only served to locate the views during mapping, so they are cleared now that
        // fields hold the views.
        this.mRoot.setTag(null);
        this.title.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Queues a first full bind; without it the views would show nothing from a view model
        // until some value changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x10 is the full-refresh bit, and every mask in
                // executeBindings (0x19, 0x1a, 0x18, 0x1c) contains it, so all values are re-read
                // on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a change has been recorded that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30 is the only variable id this layout accepts; any other id leaves the binding
        // untouched and returns false.
        if (30 == variableId) {
            setViewModel((com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterItemViewModel ViewModel) {
        // The view model itself is not registered as an observable here; only its fields are,
        // inside executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Every mask in executeBindings contains bit 0x8, so a new view model refreshes the
            // title, both icons and the click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number given to updateRegistration; a true result means a dirty
        // bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeTime((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeHasExpired((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBg((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTime(android.databinding.ObservableField<String> viewModelTime, int fieldId) {
        // ObservableField.set reports its change as BR._all, so that id is the only one that marks
        // bit 0x1, which feeds the title mask 0x19.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasExpired(android.databinding.ObservableBoolean viewModelHasexpired, int fieldId) {
        // Bit 0x2 feeds only the right icon's visibility mask 0x1a.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBg(android.databinding.ObservableField<String> viewModelBg, int fieldId) {
        // Bit 0x4 feeds only the left icon's image mask 0x1c.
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
            // Flags are copied and zeroed in one locked step, so a change arriving during the pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelTimeGet = null;
        int viewModelHasexpiredViewVISIBLEViewGONE = 0;
        com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterItemViewModel viewModel = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasexpired = false;
        android.databinding.ObservableBoolean viewModelHasexpired = null;
        ClickListener viewModelLookDetailAndroidArchLifecycleLifecycleOwnerNullLookDetail = null;
        java.lang.String viewModelBgGet = null;
        android.databinding.ObservableField<String> viewModelTime = null;
        android.databinding.ObservableField<String> viewModelBg = null;

        // 0x19 covers a time change, a new view model and a full refresh. For example, if only bg
        // changed, dirtyFlags is 0x4; 0x4 & 0x19 is 0, so the title is left alone, while 0x4 &
        // 0x1c selects the image path.
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.time
                    viewModelTime = viewModel.time;
                }
                // Registering even a null value keeps slot 0 following the current view model's
                // time field, not one from an earlier view model.
                updateRegistration(0, viewModelTime);


                if (viewModelTime != null) {
                    // read viewModel.time.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTimeGet = viewModelTime.get();
                }
        }
        // With no view model or no hasexpired field the flag stays false; its negation is true, so
        // the right icon becomes VISIBLE. A true flag gives GONE.
        if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.hasexpired
                    viewModelHasexpired = viewModel.hasexpired;
                }
                updateRegistration(1, viewModelHasexpired);


                if (viewModelHasexpired != null) {
                    // read viewModel.hasexpired.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasexpired = viewModelHasexpired.get();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasexpired) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read !safeUnbox(viewModel.hasexpired.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasexpired = !androidxDatabindingViewDataBindingSafeUnboxViewModelHasexpired;
                // read !safeUnbox(viewModel.hasexpired.get()) ? View.VISIBLE : View.GONE
                viewModelHasexpiredViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasexpired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {



                // With a null view model the local stays null and the left icon loses its click
                // listener. Otherwise the cached listener is pointed at the new view model.
                if (viewModel != null) {
                    // read viewModel::lookDetail
                    viewModelLookDetailAndroidArchLifecycleLifecycleOwnerNullLookDetail = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.bg
                    viewModelBg = viewModel.bg;
                }
                updateRegistration(2, viewModelBg);


                // A null bg field leaves the URL null, and that null is still passed on to setUrl.
                if (viewModelBg != null) {
                    // read viewModel.bg.get()
                    viewModelBgGet = viewModelBg.get();
                }
        }
        // Each view is written only under the same mask that computed its value, so an unchanged
        // value is not pushed again.
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, androidxDatabindingViewDataBindingSafeUnboxViewModelTimeGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.leftIcon.setOnClickListener(viewModelLookDetailAndroidArchLifecycleLifecycleOwnerNullLookDetail);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterItemViewModel.setUrl(this.leftIcon, viewModelBgGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.rightIcon.setVisibility(viewModelHasexpiredViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterItemViewModel value;
        public ClickListener setValue(com.jalvotec.dkwg.activity.setting.activityarea.ActiveCenterItemViewModel value) {
            this.value = value;
            // Returning null for a null target lets a caller install no listener at all rather
            // than one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the view model's lookDetail.
            this.value.lookDetail(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
