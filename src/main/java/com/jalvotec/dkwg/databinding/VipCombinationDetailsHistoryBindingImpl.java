/*
 * Binds one row of a VIP combination's detail history to a DetailHistoryViewModel. Five observable
 * string fields fill the code, price, time, name and rate texts, and a click on the detail layout
 * calls the model's toProductDetail. Change callbacks and the setter only OR bits into mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under the lock, then re-reads
 * and re-registers only the fields whose bits are set before writing the views. The click listener
 * is a single instance that each rebind re-points at the current model.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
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
import com.jalvotec.dkwg.activity.vip.combination.DetailHistoryViewModel;

public class VipCombinationDetailsHistoryBindingImpl extends VipCombinationDetailsHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The up_rate view has an id but no binding expression, so it is found by id into slot 7
        // and passed up as upRateText.
        sViewsWithIds.put(R.id.up_rate, 7);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView timeText;
    private DetailClickListener clickListener;

    // one bit per observed field, 0x20 for the view model, 0x40 for a full rebind
    private long mDirtyFlags = -1L;

    public VipCombinationDetailsHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 6 come from tagged views and slot 7 from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VipCombinationDetailsHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed fields, matching registration ids 0 to 4 in executeBindings and the cases
        // of onFieldChange.
        super(bindingComponent, root, 5
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
        );
        this.codeText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (TextView) bindings[5];
        this.priceText.setTag(null);
        this.timeText = (TextView) bindings[6];
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        this.detailLayout.setTag(null);
        this.rateText.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit, which every mask in executeBindings includes, so the
        // first pass writes all six bound views.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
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
        // Accepts only id 30 and routes it to setDetailHistory. Other ids return false and are
        // ignored.
        if (30 == variableId) {
            setDetailHistory((DetailHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailHistory(@Nullable DetailHistoryViewModel viewModel) {
        // The model is not registered for callbacks. Only its five fields are observed, and
        // executeBindings registers them.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the one given to updateRegistration, so case 0 is rate, 1 time, 2
        // code, 3 price and 4 name. Each sets its own low bit.
        switch (localFieldId) {
            case 0:
                return onChangeRate((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTime((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeCode((ObservableField<String>) object, fieldId);
            case 3:
                return onChangePrice((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRate(ObservableField<String> rate, int fieldId) {
        // Only whole-value (BR._all) notifications dirty the rate. Other property ids return
        // false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTime(ObservableField<String> time, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCode(ObservableField<String> code, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePrice(ObservableField<String> price, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> name, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together under the lock keeps any change made during
            // the view updates for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameValue = null;
        DetailClickListener toProductDetailListener = null;
        ObservableField<String> rate = null;
        DetailHistoryViewModel viewModel = this.viewModel;
        java.lang.String priceValue = null;
        ObservableField<String> time = null;
        ObservableField<String> code = null;
        java.lang.String rateValue = null;
        ObservableField<String> price = null;
        java.lang.String codeValue = null;
        ObservableField<String> name = null;
        java.lang.String timeValue = null;


        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is one field bit plus 0x60. For example, a time change sets 0x2, which
            // matches only 0x62, so just the time text is re-read and written.
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.rate
                rate = (viewModel != null) ? viewModel.rate : null;
                // Moves the observer onto the current model's rate field. A null model or field
                // unregisters slot 0.
                updateRegistration(0, rate);


                if (rate != null) {
                    // read viewModel.rate.get()
                    rateValue = rate.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                // read viewModel.time
                time = (viewModel != null) ? viewModel.time : null;
                updateRegistration(1, time);


                if (time != null) {
                    // read viewModel.time.get()
                    timeValue = time.get();
                }
            }
            // With a null model the listener stays null, and the later setOnClickListener clears
            // any old one.
            if ((dirtyFlags & 0x60L) != 0) {


                if (viewModel != null) {
                    // read (viewModel::toProductDetail)
                    toProductDetailListener = (((clickListener == null) ? (clickListener = new DetailClickListener()) : clickListener).attachViewModel(viewModel));
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                // read viewModel.code
                code = (viewModel != null) ? viewModel.code : null;
                updateRegistration(2, code);


                if (code != null) {
                    // read viewModel.code.get()
                    codeValue = code.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                // read viewModel.price
                price = (viewModel != null) ? viewModel.price : null;
                updateRegistration(3, price);


                if (price != null) {
                    // read viewModel.price.get()
                    priceValue = price.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                // read viewModel.name
                name = (viewModel != null) ? viewModel.name : null;
                updateRegistration(4, name);


                if (name != null) {
                    // read viewModel.name.get()
                    nameValue = name.get();
                }
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.codeText, codeValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, priceValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, timeValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, nameValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Runs only on a model change or a full rebind, since the listener depends on nothing
            // else.
            this.detailLayout.setOnClickListener(toProductDetailListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.rateText, rateValue);
        }
    }

    public static class DetailClickListener implements android.view.View.OnClickListener {
        private DetailHistoryViewModel viewModel;

        /**
         * Returns null for a null model, so no listener is installed that would fail in onClick.
         */
        public DetailClickListener attachViewModel(DetailHistoryViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.viewModel.toProductDetail(view);
        }
    }

}
