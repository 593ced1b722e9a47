/*
 * Implements the investment calendar binding: it maps the layout's fifteen views, observes the
 * view model and its observable fields, and pushes their values into the views. Changes arrive
 * through onFieldChange, which sets bits in mDirtyFlags; requestRebind later leads to
 * executeBindings, which takes and clears those bits under the lock and updates only the views
 * whose inputs changed. The selected tab index decides which of four content containers is shown
 * and which button gets the selected background. The four tab buttons call onItemClick, which
 * forwards the tab position to the view model. The included title, week calendar and empty-state
 * bindings are invalidated, rebound and given the lifecycle owner along with this one.
 */
package com.jalvotec.dkwg.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.investmentCalendar.InvestmentCalendarViewModel;
import com.jalvotec.dkwg.activity.market.investmentCalendar.ViewAction;
import com.jalvotec.dkwg.listener.PositionClickListener;

import java.util.List;

/**
 * Implements PositionClickCallback so that one onItemClick method serves all four tab buttons,
 * which it tells apart by the source id each PositionClickListener carries.
 */
public class InvestmentCalendarActivityBindingImpl extends InvestmentCalendarActivityBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots match the count passed to mapBindings: indices 0 to 11 are views in this
        // layout and 12 to 14 are included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The view at index 7, frameContainer, hosts the empty_t layout, whose binding lands at
        // index 14 and becomes emptyState.
        sIncludes.setIncludes(7, new String[]{"empty_t"},
            new int[]{14},
            new int[]{R.layout.empty_t});
        // The root view at index 0 hosts the title and week calendar layouts, which land at
        // indices 12 and 13.
        sIncludes.setIncludes(0, new String[]{"app_layout_common_title", "week_calendar"},
            new int[]{12, 13},
            new int[]{R.layout.app_layout_common_title, R.layout.week_calendar});
        // Null means no view here is looked up by resource id; every mapped view comes from the
        // tag-based mapping.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView selectDayText;
    @NonNull
    private final LinearLayout equShareContainer;
    @NonNull
    private final LinearLayout equSpoContainer;
    @NonNull
    private final Button tabButton1;
    @NonNull
    private final Button tabButton2;
    @NonNull
    private final Button tabButton3;
    @NonNull
    private final LinearLayout listTitlesContainer;
    @NonNull
    private final FrameLayout frameContainer;
    @NonNull
    private final LinearLayout equDivContainer;
    @NonNull
    private final LinearLayout secTipsContainer;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener listenerTab1;
    @Nullable
    private final android.view.View.OnClickListener listenerTab0;
    @Nullable
    private final android.view.View.OnClickListener listenerTab3;
    @Nullable
    private final android.view.View.OnClickListener listenerTab2;
    /**
     * One bit per input: 0x1 empty, 0x2 titleLayout, 0x4 viewModel, 0x8 weekCalendar, 0x10
     * selectIndex, 0x20 selectDayStr, 0x40 emptyState, 0x80 through 0x800 the view model's list
     * properties, and 0x1000 a full rebind. The constructor's call to invalidateAll replaces the
     * starting value with 0x1000.
     */
    private long mDirtyFlags = -1L;

    public InvestmentCalendarActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and returns the fifteen-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private InvestmentCalendarActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields match the ids 0 to 6 handled in onFieldChange; the slots passed here
        // become the public fields of the base class.
        super(bindingComponent, root, 7
            , (EmptyLayoutBinding) bindings[14]
            , (Button) bindings[2]
            , (CommonTitleBinding) bindings[12]
            , (WeekCalendarBinding) bindings[13]
            );
        // The tags were needed only to map the views, so each mapped view's tag is cleared once it
        // has been taken from the array.
        this.tabButton0.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectDayText = (TextView) bindings[1];
        this.selectDayText.setTag(null);
        this.equShareContainer = (LinearLayout) bindings[10];
        this.equShareContainer.setTag(null);
        this.equSpoContainer = (LinearLayout) bindings[11];
        this.equSpoContainer.setTag(null);
        this.tabButton1 = (Button) bindings[3];
        this.tabButton1.setTag(null);
        this.tabButton2 = (Button) bindings[4];
        this.tabButton2.setTag(null);
        this.tabButton3 = (Button) bindings[5];
        this.tabButton3.setTag(null);
        this.listTitlesContainer = (LinearLayout) bindings[6];
        this.listTitlesContainer.setTag(null);
        this.frameContainer = (FrameLayout) bindings[7];
        this.frameContainer.setTag(null);
        this.equDivContainer = (LinearLayout) bindings[8];
        this.equDivContainer.setTag(null);
        this.secTipsContainer = (LinearLayout) bindings[9];
        this.secTipsContainer.setTag(null);
        // Associates the root with this binding so that DataBindingUtil can find the binding again
        // from the root view.
        setRootTag(root);
        // listeners
        this.listenerTab1 = new PositionClickListener(this, 2);
        this.listenerTab0 = new PositionClickListener(this, 1);
        this.listenerTab3 = new PositionClickListener(this, 4);
        this.listenerTab2 = new PositionClickListener(this, 3);
        // Marks everything dirty so that the first executeBindings fills every view and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 0x1000 alone is enough because every mask tested in
            // executeBindings includes that bit.
            mDirtyFlags = 0x1000L;
        }
        // Included bindings keep their own dirty state, so each one is invalidated separately.
        titleLayout.invalidateAll();
        weekCalendar.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding first and then each included binding; a pending change in any
            // one of them counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (weekCalendar.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 21 is the id this binding answers to, the same id that setViewModel passes to
        // notifyPropertyChanged; any other id is reported back as not set.
        if (21 == variableId) {
            setViewModel((InvestmentCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InvestmentCalendarViewModel viewModel) {
        // Moves observation for local field 2 to the new view model so that its property changes
        // reach onChangeViewModel; a null argument leaves that slot unobserved.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in every mask except the listener one, so the next executeBindings
            // rereads every value the view model supplies.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner as this one, so all four share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
        this.weekCalendar.setLifecycleOwner(lifecycleOwner);
        this.emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used when the object was registered; returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
        case 0 :
            return onChangeEmpty((android.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeTitleLayout((CommonTitleBinding) object, fieldId);
        case 2 :
            return onChangeViewModel((InvestmentCalendarViewModel) object, fieldId);
        case 3 :
            return onChangeWeekCalendar((WeekCalendarBinding) object, fieldId);
        case 4 :
            return onChangeSelectIndex((android.databinding.ObservableInt) object, fieldId);
        case 5 :
            return onChangeSelectDayStr((ObservableField<String>) object, fieldId);
        case 6 :
            return onChangeEmptyState((EmptyLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmpty(android.databinding.ObservableBoolean Empty, int fieldId) {
        // Only a whole-object change counts here, because an ObservableBoolean holds a single
        // value.
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(CommonTitleBinding TitleLayout, int fieldId) {
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(InvestmentCalendarViewModel ViewModel, int fieldId) {
        // A change to the whole view model marks 0x4, which rereads everything the view model
        // supplies.
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeekCalendar(WeekCalendarBinding WeekCalendar, int fieldId) {
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectIndex(android.databinding.ObservableInt SelectIndex, int fieldId) {
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectDayStr(ObservableField<String> SelectDayStr, int fieldId) {
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyState(EmptyLayoutBinding EmptyState, int fieldId) {
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local so that every step of this pass uses the same
        // instance, even if setViewModel runs meanwhile.
        InvestmentCalendarViewModel viewModel = this.viewModel;
        List viewModelLimitSale = null;
        List viewModelIssuance = null;
        ObservableInt selectIndex = null;
        List viewModelListTitles = null;
        ObservableField<String> selectDayStr = null;
        List viewModelDividedPayout = null;
        int emptyVisibility = 0;
        int equDivVisibility = 0;
        int secTipsVisibility = 0;
        int equShareVisibility = 0;
        int equSpoVisibility = 0;
        String selectDayStrGet = null;
        ObservableBoolean viewModelEmpty = null;
        Drawable tabButton0Background = null;
        Drawable tabButton1Background = null;
        Drawable tabButton2Background = null;
        Drawable tabButton3Background = null;
        ViewAction viewModelViewAction = null;
        List viewModelStopCard = null;

        if ((dirtyFlags & 0x1204L) != 0) {
            if (viewModel != null) {
                viewModelStopCard = viewModel.getStopCard();
            }
        }
        // 0x1005 means a full rebind, a new view model, or a change to the empty flag itself.
        if ((dirtyFlags & 0x1005L) != 0) {
            if (viewModel != null) {
                viewModelEmpty = viewModel.empty;
            }
            // Slot 0 is re-registered on each pass, so observation follows whichever
            // ObservableBoolean the current view model holds; with no view model it becomes
            // unobserved.
            updateRegistration(0, viewModelEmpty);

            boolean emptyGet = false;
            if (viewModelEmpty != null) {
                emptyGet = viewModelEmpty.get();
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                if (emptyGet) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // A missing view model or flag counts as false. For example, empty = true gives
            // VISIBLE, while false or null gives GONE.
            emptyVisibility = emptyGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            if (viewModel != null) {
                viewModelIssuance = viewModel.getIssuance();
            }
        }
        if ((dirtyFlags & 0x1084L) != 0) {
            if (viewModel != null) {
                viewModelListTitles = viewModel.getListTitles();
            }
        }
        // A full rebind, a new view model or a change to selectIndex recomputes all the tab state,
        // because every tab depends on the one index.
        if ((dirtyFlags & 0x1014L) != 0) {
            if (viewModel != null) {
                selectIndex = viewModel.selectIndex;
            }
            updateRegistration(4, selectIndex);

            // A null view model or field leaves the index at 0, so tab 0 shows as selected.
            int selectIndexGet = 0;
            if (selectIndex != null) {
                selectIndexGet = selectIndex.get();
            }
            boolean selectIndexIs0 = selectIndexGet == 0;
            boolean selectIndexIs3 = selectIndexGet == 3;
            boolean selectIndexIs1 = selectIndexGet == 1;
            boolean selectIndexIs2 = selectIndexGet == 2;
            if((dirtyFlags & 0x1014L) != 0) {
                if(selectIndexIs3) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x1014L) != 0) {
                if(selectIndexIs1) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x1014L) != 0) {
                if(selectIndexIs2) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x1014L) != 0) {
                if(selectIndexIs0) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
            }

            // Index 0 shows equDivContainer, 1 shows secTipsContainer, 2 shows equShareContainer
            // and 3 shows equSpoContainer. For example, index 2 gives button_select to tabButton2,
            // button_unselect to the other buttons, and VISIBLE only to equShareContainer. An
            // index outside 0 to 3 hides all four containers and unselects every button.
            equSpoVisibility = ((selectIndexIs3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            tabButton0Background = ((selectIndexIs0) ? (getDrawableFromResource(tabButton0, R.drawable.button_select)) : (getDrawableFromResource(tabButton0, R.drawable.button_unselect)));
            tabButton2Background = ((selectIndexIs2) ? (getDrawableFromResource(tabButton2, R.drawable.button_select)) : (getDrawableFromResource(tabButton2, R.drawable.button_unselect)));
            equShareVisibility = ((selectIndexIs2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            secTipsVisibility = ((selectIndexIs1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            tabButton1Background = ((selectIndexIs1) ? (getDrawableFromResource(tabButton1, R.drawable.button_select)) : (getDrawableFromResource(tabButton1, R.drawable.button_unselect)));
            equDivVisibility = ((selectIndexIs0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            tabButton3Background = ((selectIndexIs3) ? (getDrawableFromResource(tabButton3, R.drawable.button_select)) : (getDrawableFromResource(tabButton3, R.drawable.button_unselect)));
        }
        if ((dirtyFlags & 0x1024L) != 0) {
            if (viewModel != null) {
                selectDayStr = viewModel.selectDayStr;
            }
            // Slot 5 follows the current selectDayStr object; a null field leaves the text null.
            updateRegistration(5, selectDayStr);

            if (selectDayStr != null) {
                selectDayStrGet = selectDayStr.get();
            }
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            if (viewModel != null) {
                viewModelLimitSale = viewModel.getLimitSale();
            }
        }
        if ((dirtyFlags & 0x1104L) != 0) {
            if (viewModel != null) {
                viewModelDividedPayout = viewModel.getDividedPayout();
            }
        }
        // The view action goes to all four list containers, so it is read whenever any of their
        // bits (0x100 to 0x800), the view model bit or the full-rebind bit is set; getListTitles
        // does not need it.
        if ((dirtyFlags & 0x1f04L) != 0) {
                if (viewModel != null) {
                    viewModelViewAction = viewModel.mViewAction;
                }
        }
        if ((dirtyFlags & 0x1005L) != 0) {
                // Visibility is set on the included layout's root view, because emptyState is a
                // binding, not a view.
                this.emptyState.getRoot().setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0x1014L) != 0) {
            ViewBindingAdapter.setBackground(this.tabButton0, tabButton0Background);
            this.equShareContainer.setVisibility(equShareVisibility);
            this.equSpoContainer.setVisibility(equSpoVisibility);
            ViewBindingAdapter.setBackground(this.tabButton1, tabButton1Background);
            ViewBindingAdapter.setBackground(this.tabButton2, tabButton2Background);
            ViewBindingAdapter.setBackground(this.tabButton3, tabButton3Background);
            this.equDivContainer.setVisibility(equDivVisibility);
            this.secTipsContainer.setVisibility(secTipsVisibility);
        }
        // Listeners are attached only on a full rebind; they read the view model at click time, so
        // a new view model needs no reattachment.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.tabButton0.setOnClickListener(this.listenerTab0);
            this.tabButton1.setOnClickListener(this.listenerTab1);
            this.tabButton2.setOnClickListener(this.listenerTab2);
            this.tabButton3.setOnClickListener(this.listenerTab3);
        }
        if ((dirtyFlags & 0x1024L) != 0) {
            TextViewBindingAdapter.setText(this.selectDayText, selectDayStrGet);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            // Static helpers on the view model fill each container from its list. Each helper runs
            // only when its own property bit, the view model bit or the full-rebind bit is set,
            // and it receives null lists when no view model is set.
            InvestmentCalendarViewModel.setEquShareFloat(this.equShareContainer, viewModelLimitSale, viewModelViewAction);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            InvestmentCalendarViewModel.setEquspo(this.equSpoContainer, viewModelIssuance, viewModelViewAction);
        }
        if ((dirtyFlags & 0x1084L) != 0) {
                InvestmentCalendarViewModel.setListTitles(this.listTitlesContainer, viewModelListTitles);
        }
        if ((dirtyFlags & 0x1104L) != 0) {
            InvestmentCalendarViewModel.setEquDiv(this.equDivContainer, viewModelDividedPayout, viewModelViewAction);
        }
        if ((dirtyFlags & 0x1204L) != 0) {
            InvestmentCalendarViewModel.setSecTips(this.secTipsContainer, viewModelStopCard, viewModelViewAction);
        }
        // Included bindings are flushed after this layout's own views have been updated.
        executeBindingsOn(titleLayout);
        executeBindingsOn(weekCalendar);
        executeBindingsOn(emptyState);
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg0) {
        // localize variables for thread safety
        boolean viewModelNotNull = false;
        // The field is read once so that the null check and the call use the same view model; a
        // click with no view model does nothing.
        InvestmentCalendarViewModel viewModel = this.viewModel;
        switch(sourceId) {
            // Source id 1 is tab 0, so each case passes its id minus one as the position.
            case 1: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.handleButtonClick(0);
                }
                break;
            }
            case 2: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.handleButtonClick(1);
                }
                break;
            }
            case 3: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.handleButtonClick(2);
                }
                break;
            }
            case 4: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.handleButtonClick(3);
                }
                break;
            }
        }
    }
}
