/*
 * Binds a stock row's view model to six views of the dragon_stock_child_mtk_item layout. The name,
 * buy count, buy rate, sell count and sell rate strings go to TextViews. Two boolean flags pick
 * the text colours: sellzero turns the sell views black instead of stock_down, and buyzero turns
 * the buy views black instead of stock_up. Changes are recorded as bits in mDirtyFlags by
 * setViewModel and the onChange handlers. executeBindings takes those bits under the lock and
 * re-reads and rewrites only the fields and views they cover.
 */
package com.jalvotec.dkwg.databinding;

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

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonStockChildItemViewModel;

public class DragonStockChildItemBindingImpl extends DragonStockChildItemBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no extra views to collect by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // One bit per observed field (0x1-0x40), the view model (0x80) and a full rebind (0x100);
    // higher bits record which branch of a derived value was taken.
    private long mDirtyFlags = -1L;
    /**
     * All six views are private here because the base class exposes none; they come from
     * mapBindings at indexes 0 to 5.
     */
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView textName;
    @NonNull
    private final TextView textBuyCount;
    @NonNull
    private final TextView textSellCount;
    @NonNull
    private final TextView textBuyRate;
    @NonNull
    private final TextView textSellRate;

    public DragonStockChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the six views the private constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DragonStockChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, local ids 0 to 6, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 7
                );

        layoutRoot = (LinearLayout) bindings[0];
        layoutRoot.setTag(null);
        textName = (TextView) bindings[1];
        textName.setTag(null);
        textBuyCount = (TextView) bindings[2];
        textBuyCount.setTag(null);
        textSellCount = (TextView) bindings[3];
        textSellCount.setTag(null);
        textBuyRate = (TextView) bindings[4];
        textBuyRate.setTag(null);
        textSellRate = (TextView) bindings[5];
        textSellRate.setTag(null);
        setRootTag(root);
        // Called last so the first bind is requested only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with the full-rebind bit, which is part of every mask in
            // executeBindings, so every view is rewritten.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false, and a value of the wrong
        // type fails the cast.
        if (21 == variableId) {
            setViewModel((DragonStockChildItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DragonStockChildItemViewModel viewModel) {
        // Bit 0x80 is in every field mask, so a new model makes the next pass re-read all seven
        // fields and move their registrations onto it.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings: 0 sellzero, 1 buyzero, 2
        // sellRate, 3 sellCount, 4 buyRate, 5 buyCount, 6 name.
        switch (localFieldId) {
            case 0:
                return onChangeSellzero((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBuyzero((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSellRate((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeSellCount((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeBuyRate((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeBuyCount((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSellzero(ObservableBoolean Sellzero, int fieldId) {
        // Only BR._all marks the field dirty and returns true; the six handlers below follow the
        // same rule with bits 0x2 to 0x40.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuyzero(ObservableBoolean Buyzero, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSellRate(ObservableField<String> SellRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSellCount(ObservableField<String> SellCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuyRate(ObservableField<String> BuyRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuyCount(ObservableField<String> BuyCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear happen in one locked step, so a change that arrives mid-pass sets
            // fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DragonStockChildItemViewModel viewModel = mViewModel;
        String sellRateGet = null;
        boolean viewModelBuyzeroGet = false;
        String nameGet = null;
        ObservableField<String> sellRate = null;
        @Nullable String sellCountGet = null;
        @Nullable String buyRateGet = null;
        ObservableField<String> name = null;
        ObservableField<String> buyCount = null;
        @Nullable String buyCountGet = null;
        boolean viewModelSellzeroGet = false;
        ObservableBoolean viewModelBuyzero = null;
        int textSellRateAndroidColorBlackTextSellRateAndroidColorStockDown = 0;
        ObservableBoolean viewModelSellzero = null;
        int textBuyRateAndroidColorBlackTextBuyRateAndroidColorStockUp = 0;
        int textBuyCountAndroidColorBlackTextBuyCountAndroidColorStockUp = 0;
        int textSellCountAndroidColorBlackTextSellCountAndroidColorStockDown = 0;
        ObservableField<String> sellCount = null;
        ObservableField<String> buyRate = null;

        if ((dirtyFlags & 0x1ffL) != 0) {

            // Masks are the field bit plus 0x180, so a field is re-read when it changes, when the
            // model is replaced or on a full rebind.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    viewModelSellzero = viewModel.sellzero;
                }
                updateRegistration(0, viewModelSellzero);
                // A null model or field reads as false, giving the stock_down colour.
                viewModelSellzeroGet = viewModelSellzero != null ? viewModelSellzero.get() : false;
                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModelSellzeroGet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    }
                }

                // Colours are resolved through each view's own resources. For example, when
                // sellzero flips to true the flags are 0x1, which matches only 0x181, so
                // textSellCount and textSellRate turn black while their text is left alone.
                textSellRateAndroidColorBlackTextSellRateAndroidColorStockDown = viewModelSellzeroGet ? getColorFromResource(textSellRate, R.color.black) : getColorFromResource(textSellRate, R.color.stock_down);
                textSellCountAndroidColorBlackTextSellCountAndroidColorStockDown = viewModelSellzeroGet ? getColorFromResource(textSellCount, R.color.black) : getColorFromResource(textSellCount, R.color.stock_down);
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    viewModelBuyzero = viewModel.buyzero;
                }
                updateRegistration(1, viewModelBuyzero);
                // A null model or field reads as false, giving the stock_up colour.
                viewModelBuyzeroGet = viewModelBuyzero != null ? viewModelBuyzero.get() : false;
                if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModelBuyzeroGet) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    }
                }

                // When buyzero is true both buy views turn black; otherwise they use stock_up.
                textBuyRateAndroidColorBlackTextBuyRateAndroidColorStockUp = viewModelBuyzeroGet ? getColorFromResource(textBuyRate, R.color.black) : getColorFromResource(textBuyRate, R.color.stock_up);
                textBuyCountAndroidColorBlackTextBuyCountAndroidColorStockUp = viewModelBuyzeroGet ? getColorFromResource(textBuyCount, R.color.black) : getColorFromResource(textBuyCount, R.color.stock_up);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    sellRate = viewModel.sellRate;
                }
                // A null field drops the slot-2 registration and leaves the sell rate text null;
                // the string fields below work the same way in their own slots.
                updateRegistration(2, sellRate);
                if (sellRate != null) {
                    sellRateGet = sellRate.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    sellCount = viewModel.sellCount;
                }
                updateRegistration(3, sellCount);
                if (sellCount != null) {
                    sellCountGet = sellCount.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    buyRate = viewModel.buyRate;
                }
                updateRegistration(4, buyRate);
                if (buyRate != null) {
                    buyRateGet = buyRate.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    buyCount = viewModel.buyCount;
                }
                updateRegistration(5, buyCount);
                if (buyCount != null) {
                    buyCountGet = buyCount.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    name = viewModel.name;
                }
                updateRegistration(6, name);
                if (name != null) {
                    nameGet = name.get();
                }
            }
        }
        // Each write uses the mask that computed its value. Text and colour on the same view come
        // from different bits, so a text change does not redo the colour and a colour change does
        // not redo the text.
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.textName, nameGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.textBuyCount, buyCountGet);
        }
        // Both buy views are recoloured together because one buyzero value drives them.
        if ((dirtyFlags & 0x182L) != 0) {
            this.textBuyCount.setTextColor(textBuyCountAndroidColorBlackTextBuyCountAndroidColorStockUp);
            this.textBuyRate.setTextColor(textBuyRateAndroidColorBlackTextBuyRateAndroidColorStockUp);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.textSellCount, sellCountGet);
        }
        // Both sell views are recoloured together because one sellzero value drives them.
        if ((dirtyFlags & 0x181L) != 0) {
            this.textSellCount.setTextColor(textSellCountAndroidColorBlackTextSellCountAndroidColorStockDown);
            this.textSellRate.setTextColor(textSellRateAndroidColorBlackTextSellRateAndroidColorStockDown);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.textBuyRate, buyRateGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.textSellRate, sellRateGet);
        }
    }
}
