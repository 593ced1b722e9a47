/*
 * Binds an EquityShareholdersViewModel to a shareholder screen with a two-button selector (title
 * and stockButtonView), three list containers filled through static helpers on the view model, and
 * visibility and text for several TextViews. Each watched observable maps to one bit of
 * mDirtyFlags through onFieldChange. requestRebind then leads to executeBindings, which copies and
 * clears those bits, reads only the view model parts whose bits are set and pushes the results to
 * the views. The view model comes in through setViewModel, or setVariable with id 30; until then
 * every read falls back to null, false or 0. Clicks on the two selector views return through
 * onItemClick and are forwarded to handleButtonClick with index 0 or 1.
 */
package com.jalvotec.dkwg.databinding;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.equityshareholders.EquityShareholdersViewModel;
import com.jalvotec.dkwg.listener.PositionClickListener;

import java.util.List;

/**
 * Implements PositionClickCallback so that the two PositionClickListener instances built in the
 * constructor can call onItemClick on this binding, each passing its own flag.
 */
public class EquityShareholdersBinding extends FragmentEquityShareholdersContentBinding
    implements PositionClickListener.PositionClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings fills an 11-slot array; the ids here put their views into slots 9 and 10, and
     * slots 0 to 8 come from views found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.holder_line, 9);
        sViewsWithIds.put(R.id.stock, 10);
    }
    /**
     * Bit layout: 0x1 view model replaced, 0x2 showTenStr, 0x4 isShareholdersEmpty, 0x8
     * selectIndex, 0x10 tenStr, 0x20, 0x40 and 0x80 view model fields 28, 11 and 10, and 0x100
     * full rebind. It starts at -1 (all bits), the constructor's invalidateAll narrows it to
     * 0x100, and every method reads or writes it under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout holderContainer;
    @NonNull
    private final LinearLayout holderLine;
    @NonNull
    private final LinearLayout shareholderList;
    @NonNull
    private final TextView tenStrView;
    @NonNull
    private final TextView stockButtonView;
    @NonNull
    private final LinearLayout tenHoldersContainer;
    @NonNull
    private final LinearLayout tenAlwaysContainer;
    @NonNull
    private final TextView tenTopView;
    // listeners
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;

    /**
     * Walks root once to collect the views into the 11-slot array that the private constructor
     * then takes apart by index.
     */
    public EquityShareholdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EquityShareholdersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 matches registration slots 0 to 4, which onFieldChange switches on; the
        // superclass also receives the views in slots 9, 4 and 10.
        super(bindingComponent, root, 5
            , (View) bindings[9]
            , (TextView) bindings[4]
            , (View) bindings[10]
            );
        // Each view's binding tag is cleared once the view has been taken from its slot, so the
        // mapping tags do not stay on the views.
        this.title.setTag(null);
        this.holderContainer = (LinearLayout) bindings[0];
        this.holderContainer.setTag(null);
        this.holderLine = (LinearLayout) bindings[1];
        this.holderLine.setTag(null);
        this.shareholderList = (LinearLayout) bindings[2];
        this.shareholderList.setTag(null);
        this.tenStrView = (TextView) bindings[3];
        this.tenStrView.setTag(null);
        this.stockButtonView = (TextView) bindings[5];
        this.stockButtonView.setTag(null);
        this.tenHoldersContainer = (LinearLayout) bindings[6];
        this.tenHoldersContainer.setTag(null);
        this.tenAlwaysContainer = (LinearLayout) bindings[7];
        this.tenAlwaysContainer.setTag(null);
        this.tenTopView = (TextView) bindings[8];
        this.tenTopView.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the root.
        setRootTag(root);
        // listeners
        this.firstClickListener = new PositionClickListener(this, 1);
        // Flag 1 goes with title and flag 2 with stockButtonView, and onItemClick switches on
        // these values. The listeners hold no view model, so a later setViewModel call does not
        // need new ones.
        this.secondClickListener = new PositionClickListener(this, 2);
        // Sets 0x100 so the first executeBindings pass reads every view model part and attaches
        // both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because every read and write mask in
                // executeBindings includes 0x100.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x100 from invalidateAll, means an executeBindings pass is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30 is the id of the view model variable
        if (30 == variableId) {
            // A non-null value of another type fails this cast with a ClassCastException.
            setViewModel((EquityShareholdersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EquityShareholdersViewModel ViewModel) {
        // Slot 0 watches property changes on the view model object itself; case 0 of onFieldChange
        // handles them.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every read mask, so a new view model refreshes all derived values
            // and re-registers all four nested observables on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the view model and 1 to 4
        // for the observables registered in executeBindings. A true return means a dirty bit was
        // set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EquityShareholdersViewModel) object, fieldId);
            case 1 :
                return onChangeShowTenStr((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsShareholdersEmpty((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeSelectIndex((ObservableInt) object, fieldId);
            case 4 :
                return onChangeTenStr((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(EquityShareholdersViewModel ViewModel, int fieldId) {
        // A BR._all notification means the whole view model changed, and it is handled the same
        // way as replacing the view model (bit 0x1).
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // the remaining field ids mark the stock holder changes, ten top and ten top always lists
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Any other field id is ignored and causes no rebind.
        return false;
    }
    private boolean onChangeShowTenStr(ObservableBoolean ShowTenStr, int fieldId) {
        // Only a BR._all notification marks bit 0x2; the other single-observable handlers below
        // follow the same rule for bits 0x4, 0x8 and 0x10.
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsShareholdersEmpty(ObservableBoolean IsShareholdersEmpty, int fieldId) {
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectIndex(ObservableInt SelectIndex, int fieldId) {
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTenStr(ObservableField<String> TenStr, int fieldId) {
        if (fieldId == com.jalvotec.notes.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass works on a single view model
        // reference.
        EquityShareholdersViewModel viewModel = this.viewModel;
        // These defaults remain whenever the view model or one of its observables is null: lists
        // stay null, booleans false and the index 0.
        List viewModelTenTopAlways = null;
        ObservableBoolean viewModelShowTenStr = null;
        boolean showTenStrGet = false;
        int tenTopViewVisibility = 0;
        List viewModelShareholderChanges = null;
        ObservableBoolean viewModelIsShareholdersEmpty = null;
        boolean isShareholdersEmptyGet = false;
        int tenStrViewVisibility = 0;
        int holderLineVisibility = 0;
        ObservableInt viewModelSelectIndex = null;
        int selectIndexViewModelSelectIndexGet = 0;
        boolean viewModelSelectIndexGetViewModelSelectIndexGetInt0 = false;
        boolean viewModelSelectIndexGetViewModelSelectIndexGetInt1 = false;
        int tenHoldersContainerVisibility = 0;
        Drawable titleDrawable = null;
        Drawable stockButtonViewDrawable = null;
        int tenAlwaysContainerVisibility = 0;
        ObservableField<String> viewModelTenStr = null;
        String viewModelTenStrGet = null;
        List viewModelTenTop = null;

        // 0x1ff covers the nine change bits. When none of them is set, nothing is read, and every
        // write block below is skipped as well, because each of their masks lies within these
        // bits.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 combines full rebind, field 10 and a new view model.
            if (((dirtyFlags & 0x181L)) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tenTopAlways
                        viewModelTenTopAlways = viewModel.getTenTopAlways();
                    }
            }
            if (((dirtyFlags & 0x103L)) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTenStr
                        viewModelShowTenStr = viewModel.showTenStr;
                    }
                    // Registering slot 1 on every matching pass keeps the listener on whatever
                    // showTenStr object the current view model holds.
                    updateRegistration(1, viewModelShowTenStr);


                    if (viewModelShowTenStr != null) {
                        // read viewModel.showTenStr.get()
                        showTenStrGet = viewModelShowTenStr.get();
                    }
                if((dirtyFlags & 0x103L) != 0) {
                    if(showTenStrGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read viewModel.showTenStr.get() ? View.VISIBLE : View.GONE
                    tenTopViewVisibility = ((showTenStrGet) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x121L)) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getStockHoldersChanges
                        viewModelShareholderChanges = viewModel.getStockHoldersChanges();
                    }
            }
            if (((dirtyFlags & 0x105L)) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShareholdersEmpty
                        viewModelIsShareholdersEmpty = viewModel.isShareholdersEmpty;
                    }
                    // Slot 2 follows the current isShareholdersEmpty object in the same way that
                    // slot 1 follows showTenStr.
                    updateRegistration(2, viewModelIsShareholdersEmpty);


                    if (viewModelIsShareholdersEmpty != null) {
                        // read viewModel.isShareholdersEmpty.get()
                        isShareholdersEmptyGet = viewModelIsShareholdersEmpty.get();
                    }
                if((dirtyFlags & 0x105L) != 0) {
                    if(isShareholdersEmptyGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // One boolean drives two views in opposite directions: true shows tenStrView
                    // and hides holderLine, and false does the reverse.
                    tenStrViewVisibility = ((isShareholdersEmptyGet) ? (View.VISIBLE) : (View.GONE));
                    holderLineVisibility = ((isShareholdersEmptyGet) ? (View.GONE) : (View.VISIBLE));
            }
            if (((dirtyFlags & 0x109L)) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectIndex
                        viewModelSelectIndex = viewModel.selectIndex;
                    }
                    // Slot 3 follows the current selectIndex object.
                    updateRegistration(3, viewModelSelectIndex);


                    if (viewModelSelectIndex != null) {
                        // read viewModel.selectIndex.get()
                        selectIndexViewModelSelectIndexGet = viewModelSelectIndex.get();
                    }


                    // Example: index 1 makes Int0 false and Int1 true, so tenHoldersContainer
                    // becomes GONE, tenAlwaysContainer becomes VISIBLE, and only stockButtonView
                    // gets the select drawable. An index of 2 hides both containers and gives both
                    // views the unselect drawable. With a null view model the index stays 0, so
                    // the first state is shown.
                    viewModelSelectIndexGetViewModelSelectIndexGetInt0 = (selectIndexViewModelSelectIndexGet) == (0);
                    viewModelSelectIndexGetViewModelSelectIndexGetInt1 = (selectIndexViewModelSelectIndexGet) == (1);
                if((dirtyFlags & 0x109L) != 0) {
                    if(viewModelSelectIndexGetViewModelSelectIndexGetInt0) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x109L) != 0) {
                    if(viewModelSelectIndexGetViewModelSelectIndexGetInt1) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // read (viewModel.selectIndex.get()) == (0) ? View.VISIBLE : View.GONE
                    tenHoldersContainerVisibility = ((viewModelSelectIndexGetViewModelSelectIndexGetInt0) ? (View.VISIBLE) : (View.GONE));
                    // Drawables are loaded in this pass only when 0x109 matches, and only for the
                    // outcome that applies.
                    titleDrawable = ((viewModelSelectIndexGetViewModelSelectIndexGetInt0) ? (getDrawableFromResource(this.title, R.drawable.button_select_stock_holder)) : (getDrawableFromResource(this.title, R.drawable.button_unselect_stock_holder)));
                    stockButtonViewDrawable = ((viewModelSelectIndexGetViewModelSelectIndexGetInt1) ? (getDrawableFromResource(this.stockButtonView, R.drawable.button_select_stock_holder)) : (getDrawableFromResource(this.stockButtonView, R.drawable.button_unselect_stock_holder)));
                    // read (viewModel.selectIndex.get()) == (1) ? View.VISIBLE : View.GONE
                    tenAlwaysContainerVisibility = ((viewModelSelectIndexGetViewModelSelectIndexGetInt1) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x111L)) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tenStr
                        viewModelTenStr = viewModel.tenStr;
                    }
                    // Slot 4 follows the current tenStr object, and case 4 of onFieldChange casts
                    // it back to ObservableField<String>.
                    updateRegistration(4, viewModelTenStr);


                    if (viewModelTenStr != null) {
                        // read viewModel.tenStr.get()
                        viewModelTenStrGet = viewModelTenStr.get();
                    }
            }
            if (((dirtyFlags & 0x141L)) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tenTop
                        viewModelTenTop = viewModel.getTenTop();
                    }
            }
        }

        // This block uses the same 0x109 mask as the read block, so every value written here was
        // computed in this pass.
        if ((dirtyFlags & 0x109L) != 0) {

            ViewBindingAdapter.setBackground(this.title, titleDrawable);
            EquityShareholdersViewModel.setButtonColor(this.title, viewModelSelectIndexGetViewModelSelectIndexGetInt0);
            ViewBindingAdapter.setBackground(this.stockButtonView, stockButtonViewDrawable);
            EquityShareholdersViewModel.setButtonColor(this.stockButtonView, viewModelSelectIndexGetViewModelSelectIndexGetInt1);
            this.tenHoldersContainer.setVisibility(tenHoldersContainerVisibility);
            this.tenAlwaysContainer.setVisibility(tenAlwaysContainerVisibility);
        }
        // Only the 0x100 bit attaches the listeners, so they are set on the first pass after
        // invalidateAll and not again on each selection change.
        if ((dirtyFlags & 0x100L) != 0) {

            // listeners
            this.title.setOnClickListener(firstClickListener);
            this.stockButtonView.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            this.holderLine.setVisibility(holderLineVisibility);
            this.tenStrView.setVisibility(tenStrViewVisibility);
        }
        // When the view model is null, null is passed here as the list.
        if ((dirtyFlags & 0x121L) != 0) {

            EquityShareholdersViewModel.setShareholderList(this.shareholderList, viewModelShareholderChanges);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            EquityShareholdersViewModel.setTenHolders(this.tenHoldersContainer, viewModelTenTop);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            EquityShareholdersViewModel.setTenAlawaysHolders(this.tenAlwaysContainer, viewModelTenTopAlways);
        }
        // tenTopView's visibility (0x103) and text (0x111) use separate masks, so a tenStr change
        // rewrites the text without touching visibility.
        if ((dirtyFlags & 0x103L) != 0) {

            this.tenTopView.setVisibility(tenTopViewVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.tenTopView, viewModelTenStrGet);
        }
    }
    // Listener Stub Implementations
    public final void onItemClick(int flag, View view){
        // Flag 1 (title) maps to button index 0 and flag 2 (stockButtonView) maps to index 1.
        // Clicks that arrive before a view model is set, or with any other flag, do nothing.
        switch(flag){
            case 1: {
                    EquityShareholdersViewModel viewModel = this.viewModel;
                    boolean viewModelNotNull = false;
                    // viewModel != null
                    viewModelNotNull = (viewModel) != (null);
                if(viewModelNotNull) {

                    viewModel.handleButtonClick(0);
                }
                break;
            }
            case 2: {
                    EquityShareholdersViewModel viewModel = this.viewModel;
                    boolean viewModelNotNull = false;
                    // viewModel != null
                    viewModelNotNull = (viewModel) != (null);
                if(viewModelNotNull) {

                    viewModel.handleButtonClick(1);
                }
                break;
            }
        }
    }
}
