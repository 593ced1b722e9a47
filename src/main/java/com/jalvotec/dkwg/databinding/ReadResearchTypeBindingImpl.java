/*
 * Binds a ReadResearchViewModel to a layout with three clickable type rows and a strip of hot
 * types, refreshing only the views whose inputs changed. The view model and eleven of its
 * observable fields are registered under local ids 0 to 11. When one of them fires, onFieldChange
 * sets its bit in mDirtyFlags and a rebind is requested. executeBindings then takes and clears
 * those bits, reads the matching values, works out extra bits for the icon choice, and writes
 * text, colors, drawables and visibility. Clicks on the three type rows come back through
 * onItemClick, which passes the row number to the view model's selectType.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.research.ReadResearchViewModel;
import com.jalvotec.dkwg.activity.research.ResearchChildInterface;
import com.jalvotec.dkwg.listener.PositionClickListener;
import com.app.view.EndHorizontalScrollView;

import java.util.ArrayList;

/**
 * In mDirtyFlags, bits 0x1 to 0x800 follow local field ids 0 to 11 (for example 0x80 is
 * mWhichTypeSelect, id 7). Bit 0x2000 marks a change of view model property 29, and 0x4000 marks a
 * full invalidation. Higher bits are only set inside executeBindings, on its local copy, to record
 * which branch each icon took.
 */
