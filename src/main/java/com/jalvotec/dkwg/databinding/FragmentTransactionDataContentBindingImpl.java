/*
 * Implements the transaction data fragment binding: it caches the layout's views, observes the
 * TransactionViewModel and eight observable fields, and pushes their values into texts,
 * visibilities, a click listener and two custom views. Changes flow as dirty bits: setViewModel
 * and the onChange handlers OR bits into mDirtyFlags under the lock and request a rebind.
 * executeBindings later takes and clears those bits, re-reads only the values whose masks overlap
 * them, and applies those values. The slot indices passed to updateRegistration must match the
 * cases in onFieldChange, and bit 0x400 forces every branch to run.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.transacationData.TransactionViewModel;
import com.jalvotec.dkwg.entity.TransactionDataDetail;
import com.app.view.InstitutionSeatsViewNew;
import com.app.view.MarginTradingView;

import java.util.List;

public class FragmentTransactionDataContentBindingImpl extends FragmentTransactionDataContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only dragon_line and stock are found by id, into slots 10 and 11 of the bindings array;
        // the private constructor reads slots 0 to 9 as the other views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dragon_line, 10);
        sViewsWithIds.put(R.id.stock, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView dragonText;
    @NonNull
    private final TextView positionText;
    @NonNull
    private final InstitutionSeatsViewNew seatsView;
    @NonNull
    private final LinearLayout positionChartLayout;
    @NonNull
    private final TextView dragonInfoText;
    @NonNull
    private final TextView lsiText;
    @NonNull
    private final LinearLayout lsiChartLayout;
    @NonNull
    private final MarginTradingView marginView;
    @NonNull
    private final TextView lsiNotiText;
    // listeners
    private DragonClickListenerToDragonAndViewModelComLzkjDkwgActivityMarketTransacationDataTransactionViewModel mViewModelComLzkjDkwgActivityMarketTransacationDataTransactionViewModelToDragonAndroidViewView$OnClickListener;

    public FragmentTransactionDataContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 12 slots, one for each index from 0 to 11 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionDataContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, matching localFieldId 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (View) bindings[10]
            , (View) bindings[11]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each captured view has its tag cleared right after it is taken from the array.
        this.rootLayout.setTag(null);
        this.dragonText = (TextView) bindings[1];
        this.dragonText.setTag(null);
        this.positionText = (TextView) bindings[2];
        this.positionText.setTag(null);
        this.seatsView = (InstitutionSeatsViewNew) bindings[3];
        this.seatsView.setTag(null);
        this.positionChartLayout = (LinearLayout) bindings[4];
        this.positionChartLayout.setTag(null);
        this.dragonInfoText = (TextView) bindings[5];
        this.dragonInfoText.setTag(null);
        this.lsiText = (TextView) bindings[6];
        this.lsiText.setTag(null);
        this.lsiChartLayout = (LinearLayout) bindings[7];
        this.lsiChartLayout.setTag(null);
        this.marginView = (MarginTradingView) bindings[8];
        this.marginView.setTag(null);
        this.lsiNotiText = (TextView) bindings[9];
        this.lsiNotiText.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings sees bit 0x400 and fills every view, even before
        // any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400 alone is part of every mask in executeBindings,
                // so other pending bits would add nothing.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x400 left by invalidateAll, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30 is the id setViewModel passes to notifyPropertyChanged; any other id returns false,
        // so the caller can tell this layout has no such variable.
        if (30 == variableId) {
            setViewModel((TransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TransactionViewModel ViewModel) {
        // Slot 1 observes the view model itself, so its property notifications arrive in
        // onFieldChange case 1; registration happens before the field is stored.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every per-field mask in executeBindings, so a new view model
            // re-reads all its fields and re-registers each observable slot.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 1 is the view model, and 0 and 2
        // to 7 are its observables registered in executeBindings. Each handler returns true only
        // when it marked something dirty; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasDragon((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((TransactionViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelDragonInfo((ObservableField<Spanned>) object, fieldId);
            case 3 :
                return onChangeViewModelShowpostionchart((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelPosition((ObservableField<Spanned>) object, fieldId);
            case 5 :
                return onChangeViewModelLsinoti((ObservableField<Spanned>) object, fieldId);
            case 6 :
                return onChangeViewModelShowlsichart((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelLsi((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasDragon(ObservableBoolean ViewModelHasDragon, int fieldId) {
        // Only a whole-object change (BR._all) is tracked for these observables; any other fieldId
        // is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TransactionViewModel ViewModel, int fieldId) {
        // A full change marks 0x2, which re-reads every field as a new model would. The two named
        // properties set narrower bits: 0x100 matches only the seat mask 0x502, and 0x200 matches
        // only the margin mask 0x602.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // seat property
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // margintrading property
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDragonInfo(ObservableField<Spanned> ViewModelDragonInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowpostionchart(ObservableBoolean ViewModelShowpostionchart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPosition(ObservableField<Spanned> ViewModelPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLsinoti(ObservableField<Spanned> ViewModelLsinoti, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowlsichart(ObservableBoolean ViewModelShowlsichart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLsi(ObservableField<String> ViewModelLsi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears them inside one lock. A change that lands while
            // views are being updated then sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model. When it is null, every
        // observable stays null, booleans stay false, and texts are set to null.
        TransactionViewModel viewModel = this.viewModel;
        List<TransactionDataDetail.RankListChart> viewModelSeat = null;
        List viewModelMargintrading = null;
        int viewModelHasDragonVisibleGone = 0;
        ObservableBoolean viewModelHasDragon = null;
        int viewModelShowpostionchartVisibleGone = 0;
        Spanned viewModelDragonInfoGet = null;
        String viewModelLsiGet = null;
        Spanned viewModelPositionGet = null;
        boolean viewModelHasDragonGet = false;
        int viewModelShowlsichartVisibleGone = 0;
        int viewModelShowlsichartGoneVisible = 0;
        boolean viewModelShowpostionchartGet = false;
        boolean viewModelShowlsichartGet = false;
        ObservableField<Spanned> viewModelDragonInfo = null;
        ObservableField<String> viewModelLsi = null;
        ObservableField<Spanned> viewModelLsinoti = null;
        Spanned viewModelLsinotiGet = null;
        ObservableBoolean viewModelShowlsichart = null;
        DragonClickListenerToDragonAndViewModelComLzkjDkwgActivityMarketTransacationDataTransactionViewModel viewModelToDragonAndroidViewViewOnClickListener = null;
        ObservableField<Spanned> viewModelPosition = null;
        ObservableBoolean viewModelShowpostionchart = null;

        // 0x7ff covers bits 0x1 to 0x400. Each inner mask is 0x400 | 0x2 | that field's own bit;
        // for example, 0x403 means rebind all, new view model, or hasDragon changed.
        if ((dirtyFlags & 0x7ffL) != 0) {

            if ((dirtyFlags & 0x403L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasDragon
                    viewModelHasDragon = viewModel.hasDragon;
                }
                // Re-points slot 0 at the current hasDragon, so an observable swapped in by a new
                // model is the one followed from now on.
                updateRegistration(0, viewModelHasDragon);

                if (viewModelHasDragon != null) {
                    // read viewModel.hasDragon.get()
                    viewModelHasDragonGet = viewModelHasDragon.get();
                }
                // With a null model or a null observable the flag stays false, so dragonText ends
                // up GONE; only true gives VISIBLE.
                if (viewModelHasDragonGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }

                // read viewModel.hasDragon.get() ? View.VISIBLE : View.GONE
                viewModelHasDragonVisibleGone = ((viewModelHasDragonGet) ? (View.VISIBLE) : (View.GONE));
            }
            // margintrading comes from a plain getter, not an observable. It is re-read only for
            // bit 0x200 from the model's property notification, for a new model, or for a full
            // rebind.
            if ((dirtyFlags & 0x602L) != 0) {

                if (viewModel != null) {
                    // read viewModel.margintrading
                    viewModelMargintrading = viewModel.getMargintrading();
                }
            }
            // dragonInfo, position and lsinoti each have their own slot (2, 4 and 5), so a change
            // to one refreshes only its own text view.
            if ((dirtyFlags & 0x406L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dragonInfo
                    viewModelDragonInfo = viewModel.dragonInfo;
                }
                updateRegistration(2, viewModelDragonInfo);

                if (viewModelDragonInfo != null) {
                    // read viewModel.dragonInfo.get()
                    viewModelDragonInfoGet = viewModelDragonInfo.get();
                }
            }
            if ((dirtyFlags & 0x40aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showpostionchart
                    viewModelShowpostionchart = viewModel.showpostionchart;
                }
                updateRegistration(3, viewModelShowpostionchart);

                if (viewModelShowpostionchart != null) {
                    // read viewModel.showpostionchart.get()
                    viewModelShowpostionchartGet = viewModelShowpostionchart.get();
                }
                // One flag drives three views below: seatsView, positionChartLayout and
                // dragonInfoText all get this visibility.
                if (viewModelShowpostionchartGet) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }

                // read viewModel.showpostionchart.get() ? View.VISIBLE : View.GONE
                viewModelShowpostionchartVisibleGone = ((viewModelShowpostionchartGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x412L) != 0) {

                if (viewModel != null) {
                    // read viewModel.position
                    viewModelPosition = viewModel.position;
                }
                updateRegistration(4, viewModelPosition);

                if (viewModelPosition != null) {
                    // read viewModel.position.get()
                    viewModelPositionGet = viewModelPosition.get();
                }
            }
            if ((dirtyFlags & 0x422L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lsinoti
                    viewModelLsinoti = viewModel.lsinoti;
                }
                updateRegistration(5, viewModelLsinoti);

                if (viewModelLsinoti != null) {
                    // read viewModel.lsinoti.get()
                    viewModelLsinotiGet = viewModelLsinoti.get();
                }
            }
            if ((dirtyFlags & 0x442L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showlsichart
                    viewModelShowlsichart = viewModel.showlsichart;
                }
                updateRegistration(6, viewModelShowlsichart);

                if (viewModelShowlsichart != null) {
                    // read viewModel.showlsichart.get()
                    viewModelShowlsichartGet = viewModelShowlsichart.get();
                }
                // Two results come from one flag: when showlsichart is true, the chart layout is
                // VISIBLE and lsiText is GONE; when it is false, the reverse.
                if (viewModelShowlsichartGet) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }

                // read viewModel.showlsichart.get() ? View.VISIBLE : View.GONE
                viewModelShowlsichartVisibleGone = ((viewModelShowlsichartGet) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.showlsichart.get() ? View.GONE : View.VISIBLE
                viewModelShowlsichartGoneVisible = ((viewModelShowlsichartGet) ? (View.GONE) : (View.VISIBLE));
            }
            // The listener object is created once and reused, and setValue points it at the
            // current model. With a null model this block is skipped, so the local listener stays
            // null and dragonText's click handler is cleared below.
            if ((dirtyFlags & 0x402L) != 0 && viewModel != null) {
                // read (viewModel)::toDragon
                viewModelToDragonAndroidViewViewOnClickListener = ((mViewModelComLzkjDkwgActivityMarketTransacationDataTransactionViewModelToDragonAndroidViewView$OnClickListener == null) ? (mViewModelComLzkjDkwgActivityMarketTransacationDataTransactionViewModelToDragonAndroidViewView$OnClickListener = new DragonClickListenerToDragonAndViewModelComLzkjDkwgActivityMarketTransacationDataTransactionViewModel()) : mViewModelComLzkjDkwgActivityMarketTransacationDataTransactionViewModelToDragonAndroidViewView$OnClickListener).setValue(viewModel);
            }
            if ((dirtyFlags & 0x482L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lsi
                    viewModelLsi = viewModel.lsi;
                }
                updateRegistration(7, viewModelLsi);

                if (viewModelLsi != null) {
                    // read viewModel.lsi.get()
                    viewModelLsiGet = viewModelLsi.get();
                }
            }
            // seat also comes from a getter; it is re-read for bit 0x100, a new model, or a full
            // rebind.
            if ((dirtyFlags & 0x502L) != 0 && viewModel != null) {
                // read viewModel.seat
                viewModelSeat = viewModel.getSeat();
            }
        }
        // Each view is written only when its mask overlaps the bits taken at the start, so views
        // whose inputs did not change are left as they are.
        if ((dirtyFlags & 0x403L) != 0) {
            this.dragonText.setVisibility(viewModelHasDragonVisibleGone);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            this.dragonText.setOnClickListener(viewModelToDragonAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x412L) != 0) {
            TextViewBindingAdapter.setText(this.positionText, viewModelPositionGet);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            // Seat and margin lists go to static methods on TransactionViewModel together with the
            // target view; the list is null when there is no model.
            TransactionViewModel.setSeats(this.seatsView, viewModelSeat);
        }
        if ((dirtyFlags & 0x40aL) != 0) {
            this.seatsView.setVisibility(viewModelShowpostionchartVisibleGone);
            this.positionChartLayout.setVisibility(viewModelShowpostionchartVisibleGone);
            this.dragonInfoText.setVisibility(viewModelShowpostionchartVisibleGone);
        }
        if ((dirtyFlags & 0x406L) != 0) {
            TextViewBindingAdapter.setText(this.dragonInfoText, viewModelDragonInfoGet);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            TextViewBindingAdapter.setText(this.lsiText, viewModelLsiGet);
        }
        if ((dirtyFlags & 0x442L) != 0) {
            // Opposite visibilities: lsiText is shown while the LSI chart is hidden, and hidden
            // while the chart is shown.
            this.lsiText.setVisibility(viewModelShowlsichartGoneVisible);
            this.lsiChartLayout.setVisibility(viewModelShowlsichartVisibleGone);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TransactionViewModel.setMargin(this.marginView, viewModelMargintrading);
        }
        if ((dirtyFlags & 0x422L) != 0) {
            TextViewBindingAdapter.setText(this.lsiNotiText, viewModelLsinotiGet);
        }
    }

    /**
     * Adapts the model's toDragon method to View.OnClickListener by holding the model to call.
     */
    public static class DragonClickListenerToDragonAndViewModelComLzkjDkwgActivityMarketTransacationDataTransactionViewModel implements View.OnClickListener{
        private TransactionViewModel value;
        public DragonClickListenerToDragonAndViewModelComLzkjDkwgActivityMarketTransacationDataTransactionViewModel setValue(TransactionViewModel value) {
           this.value = value;
           // Returning null for a null model lets the caller pass the result straight to
           // setOnClickListener, which clears the listener.
           return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Relies on setValue having stored a non-null model; executeBindings installs this
            // listener only in that case.
            this.value.toDragon(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.hasDragon
        0x2L: viewModel
        0x4L: viewModel.dragonInfo
        0x8L: viewModel.showpostionchart
        0x10L: viewModel.position
        0x20L: viewModel.lsinoti
        0x40L: viewModel.showlsichart
        0x80L: viewModel.lsi
        0x100L: viewModel.seat
        0x200L: viewModel.margintrading
        0x400L: rebind everything
    */
}
