/*
 * Concrete binding for act_dragon_list that keeps the views in step with a DragonListViewModel.
 * The model and its observable fields are watched in numbered slots, and a change reported on a
 * slot sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes a snapshot of
 * the bits and re-reads only the model values whose bits are set. It applies them to the views and
 * finally runs the pending bindings of the three included layouts. Every read and write of
 * mDirtyFlags happens while holding this object's lock.
 */
package com.jalvotec.dkwg.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonListViewModel;

import java.util.List;

public class ActDragonListBindingImpl extends ActDragonListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: 0 is the root LinearLayout, 1 and 2 the text views, 3 the list
        // view, and 4, 5 and 6 the included title, week calendar and empty layouts that sit
        // directly in the root (include index 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"app_layout_common_title", "week_calendar", "empty_t"},
            new int[] {4, 5, 6},
            new int[] {R.layout.app_layout_common_title, R.layout.week_calendar, R.layout.empty_t});
        // No extra id-to-slot mapping is needed; all seven slots come from sIncludes and the
        // layout's bound views.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ActDragonListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActDragonListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local observable slots, one per case in onFieldChange.
        super(bindingComponent, root, 8
            , (EmptyLayoutBinding) bindings[6]
            , (PullToRefreshListView) bindings[3]
            , (CommonTitleBinding) bindings[4]
            , (WeekCalendarBinding) bindings[5]
            );
        // Clearing the tags that mapBindings used to locate these views leaves each view's tag
        // free for other code.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.listView.setTag(null);
        // Tags the root with this binding so DataBindingUtil can later find the binding from the
        // view.
        setRootTag(root);
        // Runs only after every view field is assigned, because invalidateAll touches the included
        // bindings and requests the first full bind; the -1L start value of mDirtyFlags is
        // replaced here by 0x200.
        invalidateAll();
    }

    /**
     * Maps a registered slot to its dirty bit: 0 countStr 0x1, 1 countStrEmpty 0x2, 2 empty 0x4, 3
     * title binding 0x8, 4 view model 0x10, 5 week calendar binding 0x20, 6 selectDayStr 0x40, 7
     * empty binding 0x80. A true result tells the base class to schedule a rebind, while an
     * unknown slot returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeCountStr((ObservableField) object, fieldId);
        case 1 :
            return onChangeCountStrEmpty((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeEmpty((ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeTitleBinding((CommonTitleBinding) object, fieldId);
        case 4 :
            return onChangeViewModel((DragonListViewModel) object, fieldId);
        case 5 :
            return onChangeWeekCalendarBinding((WeekCalendarBinding) object, fieldId);
        case 6 :
            return onChangeSelectDayStr((ObservableField) object, fieldId);
        case 7 :
            return onChangeEmptyBinding((EmptyLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCountStr(ObservableField<String> ViewModelCountStr, int fieldId) {
        // ObservableField.set reports BR._all, so any new countStr value lands here; other field
        // ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountStrEmpty(ObservableBoolean ViewModelCountStrEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmpty(ObservableBoolean ViewModelEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBinding(CommonTitleBinding TitleBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Besides a whole-model change, the model's property id 27 sets 0x100, which executeBindings
     * tests through mask 0x310 so that only the list data is refreshed.
     */
    private boolean onChangeViewModel(DragonListViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // the property behind getMarkets() changed
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeekCalendarBinding(WeekCalendarBinding WeekCalendarBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectDayStr(ObservableField<String> ViewModelSelectDayStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyBinding(EmptyLayoutBinding EmptyBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x200 is part of every mask executeBindings tests, so the
            // next pass recomputes every value and view regardless of earlier bits.
            mDirtyFlags = 0x200L;
        }
        // Included bindings keep their own dirty state, so each is invalidated separately before
        // the single rebind request.
        titleBinding.invalidateAll();
        weekCalendarBinding.invalidateAll();
        emptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work here or in any included binding counts; the checks stop at the first
            // true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        if (weekCalendarBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is accepted, and the cast throws ClassCastException if the value is
        // not a DragonListViewModel; any other id returns false without touching the binding.
        if (21 == variableId) {
            setViewModel((DragonListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DragonListViewModel ViewModel) {
        // Slot 4 stops observing the previous model and starts observing this one, so its property
        // changes reach onChangeViewModel; a null model just clears the slot.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls inside the masks for countStr (0x211), countStrEmpty (0x212), empty
            // (0x214), markets (0x310) and selectDayStr (0x250), so a new model refreshes all of
            // them on the next pass.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that its id-21 property changed, before the rebind is
        // requested.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
        weekCalendarBinding.setLifecycleOwner(lifecycleOwner);
        emptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change reported while this pass runs sets a
        // fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelCountStrViewVISIBLEViewGONEBoolean = 0;
        ObservableField<String> ViewModelSelectDayStr = null;
        ObservableField<String> ViewModelCountStr = null;
        String viewModelSelectDay = null;
        int EmptyCountViewGONEViewVISIBLE = 0;
        List viewModelMarkets = null;
        String viewModelCount = null;
        int EmptyViewModelViewVISIBLEViewGONE = 0;
        boolean viewModelEmptyBoolean = false;
        ObservableBoolean viewModelEmpty = null;
        // Read once into a local so the whole pass works with one model, even if setViewModel
        // replaces the field meanwhile.
        DragonListViewModel viewModel = this.viewModel;
        ObservableBoolean ViewModelCountEmpty = null;
        boolean viewModelCountEmptyBoolean = false;

        // 0x357 joins every bit that needs a model read; a pass caused only by the included
        // bindings (0x8, 0x20, 0x80) skips straight to executeBindingsOn.
        if ((dirtyFlags & 0x357L) != 0) {


            if ((dirtyFlags & 0x211L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.countStr
                        ViewModelCountStr = viewModel.countStr;
                    }
                    // Re-registering slot 0 on each read makes a new countStr object replace the
                    // old one as the watched observable; with a null model the slot is cleared and
                    // viewModelCount stays null.
                    updateRegistration(0, ViewModelCountStr);

                    if (ViewModelCountStr != null) {
                        // read viewModel.countStr.get()
                        viewModelCount = ViewModelCountStr.get();
                    }
            }
            // With a null model or a null countStrEmpty the flag stays false, so the count text
            // view is made VISIBLE.
            if ((dirtyFlags & 0x212L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.countStrEmpty
                        ViewModelCountEmpty = viewModel.countStrEmpty;
                    }
                    updateRegistration(1, ViewModelCountEmpty);

                    if (ViewModelCountEmpty != null) {
                        // read viewModel.countStrEmpty.get()
                        viewModelCountEmptyBoolean = ViewModelCountEmpty.get();
                    }
                if((dirtyFlags & 0x212L) != 0) {
                    if(viewModelCountEmptyBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.countStrEmpty ? View.GONE : View.VISIBLE
                    ViewModelCountStrViewVISIBLEViewGONEBoolean = viewModelCountEmptyBoolean ? View.GONE : View.VISIBLE;
            }
            // empty drives two opposite visibilities: empty true gives the empty layout VISIBLE
            // and the list GONE, while false or a null model gives the reverse.
            if ((dirtyFlags & 0x214L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.empty
                        viewModelEmpty = viewModel.empty;
                    }
                    updateRegistration(2, viewModelEmpty);

                    if (viewModelEmpty != null) {
                        // read viewModel.empty.get()
                        viewModelEmptyBoolean = viewModelEmpty.get();
                    }
                if((dirtyFlags & 0x214L) != 0) {
                    if(viewModelEmptyBoolean) {
                            dirtyFlags |= 0x2000L | 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L | 0x4000L;
                    }
                }


                    // read viewModel.empty ? View.GONE : View.VISIBLE
                    EmptyViewModelViewVISIBLEViewGONE = viewModelEmptyBoolean ? View.GONE : View.VISIBLE;
                    // read viewModel.empty ? View.VISIBLE : View.GONE
                    EmptyCountViewGONEViewVISIBLE = viewModelEmptyBoolean ? View.VISIBLE : View.GONE;
            }
            // markets comes from a getter and is not registered as an observable, so it is
            // refreshed only by the model bit 0x10, the property bit 0x100 or a full invalidate.
            if ((dirtyFlags & 0x310L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.markets
                        viewModelMarkets = viewModel.getMarkets();
                    }
            }
            // selectDayStr is refreshed by its own bit 0x40, the model bit or a full invalidate.
            if ((dirtyFlags & 0x250L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.selectDayStr
                        ViewModelSelectDayStr = viewModel.selectDayStr;
                    }
                    updateRegistration(6, ViewModelSelectDayStr);

                    if (ViewModelSelectDayStr != null) {
                        // read viewModel.selectDayStr.get()
                        viewModelSelectDay = ViewModelSelectDayStr.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x214L) != 0) {

            // The empty layout is toggled through its included root view, always opposite to the
            // list view.
            this.emptyBinding.getRoot().setVisibility(EmptyCountViewGONEViewVISIBLE);
            this.listView.setVisibility(EmptyViewModelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x250L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelSelectDay);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            // Visibility and text of mboundView2 use separate masks, so a change to countStrEmpty
            // alone leaves the text untouched, and vice versa.
            this.mboundView2.setVisibility(ViewModelCountStrViewVISIBLEViewGONEBoolean);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelCount);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // setList receives the list view and the current markets, which is null when there is
            // no model.
            DragonListViewModel.setList(this.listView, viewModelMarkets);
        }
        // Included bindings run their own pending updates last, after this layout's views are set.
        executeBindingsOn(titleBinding);
        executeBindingsOn(weekCalendarBinding);
        executeBindingsOn(emptyBinding);
    }
}