public class ReadResearchTypeBindingImpl extends ReadResearchBinding implements PositionClickListener.PositionClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // These four views are located by resource id and placed at fixed slots 13 to 16 of the
        // 17-slot bindings array. They are handed to the superclass, but executeBindings never
        // touches them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_parent, 13);
        sViewsWithIds.put(R.id.type_parent, 14);
        sViewsWithIds.put(R.id.pull_refresh_list, 15);
        sViewsWithIds.put(R.id.alpha_bg, 16);
    }

    // views
    @NonNull
    private final LinearLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener3;
    /**
     * There is one listener per type row, each carrying its row number (1, 2 or 3), so the shared
     * onItemClick can tell the rows apart. They are attached in executeBindings only on a full
     * invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;
    // State variable
    private long mDirtyFlags = -1L;

    /**
     * Walks the inflated root once, collecting the 17 bound views into an array by tag or by the
     * ids in sViewsWithIds, then delegates to the private constructor.
     */
    public ReadResearchTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ReadResearchTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observables this binding can watch, matching the local ids 0 to 11
        // handled in onFieldChange. The casts decide which array slot backs each superclass field,
        // so reordering these arguments would hand the wrong view to a field.
        super(bindingComponent, root, 12
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[12]
            , (EndHorizontalScrollView) bindings[11]
            , (RelativeLayout) bindings[13]
            , (PullToRefreshListView2) bindings[15]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[7]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[10]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[14]
            );
        // Mapped views no longer need the tags mapBindings used to find them, so those tags are
        // cleared here. The four views located by id keep theirs.
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.horizontalScrollView.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.layoutThree.setTag(null);
        this.imageViewTwo.setTag(null);
        this.titleText.setTag(null);
        this.layoutFour.setTag(null);
        this.imageViewThree.setTag(null);
        this.contentText.setTag(null);
        this.layoutFive.setTag(null);
        this.imageViewFour.setTag(null);
        this.footerText.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view returns
        // this instance.
        setRootTag(root);
        // listeners
        mClickListener3 = new PositionClickListener(this, 3);
        // When executeBindings attaches them, position 1 goes to layoutThree, 2 to layoutFour and
        // 3 to layoutFive.
        mClickListener1 = new PositionClickListener(this, 1);
        mClickListener2 = new PositionClickListener(this, 2);
        // Called last so that everything the first bind uses, including the three listeners, is
        // already set.
        invalidateAll();
    }

    /**
     * Assigns 0x4000 rather than ORing it, which also replaces the -1 start value. That bit is in
     * every mask that reads a view-model value, so on its own it forces every value to be re-read
     * and every view rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit, including the initial -1 or a pending full invalidation,
     * has not yet been consumed by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 30 sets the view model and id 34 sets the child interface; any other id returns false. A
     * null variable passes the cast, while an object of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((ReadResearchViewModel) variable);
        }
        else if (34 == variableId) {
            setChildInterface((ResearchChildInterface) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new view model under local id 1 so its property changes reach
     * onChangeViewModel. It then marks 0x2, which every view-model mask contains, notifies
     * listeners of property 30 and requests a rebind. With null, the next bind falls back to
     * defaults: null text, color 0, closed-dialog icons and a GONE strip.
     */
    @Override
    public void setViewModel(@Nullable ReadResearchViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Only stores the reference: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads it.
     */
    @Override
    public void setChildInterface(@Nullable ResearchChildInterface childInterface) {
        this.childInterface = childInterface;
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot given to
     * updateRegistration and selects the handler that turns the change into a dirty bit. A true
     * result leads the base class to request a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTypeTwoIconStatus((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((ReadResearchViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelTypeThree((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelTypeOneIconStatus((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelTypeTwoColor((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelShowHotType((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelTypeOneColor((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelWhichTypeSelect((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelTypeOne((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelTypeTwo((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelTypeThreeIconStatus((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelTypeThreeColor((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each single-field handler below follows the same rule: only a BR._all notification marks its
     * bit (here 0x1 for local id 0), and any other field id is ignored.
     */
    private boolean onChangeViewModelTypeTwoIconStatus(ObservableBoolean ViewModelTypeTwoIconStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A BR._all notification marks 0x2 and so refreshes everything read from the view model.
     * Property id 29 instead marks 0x2000, which only the hot-types mask 0x6002 tests among the
     * inner checks, so that change rebuilds the hot-type strip alone.
     */
    private boolean onChangeViewModel(ReadResearchViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeThree(ObservableField<String> ViewModelTypeThree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeOneIconStatus(ObservableBoolean ViewModelTypeOneIconStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeTwoColor(ObservableInt ViewModelTypeTwoColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowHotType(ObservableBoolean ViewModelShowHotType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeOneColor(ObservableInt ViewModelTypeOneColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWhichTypeSelect(ObservableInt ViewModelWhichTypeSelect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeOne(ObservableField<String> ViewModelTypeOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeTwo(ObservableField<String> ViewModelTypeTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeThreeIconStatus(ObservableBoolean ViewModelTypeThreeIconStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeThreeColor(ObservableInt ViewModelTypeThreeColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages: read each value whose mask meets a dirty bit, pick the icon drawables
     * from those values, then write only the views whose masks are dirty. Each mask joins the
     * value's own bit with 0x2 (view model replaced) and 0x4000 (full invalidation). For example,
     * mTypeOne uses 0x4102 = 0x4000 | 0x100 | 0x2.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReadResearchViewModel viewModel = this.viewModel;
        boolean viewModelTypeTwoIconStatusGet = false;
        boolean viewModelTypeOneIconStatusGet = false;
        int viewModelShowHotTypeVisibility = 0;
        int viewModelTypeOneColor = 0;
        String viewModelTypeOne = null;
        String viewModelTypeTwo = null;
        ArrayList viewModelHotTypes = null;
        boolean viewModelTypeThreeIconStatusGet = false;
        int viewModelTypeThreeColor = 0;
        String viewModelTypeThree = null;
        int viewModelTypeTwoColor = 0;
        // 0x6fff covers every source bit; if none is set, all reads are skipped and the locals
        // keep their defaults.
        if ((dirtyFlags & 0x6fffL) != 0) {
            // 0x4083 includes 0x80 because this row's icon depends on mWhichTypeSelect as well as
            // on its status, so a selection change re-reads the status and re-derives the icon.
            if ((dirtyFlags & 0x4083L) != 0) {
                // read viewModel.mTypeTwoIconStatus
                ObservableBoolean viewModelTypeTwoIconStatus = null;
                if (viewModel != null) {
                    viewModelTypeTwoIconStatus = viewModel.mTypeTwoIconStatus;
                }
                // Moves the listener in slot 0 to the field the view model now holds, or drops it
                // when the view model or field is null, so later toggles of that field reach
                // onFieldChange.
                updateRegistration(0, viewModelTypeTwoIconStatus);
                if (viewModelTypeTwoIconStatus != null) {
                    viewModelTypeTwoIconStatusGet = viewModelTypeTwoIconStatus.get();
                }
                // Records which icon this row needs: true sets 0x100000 (arrow) and false sets
                // 0x80000 (dialog). Only the matching drawable is loaded further down.
                if (viewModelTypeTwoIconStatusGet) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x4006L) != 0) {
                // read viewModel.mTypeThree
                ObservableField<String> viewModelTypeThreeField = null;
                if (viewModel != null) {
                    viewModelTypeThreeField = viewModel.mTypeThree;
                }
                updateRegistration(2, viewModelTypeThreeField);
                if (viewModelTypeThreeField != null) {
                    viewModelTypeThree = viewModelTypeThreeField.get();
                }
            }
            if ((dirtyFlags & 0x408aL) != 0) {
                // read viewModel.mTypeOneIconStatus
                ObservableBoolean viewModelTypeOneIconStatus = null;
                if (viewModel != null) {
                    viewModelTypeOneIconStatus = viewModel.mTypeOneIconStatus;
                }
                updateRegistration(3, viewModelTypeOneIconStatus);
                if (viewModelTypeOneIconStatus != null) {
                    viewModelTypeOneIconStatusGet = viewModelTypeOneIconStatus.get();
                }
                if (viewModelTypeOneIconStatusGet) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x4012L) != 0) {
                // read viewModel.mTypeTwoColor
                ObservableInt viewModelTypeTwoColorField = null;
                if (viewModel != null) {
                    viewModelTypeTwoColorField = viewModel.mTypeTwoColor;
                }
                updateRegistration(4, viewModelTypeTwoColorField);
                if (viewModelTypeTwoColorField != null) {
                    viewModelTypeTwoColor = viewModelTypeTwoColorField.get();
                }
            }
            if ((dirtyFlags & 0x4022L) != 0) {
                // read viewModel.showHotType ? View.VISIBLE : View.GONE
                ObservableBoolean viewModelShowHotType = null;
                if (viewModel != null) {
                    viewModelShowHotType = viewModel.showHotType;
                }
                updateRegistration(5, viewModelShowHotType);
                boolean viewModelShowHotTypeGet = false;
                if (viewModelShowHotType != null) {
                    viewModelShowHotTypeGet = viewModelShowHotType.get();
                }
                if (viewModelShowHotTypeGet) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
                // A false or missing flag gives GONE, which also removes the strip from layout
                // rather than leaving an empty gap.
                viewModelShowHotTypeVisibility = viewModelShowHotTypeGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4042L) != 0) {
                // read viewModel.mTypeOneColor
                ObservableInt viewModelTypeOneColorField = null;
                if (viewModel != null) {
                    viewModelTypeOneColorField = viewModel.mTypeOneColor;
                }
                updateRegistration(6, viewModelTypeOneColorField);
                if (viewModelTypeOneColorField != null) {
                    viewModelTypeOneColor = viewModelTypeOneColorField.get();
                }
            }
            if ((dirtyFlags & 0x4102L) != 0) {
                // read viewModel.mTypeOne
                ObservableField<String> viewModelTypeOneField = null;
                if (viewModel != null) {
                    viewModelTypeOneField = viewModel.mTypeOne;
                }
                updateRegistration(8, viewModelTypeOneField);
                if (viewModelTypeOneField != null) {
                    viewModelTypeOne = viewModelTypeOneField.get();
                }
            }
            if ((dirtyFlags & 0x4202L) != 0) {
                // read viewModel.mTypeTwo
                ObservableField<String> viewModelTypeTwoField = null;
                if (viewModel != null) {
                    viewModelTypeTwoField = viewModel.mTypeTwo;
                }
                updateRegistration(9, viewModelTypeTwoField);
                if (viewModelTypeTwoField != null) {
                    viewModelTypeTwo = viewModelTypeTwoField.get();
                }
            }
            // read viewModel.hotTypes
            viewModelHotTypes = (dirtyFlags & 0x6002L) != 0 && viewModel != null ? viewModel.getHotTypes() : null;
            if ((dirtyFlags & 0x4482L) != 0) {
                // read viewModel.mTypeThreeIconStatus
                ObservableBoolean viewModelTypeThreeIconStatus = null;
                if (viewModel != null) {
                    viewModelTypeThreeIconStatus = viewModel.mTypeThreeIconStatus;
                }
                updateRegistration(10, viewModelTypeThreeIconStatus);
                if (viewModelTypeThreeIconStatus != null) {
                    viewModelTypeThreeIconStatusGet = viewModelTypeThreeIconStatus.get();
                }
                if (viewModelTypeThreeIconStatusGet) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x4802L) != 0) {
                // read viewModel.mTypeThreeColor
                ObservableInt viewModelTypeThreeColorField = null;
                if (viewModel != null) {
                    viewModelTypeThreeColorField = viewModel.mTypeThreeColor;
                }
                updateRegistration(11, viewModelTypeThreeColorField);
                if (viewModelTypeThreeColorField != null) {
                    viewModelTypeThreeColor = viewModelTypeThreeColorField.get();
                }
            }
        }
        Drawable typeThreeDialogDrawable = null;
        Drawable typeThreeArrowDrawable = null;
        Drawable typeTwoArrowDrawable = null;
        Drawable typeTwoDialogDrawable = null;
        Drawable typeOneDialogDrawable = null;
        Drawable typeOneArrowDrawable = null;
        // the icons depend on which type is selected
        if ((dirtyFlags & 0x1f8000L) != 0) {
            ObservableInt viewModelWhichTypeSelect = null;
            if (viewModel != null) {
                viewModelWhichTypeSelect = viewModel.mWhichTypeSelect;
            }
            // mWhichTypeSelect is registered only in this block. Because its bit 0x80 is in all
            // three icon-status masks, a selection change sets a branch bit and re-enters this
            // block.
            updateRegistration(7, viewModelWhichTypeSelect);
            int viewModelWhichTypeSelectGet = 0;
            if (viewModelWhichTypeSelect != null) {
                viewModelWhichTypeSelectGet = viewModelWhichTypeSelect.get();
            }
            // Row three compares the selection with 3, row two with 2 and row one with 1. A
            // missing view model or field reads as 0, which matches none of them.
            if ((dirtyFlags & 0x18000L) != 0) {
                // read viewModel.mWhichTypeSelect == 3
                boolean viewModelWhichTypeSelectInt3 = viewModelWhichTypeSelectGet == 3;
                if ((dirtyFlags & 0x8000L) != 0) {
                    if (viewModelWhichTypeSelectInt3) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    if (viewModelWhichTypeSelectInt3) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    // Row three's drawables are loaded through imageViewFour, the view that shows
                    // them.
                    typeThreeDialogDrawable = viewModelWhichTypeSelectInt3 ? getDrawableFromResource(imageViewFour, R.drawable.research_dialog_open) : getDrawableFromResource(imageViewFour, R.drawable.research_dialog_close);
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    typeThreeArrowDrawable = viewModelWhichTypeSelectInt3 ? getDrawableFromResource(imageViewFour, R.drawable.red_square_up) : getDrawableFromResource(imageViewFour, R.drawable.red_square_down);
                }
            }
            if ((dirtyFlags & 0x180000L) != 0) {
                // read viewModel.mWhichTypeSelect == 2
                boolean viewModelWhichTypeSelectInt2 = viewModelWhichTypeSelectGet == 2;
                if ((dirtyFlags & 0x100000L) != 0) {
                    if (viewModelWhichTypeSelectInt2) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    if (viewModelWhichTypeSelectInt2) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    typeTwoArrowDrawable = viewModelWhichTypeSelectInt2 ? getDrawableFromResource(imageViewThree, R.drawable.red_square_up) : getDrawableFromResource(imageViewThree, R.drawable.red_square_down);
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    typeTwoDialogDrawable = viewModelWhichTypeSelectInt2 ? getDrawableFromResource(imageViewThree, R.drawable.research_dialog_open) : getDrawableFromResource(imageViewThree, R.drawable.research_dialog_close);
                }
            }
            if ((dirtyFlags & 0x60000L) != 0) {
                // read viewModel.mWhichTypeSelect == 1
                boolean viewModelWhichTypeSelectInt1 = viewModelWhichTypeSelectGet == 1;
                if ((dirtyFlags & 0x20000L) != 0) {
                    if (viewModelWhichTypeSelectInt1) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    if (viewModelWhichTypeSelectInt1) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x20000L) != 0) {
                    typeOneDialogDrawable = viewModelWhichTypeSelectInt1 ? getDrawableFromResource(imageViewTwo, R.drawable.research_dialog_open) : getDrawableFromResource(imageViewTwo, R.drawable.research_dialog_close);
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    typeOneArrowDrawable = viewModelWhichTypeSelectInt1 ? getDrawableFromResource(imageViewTwo, R.drawable.red_square_up) : getDrawableFromResource(imageViewTwo, R.drawable.red_square_down);
                }
            }
        }
        // Each image gets the arrow when its status is true and the dialog icon otherwise, using
        // the open or up form only when its row is the selected one. Trace for row one: status
        // true sets 0x40000, and selection 1 gives red_square_up on imageViewTwo; with selection 2
        // it gives red_square_down. The null branch is never applied, because the setter below
        // tests the same mask.
        Drawable imageViewFourDrawable = (dirtyFlags & 0x4482L) != 0 ? (viewModelTypeThreeIconStatusGet ? typeThreeArrowDrawable : typeThreeDialogDrawable) : null;
        Drawable imageViewTwoDrawable = (dirtyFlags & 0x408aL) != 0 ? (viewModelTypeOneIconStatusGet ? typeOneArrowDrawable : typeOneDialogDrawable) : null;
        Drawable imageViewThreeDrawable = (dirtyFlags & 0x4083L) != 0 ? (viewModelTypeTwoIconStatusGet ? typeTwoArrowDrawable : typeTwoDialogDrawable) : null;

        // The hot-type container and its scroll view share a single visibility value.
        if ((dirtyFlags & 0x4022L) != 0) {
            this.layoutTwo.setVisibility(viewModelShowHotTypeVisibility);
            this.horizontalScrollView.setVisibility(viewModelShowHotTypeVisibility);
        }
        // Passes the container, the list from getHotTypes and the view model to a static helper on
        // ReadResearchViewModel. This runs on a replaced view model, property 29 or a full
        // invalidation, and the list is null when the view model is.
        if ((dirtyFlags & 0x6002L) != 0) {
            ReadResearchViewModel.setHotTypes(this.layoutTwo, viewModelHotTypes, viewModel);
        }
        // The listeners never change, so they are attached only on a full invalidation, which the
        // constructor triggers.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.layoutThree.setOnClickListener(mClickListener1);
            this.layoutFour.setOnClickListener(mClickListener2);
            this.layoutFive.setOnClickListener(mClickListener3);
        }
        if ((dirtyFlags & 0x408aL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewTwo, imageViewTwoDrawable);
        }
        if ((dirtyFlags & 0x4102L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTypeOne);
        }
        if ((dirtyFlags & 0x4042L) != 0) {
            // Text colors are color ints passed straight to setTextColor, not resource ids.
            this.titleText.setTextColor(viewModelTypeOneColor);
        }
        if ((dirtyFlags & 0x4083L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewThree, imageViewThreeDrawable);
        }
        if ((dirtyFlags & 0x4202L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, viewModelTypeTwo);
        }
        if ((dirtyFlags & 0x4012L) != 0) {
            this.contentText.setTextColor(viewModelTypeTwoColor);
        }
        if ((dirtyFlags & 0x4482L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewFour, imageViewFourDrawable);
        }
        if ((dirtyFlags & 0x4006L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, viewModelTypeThree);
        }
        if ((dirtyFlags & 0x4802L) != 0) {
            this.footerText.setTextColor(viewModelTypeThreeColor);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View view) {
        // position is the number the firing PositionClickListener was built with, and it becomes
        // the second argument of selectType; other values do nothing.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.jalvotec.dkwg.activity.research.ReadResearchViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click while no view model is set is ignored.
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectType(view, 1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.jalvotec.dkwg.activity.research.ReadResearchViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectType(view, 2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.jalvotec.dkwg.activity.research.ReadResearchViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectType(view, 3);
                }
                break;
            }
        }
    }
}
