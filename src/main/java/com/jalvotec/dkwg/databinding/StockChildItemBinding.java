/*
 * Binds one row of stock data from a DragonStockChildViewModel to eight views: name, price, change
 * percent, turnover, total buy, total sell, net value, and a container filled from the buy and
 * sell lists. setViewModel registers the model in observable slot 5 and marks every view dirty.
 * executeBindings then reads each observable field of the model, registers it in its own slot from
 * 0 to 9, and writes only the views whose dirty bits are set. Change callbacks from those slots
 * set matching bits and request another pass, so a later field change updates only the views that
 * depend on it.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonStockChildViewModel;
import com.jalvotec.dkwg.entity.DragonMKTs;

import java.util.List;

public class StockChildItemBinding extends ActDragonStockMktBinding {

    /**
     * Both tables are null, so mapBindings finds the views through the binding tags in the layout
     * rather than through an id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView changePctView;
    @NonNull
    private final TextView turnoverView;
    @NonNull
    private final TextView totalBuyView;
    @NonNull
    private final TextView totalSellView;
    @NonNull
    private final TextView netValueView;
    @NonNull
    private final LinearLayout mtksContainer;
    /**
     * Bits 0x1 to 0x200 mark changes in slots 0 to 9: preclosePrice, netValueUp, netvalue,
     * turnoverValue, chgpct, the view model itself, totalSell, totalBuy, up and name. Bits 0x400
     * and 0x800 mark model property ids 5 and 22, and 0x1000 is a full invalidation. The starting
     * -1 keeps the binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public StockChildItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses nine slots: slot 0 is the root and slots 1 to 8 are the tagged child views, in the
        // order the constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private StockChildItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 10, one observable slot for each of slots 0 to 9 that
        // updateRegistration and onFieldChange use. Only the component, root and count are passed
        // up; the views are kept in this class's own fields.
        super(bindingComponent, root, 10);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each setTag(null) clears the binding tag that mapBindings used to find that view.
        // setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.priceView = (TextView) bindings[2];
        this.priceView.setTag(null);
        this.changePctView = (TextView) bindings[3];
        this.changePctView.setTag(null);
        this.turnoverView = (TextView) bindings[4];
        this.turnoverView.setTag(null);
        this.totalBuyView = (TextView) bindings[5];
        this.totalBuyView.setTag(null);
        this.totalSellView = (TextView) bindings[6];
        this.totalSellView.setTag(null);
        this.netValueView = (TextView) bindings[7];
        this.netValueView.setTag(null);
        this.mtksContainer = (LinearLayout) bindings[8];
        this.mtksContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1000 is part of every mask in executeBindings, so a full invalidation refreshes
            // every view.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including one set by a field change before its
            // scheduled pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted, and it is routed to setViewModel. Any other id returns
        // false, so the caller learns that the variable was not set here.
        if (21 == variableId) {
            setViewModel((DragonStockChildViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DragonStockChildViewModel ViewModel) {
        // Moves observable slot 5 to the new model and drops the listener on the previous one; a
        // null model just clears the slot.
        updateRegistration(5, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x20 is part of every per-view mask in executeBindings, so a new model refreshes all
            // views and re-registers every field slot.
            mDirtyFlags |= 0x20L;
        }
        // Reports property 21 as changed to anything observing this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observable registered in a slot notifies. The slot number picks the
        // handler and the cast, so it must match the slot passed to updateRegistration in
        // executeBindings. A true result asks the framework to rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPreclosePrice((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelNetValueUp((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelNetvalue((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelTurnoverValue((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelChgpct((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModel((DragonStockChildViewModel) object, fieldId);
            case 6:
                return onChangeViewModelTotalSell((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelTotalBuy((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelUp((ObservableInt) object, fieldId);
            case 9:
                return onChangeViewModelName((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPreclosePrice(ObservableField<String> ViewModelPreclosePrice, int fieldId) {
        // Only a whole-object notification (BR._all), which the observable field types send when
        // their value is set, marks the bit. Any other id returns false. The same rule holds for
        // each single-field handler below.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNetValueUp(ObservableBoolean ViewModelNetValueUp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNetvalue(ObservableField<String> ViewModelNetvalue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTurnoverValue(ObservableField<String> ViewModelTurnoverValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelChgpct(ObservableField<String> ViewModelChgpct, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(DragonStockChildViewModel ViewModel, int fieldId) {
        // BR._all from the model sets 0x20, the same bit setViewModel uses, so every view is
        // refreshed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unlike the field handlers, this one also reacts to two specific property ids of the
        // model: 5 sets 0x400 and 22 sets 0x800. Both bits appear only in the 0x1c20 mask, so such
        // a notification re-reads getBuys and getSells and refills mtksContainer without touching
        // any text view.
        if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        if (fieldId == 22) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTotalSell(ObservableField<String> ViewModelTotalSell, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTotalBuy(ObservableField<String> ViewModelTotalBuy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUp(ObservableInt ViewModelUp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<CharSequence> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change arriving during this pass then sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every block below works from the same model.
        DragonStockChildViewModel viewModel = this.viewModel;
        // Each value starts as null, 0 or false, and that default is what gets written when the
        // model or the field is null.
        String viewModelPreclosePrice1 = null;
        int viewModelNetValueUpColor = 0;
        String viewModelNetvalueGet1 = null;
        List<DragonMKTs> viewModelBuysGet = null;
        List<DragonMKTs> viewModelSellsGet = null;
        String viewModelTurnoverValueGet1 = null;
        String viewModelChgpctGet1 = null;
        String viewModelTotalSellGet1 = null;
        String viewModelTotalBuyGet1 = null;
        int viewModelUpGet = 0;
        boolean viewModelUpGet2 = false;
        CharSequence viewModelNameGet = null;

        // Skips all reading when none of the bits from 0x1 to 0x1000 is set.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // Each block runs when its own field bit, the model bit 0x20 or the full-invalidation
            // bit 0x1000 is set. For example, 0x1021 is 0x1000 | 0x20 | 0x1 for preclosePrice.
            if ((dirtyFlags & 0x1021L) != 0) {
                ObservableField<String> viewModelPreclosePrice = null;
                if (viewModel != null) {
                    // read viewModel.preclosePrice
                    viewModelPreclosePrice = viewModel.preclosePrice;
                }
                // Re-registers slot 0 on the current field object, so a replaced field or a null
                // model moves or drops the listener. The same pattern repeats for each field
                // below.
                updateRegistration(0, viewModelPreclosePrice);

                if (viewModelPreclosePrice != null) {
                    // read viewModel.preclosePrice.get()
                    viewModelPreclosePrice1 = viewModelPreclosePrice.get();
                }
            }
            if ((dirtyFlags & 0x1022L) != 0) {
                ObservableBoolean viewModelNetValueUp = null;
                boolean viewModelNetValueUpGet2 = false;
                if (viewModel != null) {
                    // read viewModel.netValueUp
                    viewModelNetValueUp = viewModel.netValueUp;
                }
                updateRegistration(1, viewModelNetValueUp);

                if (viewModelNetValueUp != null) {
                    // read viewModel.netValueUp.get()
                    viewModelNetValueUpGet2 = viewModelNetValueUp.get();
                }
                if ((dirtyFlags & 0x1022L) != 0) {
                    if (viewModelNetValueUpGet2) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                // A null netValueUp field reads as false, so the net value then falls back to
                // stock_down.
                if (viewModelNetValueUpGet2) {
                    viewModelNetValueUpColor = getColorFromResource(this.netValueView, R.color.stock_up);
                } else {
                    viewModelNetValueUpColor = getColorFromResource(this.netValueView, R.color.stock_down);
                }
            }
            if ((dirtyFlags & 0x1024L) != 0) {
                ObservableField<String> viewModelNetvalue = null;
                if (viewModel != null) {
                    // read viewModel.netvalue
                    viewModelNetvalue = viewModel.netvalue;
                }
                updateRegistration(2, viewModelNetvalue);

                if (viewModelNetvalue != null) {
                    // read viewModel.netvalue.get()
                    viewModelNetvalueGet1 = viewModelNetvalue.get();
                }
            }
            // Buys and sells are re-read on a full invalidation, a new model, or model property
            // ids 5 and 22 (0x400 and 0x800). They stay null when the model is null.
            if ((dirtyFlags & 0x1c20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getBuys()
                    viewModelBuysGet = viewModel.getBuys();
                    // read viewModel.getSells()
                    viewModelSellsGet = viewModel.getSells();
                }
            }
            if ((dirtyFlags & 0x1028L) != 0) {
                ObservableField<String> viewModelTurnoverValue = null;
                if (viewModel != null) {
                    // read viewModel.turnoverValue
                    viewModelTurnoverValue = viewModel.turnoverValue;
                }
                updateRegistration(3, viewModelTurnoverValue);

                if (viewModelTurnoverValue != null) {
                    // read viewModel.turnoverValue.get()
                    viewModelTurnoverValueGet1 = viewModelTurnoverValue.get();
                }
            }
            if ((dirtyFlags & 0x1030L) != 0) {
                ObservableField<String> viewModelChgpct = null;
                if (viewModel != null) {
                    // read viewModel.chgpct
                    viewModelChgpct = viewModel.chgpct;
                }
                updateRegistration(4, viewModelChgpct);

                if (viewModelChgpct != null) {
                    // read viewModel.chgpct.get()
                    viewModelChgpctGet1 = viewModelChgpct.get();
                }
            }
            if ((dirtyFlags & 0x1060L) != 0) {
                ObservableField<String> viewModelTotalSell = null;
                if (viewModel != null) {
                    // read viewModel.totalSell
                    viewModelTotalSell = viewModel.totalSell;
                }
                updateRegistration(6, viewModelTotalSell);

                if (viewModelTotalSell != null) {
                    // read viewModel.totalSell.get()
                    viewModelTotalSellGet1 = viewModelTotalSell.get();
                }
            }
            if ((dirtyFlags & 0x10a0L) != 0) {
                ObservableField<String> viewModelTotalBuy = null;
                if (viewModel != null) {
                    // read viewModel.totalBuy
                    viewModelTotalBuy = viewModel.totalBuy;
                }
                updateRegistration(7, viewModelTotalBuy);

                if (viewModelTotalBuy != null) {
                    // read viewModel.totalBuy.get()
                    viewModelTotalBuyGet1 = viewModelTotalBuy.get();
                }
            }
            if ((dirtyFlags & 0x1120L) != 0) {
                ObservableInt viewModelUp = null;
                if (viewModel != null) {
                    // read viewModel.up
                    viewModelUp = viewModel.up;
                }
                updateRegistration(8, viewModelUp);

                // A null up field leaves 0, which counts as not up and later selects black.
                if (viewModelUp != null) {
                    // read viewModel.up.get()
                    viewModelUpGet = viewModelUp.get();
                }

                // read (viewModel.up.get()) == (1)
                viewModelUpGet2 = (viewModelUpGet) == (1);
                // When up is not 1, bits 0x2000 and 0x20000 ask the next block to work out the
                // fallback colors for change percent and price.
                if ((dirtyFlags & 0x1120L) != 0) {
                    if (viewModelUpGet2) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1220L) != 0) {
                ObservableField<CharSequence> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                updateRegistration(9, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
        }

        int changePctColor = 0;
        int priceFallbackColor = 0;
        // Reached only when up was read in this pass and is not 1, because 0x2000 and 0x20000 are
        // set only in that branch above. For example, up = 2 yields stock_down for both views.
        if ((dirtyFlags & 0x22000L) != 0) {
            // up == 0 shows black, any other value except 1 shows stock_down
            boolean viewModelUpZero = viewModelUpGet == 0;
            if ((dirtyFlags & 0x2000L) != 0) {
                if (viewModelUpZero) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                if (viewModelUpZero) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                changePctColor = getColorFromResource(this.changePctView, viewModelUpZero ? R.color.black : R.color.stock_down);
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                priceFallbackColor = getColorFromResource(this.priceView, viewModelUpZero ? R.color.black : R.color.stock_down);
            }
        }
        int priceColor;
        // For up = 1 no fallback was computed, so both colors come straight from common_title.
        // When the up block did not run, both colors are reset to 0. They are not applied in that
        // case, because the setTextColor step checks the same mask.
        if ((dirtyFlags & 0x1120L) != 0) {
            // up == 1 shows common_title
            if (viewModelUpGet2) {
                changePctColor = getColorFromResource(this.changePctView, R.color.common_title);
            }
            priceColor = viewModelUpGet2 ? getColorFromResource(this.priceView, R.color.common_title) : priceFallbackColor;
        } else {
            changePctColor = 0;
            priceColor = 0;
        }

        // Each view is written only when the bits that caused its value to be read are set, so an
        // untouched view keeps its current text. TextViewBindingAdapter.setText also skips the
        // write when the text is unchanged.
        if ((dirtyFlags & 0x1220L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelNameGet);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, viewModelPreclosePrice1);
        }
        if ((dirtyFlags & 0x1120L) != 0) {
            // Both colors are applied together under the up mask, which matches where they were
            // computed.
            this.priceView.setTextColor(priceColor);
            this.changePctView.setTextColor(changePctColor);
        }
        if ((dirtyFlags & 0x1030L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.changePctView, viewModelChgpctGet1);
        }
        if ((dirtyFlags & 0x1028L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.turnoverView, viewModelTurnoverValueGet1);
        }
        if ((dirtyFlags & 0x10a0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalBuyView, viewModelTotalBuyGet1);
        }
        if ((dirtyFlags & 0x1060L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalSellView, viewModelTotalSellGet1);
        }
        if ((dirtyFlags & 0x1024L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.netValueView, viewModelNetvalueGet1);
        }
        if ((dirtyFlags & 0x1022L) != 0) {
            // Applies stock_up or stock_down, as chosen from netValueUp above.
            this.netValueView.setTextColor(viewModelNetValueUpColor);
        }
        if ((dirtyFlags & 0x1c20L) != 0) {
            // Hands the container and both lists to the model's static setMtks; both lists are
            // null when the model is null.
            DragonStockChildViewModel.setMtks(this.mtksContainer, viewModelBuysGet, viewModelSellsGet);
        }
    }

}
