/*
 * Binds one month-card list row to a MonthCardCenterItemViewModel. Five observable fields on the
 * model fill the name, price and time texts, the icon image and the divider's visibility, and a
 * click on the name text is forwarded to the model. Setters and change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads only the fields whose bits are set, re-registers observers on them and writes the
 * views. The click listener is a single instance that each rebind re-points at the current model.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.coupon.MonthCardCenterItemViewModel;
import com.jalvotec.notes.BR;

public class MonthCardCenterItemBindingImpl extends MonthCardCenterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.view.View dividerView;
    /**
     * Created lazily on the first rebind that has a non-null model, then reused, so replacing the
     * model does not allocate a new listener.
     */
    private MonthCardClickListener clickListener;

    // one bit per observed field, 0x20 for the view model, 0x40 for a full rebind
    private long mDirtyFlags = -1L;

    public MonthCardCenterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout is mapped into six slots, 0 to 5, which the private constructor casts to the
        // root, text, image and divider views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MonthCardCenterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields. It matches cases 0 to 4 of onFieldChange and the
        // registration ids used in executeBindings.
        super(bindingComponent, root, 5
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        // Clearing the tags removes the markers mapBindings used to find these views, so they
        // don't stay on the view tree.
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.dividerView = (View) bindings[5];
        this.dividerView.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view, even if no model is ever set.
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
        // Only variable id 21 is accepted. Any other id returns false so the caller knows the
        // variable isn't part of this layout, and the value is ignored.
        if (21 == variableId) {
            setViewModel((MonthCardCenterItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MonthCardCenterItemViewModel viewModel) {
        // The model itself is not registered for change callbacks. Only replacing it through this
        // setter triggers a full re-read via bit 0x20.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId is the id passed to updateRegistration in executeBindings, so the case
        // number picks which field's bit to set. An unknown id returns false and dirties nothing.
        switch (localFieldId) {
            case 0:
                return onChangeStatus((ObservableField<String>) object, fieldId);
            case 1:
                return onChangePrice((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeShowLine((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeUrl((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatus(ObservableField<String> status, int fieldId) {
        // Only whole-value notifications (BR._all) mark the status bit. Returning true tells the
        // base class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePrice(ObservableField<String> price, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowLine(ObservableBoolean showLine, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUrl(ObservableField<String> url, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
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
            // Copying and zeroing under the lock means a change that arrives while views are being
            // updated sets a fresh bit, and the next pass picks it up instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String priceValue = null;

        MonthCardClickListener handleOnclikListener = null;
        int dividerVisibility = 0;
        java.lang.String urlValue = null;
        java.lang.String titleValue = null;
        ObservableField<String> status = null;
        MonthCardCenterItemViewModel viewModel = this.viewModel;
        java.lang.String statusValue = null;
        ObservableField<String> price = null;
        ObservableBoolean showLine = null;
        ObservableField<String> url = null;
        ObservableField<String> title = null;
        boolean showLineGet = false;

        // 0x7f covers every bit this binding uses, so a pass with none of them set touches no
        // view.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the status bit plus the model and full-rebind bits. For example, a status
            // change sets only 0x1, which matches 0x61 but not 0x62, 0x64, 0x68 or 0x70, so only
            // the name text is refreshed.
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.status
                status = (viewModel != null) ? viewModel.status : null;
                // Re-registering moves the observer onto the current model's status field and
                // drops the one on a replaced model. A null field just unregisters slot 0.
                updateRegistration(0, status);


                if (status != null) {
                    // read viewModel.status.get()
                    statusValue = status.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                // read viewModel.price
                price = (viewModel != null) ? viewModel.price : null;
                updateRegistration(1, price);


                if (price != null) {
                    // read viewModel.price.get()
                    priceValue = price.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                // read viewModel.showline
                showLine = (viewModel != null) ? viewModel.showline : null;
                updateRegistration(2, showLine);


                // A null model or field leaves showLineGet false, so the divider ends up GONE.
                if (showLine != null) {
                    // read viewModel.showline.get()
                    showLineGet = showLine.get();
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (showLineGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.showline.get() ? View.VISIBLE : View.GONE
                dividerVisibility = ((showLineGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                // read viewModel.url
                url = (viewModel != null) ? viewModel.url : null;
                updateRegistration(3, url);


                if (url != null) {
                    // read viewModel.url.get()
                    urlValue = url.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                // read viewModel.title
                title = (viewModel != null) ? viewModel.title : null;
                updateRegistration(4, title);


                if (title != null) {
                    // read viewModel.title.get()
                    titleValue = title.get();
                }
            }
            // The listener depends only on the model, so only a model change or a full rebind
            // (0x60) reaches this. With a null model, handleOnclikListener stays null.
            if ((dirtyFlags & 0x60L) != 0) {


                if (viewModel != null) {
                    // read (viewModel::handleOnclik)
                    handleOnclikListener = (((clickListener == null) ? (clickListener = new MonthCardClickListener()) : clickListener).attachViewModel(viewModel));
                }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Passing null here clears any listener left from a previous model, so a click cannot
            // reach a model that is no longer bound.
            this.nameText.setOnClickListener(handleOnclikListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, statusValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, priceValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The image goes through the model's static setUrl helper, with a url value that may
            // be null.
            MonthCardCenterItemViewModel.setUrl(this.iconView, urlValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.dividerView.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, titleValue);
        }
    }

    public static class MonthCardClickListener implements android.view.View.OnClickListener {
        private MonthCardCenterItemViewModel viewModel;

        /**
         * Returning null for a null model lets the caller install no listener at all rather than
         * one that would fail on click.
         */
        public MonthCardClickListener attachViewModel(MonthCardCenterItemViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(android.view.View view) {
            // executeBindings installs this listener only after attaching a non-null model.
            this.viewModel.handleOnclik(view);
        }
    }
}
