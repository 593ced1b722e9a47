/*
 * Binds a coupon card view model to a ticket layout. Its observable fields supply the text of four
 * TextViews and a status line, and its expired and used flags pick the card and button backgrounds
 * and which of two bottom panels is shown. A click on firstText is forwarded to the model's
 * ticketUse. setViewModel and the onChange handlers only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, re-reads only the
 * fields whose masks match, and writes only the views that depend on them.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.BR;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.coupon.CouponCardViewModel;

public class CouponTicketLayoutBindingImpl extends CouponTicketLayoutBinding {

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

    /**
     * Created on the first bind that has a model, then reused; each rebind points it at the
     * current view model instead of allocating a new listener.
     */
    private OnClickListenerImpl mViewModelTicketUseAndroidViewViewOnClickListener;
    // One bit per observed field (0x1-0x40), the view model (0x80) and a full rebind (0x100);
    // higher bits record which branch of a derived value was taken.
    private long mDirtyFlags = -1L;
    /**
     * These five views are kept here, not in the base class, and are used to set the backgrounds,
     * status text and panel visibility.
     */
    @NonNull
    private final LinearLayout linearRoot;
    @NonNull
    private final RelativeLayout layoutCouponBg;
    @NonNull
    private final TextView textStatus;
    @NonNull
    private final RelativeLayout layoutBottom;
    @NonNull
    private final RelativeLayout layoutExpired;

    public CouponTicketLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns nine views; the private constructor reads them by
        // index 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CouponTicketLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots this binding can register, local ids 0 to 6,
        // matching the cases in onFieldChange; four of the mapped TextViews are handed to the base
        // class.
        super(bindingComponent, root, 7
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );

        // Each captured view has the tag that mapBindings used to find it cleared.
        firstText.setTag(null);
        secondText.setTag(null);
        thirdText.setTag(null);
        linearRoot = (LinearLayout) bindings[0];
        linearRoot.setTag(null);
        layoutCouponBg = (RelativeLayout) bindings[1];
        layoutCouponBg.setTag(null);
        textStatus = (TextView) bindings[4];
        textStatus.setTag(null);
        layoutBottom = (RelativeLayout) bindings[5];
        layoutBottom.setTag(null);
        layoutExpired = (RelativeLayout) bindings[8];
        layoutExpired.setTag(null);
        fourthText.setTag(null);
        // setRootTag ties the root view to this binding so a later bind on the same view can find
        // it.
        setRootTag(root);
        // Runs last so the first bind is requested only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning, not ORing, replaces the initial -1 with the single full-rebind bit; 0x100
            // is part of every mask in executeBindings, so every view is rewritten on the next
            // pass.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings clears the flags, and again after
            // any later change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false so the caller knows nothing
        // was set, and a value of the wrong type fails the cast.
        if (21 == variableId) {
            setViewModel((CouponCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CouponCardViewModel viewModel) {
        // The model is stored before its bit is set. Bit 0x80 is in every field mask, so the next
        // pass re-reads every field from the new model and moves each registration onto it.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells listeners of this binding that property 21 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 title, 1 id,
        // 2 description, 3 used, 4 expired, 5 out time, 6 action string. A true result means a
        // dirty bit was set and a rebind is wanted.
        switch (localFieldId) {
            case 0:
                return onChangeCardTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeId((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeCardDescription((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeTicketsHasUsed((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeCardExpired((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeOutTime((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeActionString((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCardTitle(ObservableField<String> CardTitle, int fieldId) {
        // Only BR._all marks the field dirty and returns true; any other field id returns false.
        // The six handlers below follow the same rule with bits 0x2 to 0x40.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeId(ObservableField<String> Id, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardDescription(ObservableField<String> CardDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTicketsHasUsed(ObservableBoolean TicketsHasUsed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardExpired(ObservableBoolean CardExpired, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOutTime(ObservableField<String> OutTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActionString(ObservableField<String> ActionString, int fieldId) {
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
        // Flags are copied and zeroed in one locked step, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        @Nullable String cardTitleGet = null;
        CouponCardViewModel viewModel = this.viewModel;
        @Nullable String idGet = null;
        @Nullable String cardDescriptionGet = null;
        int viewModelTicketsHasUsedGetBoolean0x4000L0x2000L0 = 0;
        boolean layoutCouponBgAndroidDrawableCouponBgGreyLayoutCouponBgAndroidDrawableCouponBg0 = false;
        int viewModelCardExpriedGetBoolean0x1000L0x800L0 = 0;
        boolean viewModelCardExpriedGet = false;
        @Nullable String viewModelOutTimeGet = null;
        @Nullable String viewModelActionStringGet = null;
        int layoutExpiredVisibility = 0;
        int layoutBottomVisibility = 0;
        OnClickListenerImpl viewModelTicketUseAndroidViewViewOnClickListener = null;
        Drawable layoutCouponBgAndroidDrawableCouponBgGreyLayoutCouponBgAndroidDrawableCouponBg = null;
        Drawable firstTextAndroidDrawableGreyRoundRadiusFirstTextAndroidDrawableRedRoundRadius = null;
        boolean viewModelTicketsHasUsedGet = false;
        ObservableBoolean viewModelTicketsHasUsed = null;
        ObservableBoolean viewModelCardExpried = null;
        ObservableField<String> viewModelCardTitle = null;
        ObservableField<String> viewModelId = null;
        ObservableField<String> viewModelCardDescription = null;
        ObservableField<String> viewModelOutTime = null;
        ObservableField<String> viewModelActionString = null;

        // 0x1ff covers the seven field bits, the model bit and the full-rebind bit. Branch bits
        // are only added further down, so when none of these are set no field is read.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Each mask is that field's bit plus 0x180. For example, a title change sets 0x1; 0x1
            // & 0x181 is non-zero, so only the title is re-read and fourthText rewritten, while a
            // model swap (0x80) re-reads every field.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    viewModelCardTitle = viewModel.cardTitle;
                }
                // Moves the slot-0 observer onto the current field, or drops it when the field is
                // null, so later changes come back through onFieldChange. A null model or field
                // leaves the text null.
                updateRegistration(0, viewModelCardTitle);
                if (viewModelCardTitle != null) {
                    cardTitleGet = viewModelCardTitle.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    viewModelId = viewModel.id;
                }
                updateRegistration(1, viewModelId);
                if (viewModelId != null) {
                    idGet = viewModelId.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    viewModelCardDescription = viewModel.cardDescription;
                }
                updateRegistration(2, viewModelCardDescription);
                if (viewModelCardDescription != null) {
                    cardDescriptionGet = viewModelCardDescription.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                // A null model or field reads as false, which selects red_round_radius below.
                viewModelTicketsHasUsed = viewModel != null ? viewModel.ticketsHasUsed : null;
                updateRegistration(3, viewModelTicketsHasUsed);
                viewModelTicketsHasUsedGet = viewModelTicketsHasUsed != null ? viewModelTicketsHasUsed.get() : false;
                if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModelTicketsHasUsedGet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                // When used is true this selects grey_round_radius, otherwise red_round_radius;
                // the drawable becomes firstText's background when the flags are written out.
                viewModelTicketsHasUsedGetBoolean0x4000L0x2000L0 = viewModelTicketsHasUsedGet ? R.drawable.grey_round_radius : R.drawable.red_round_radius;
                firstTextAndroidDrawableGreyRoundRadiusFirstTextAndroidDrawableRedRoundRadius = getDrawableFromResource((firstText), viewModelTicketsHasUsedGetBoolean0x4000L0x2000L0);
            }
            // The mask includes the used bit 0x8 as well as the expired bit, because the card
            // background computed later depends on both values.
            if ((dirtyFlags & 0x198L) != 0) {
                viewModelCardExpried = viewModel != null ? viewModel.cardExpried : null;
                updateRegistration(4, viewModelCardExpried);
                viewModelCardExpriedGet = viewModelCardExpried != null ? viewModelCardExpried.get() : false;
                // Panel visibility depends only on expired, so it uses the narrower 0x190 mask;
                // 0x198 would also redo it when only used changed.
                if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModelCardExpriedGet) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x198L) != 0) {
                    if (viewModelCardExpriedGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                if ((dirtyFlags & 0x190L) != 0) {
                    // When expired, layoutExpired is VISIBLE and layoutBottom is GONE; otherwise
                    // the reverse, so one of the two panels is always shown and the other is
                    // removed from layout.
                    layoutExpiredVisibility = viewModelCardExpriedGet ? View.VISIBLE : View.GONE;
                    layoutBottomVisibility = viewModelCardExpriedGet ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    viewModelOutTime = viewModel.outTime;
                }
                updateRegistration(5, viewModelOutTime);
                if (viewModelOutTime != null) {
                    viewModelOutTimeGet = viewModelOutTime.get();
                }
            }
            // With a null model the local listener stays null, and firstText's click listener is
            // then set to null when the values are applied.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                // the click listener is created once and re-pointed at the current view model
                if (mViewModelTicketUseAndroidViewViewOnClickListener == null) {
                    mViewModelTicketUseAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setViewModel returns the same listener for a non-null model.
                viewModelTicketUseAndroidViewViewOnClickListener = mViewModelTicketUseAndroidViewViewOnClickListener.setViewModel(viewModel);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    viewModelActionString = viewModel.actionString;
                }
                updateRegistration(6, viewModelActionString);
                if (viewModelActionString != null) {
                    viewModelActionStringGet = viewModelActionString.get();
                }
            }
        }
        // Bit 0x8000 is set above only when expired is false. A change to expired alone (0x10)
        // skips the used block, leaving the used value at its default false, so it is re-read
        // here. For example, with used true and expired turning false, the flags are 0x10; without
        // this re-read the card would get coupon_bg, and with it the card gets coupon_bg_grey.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                viewModelTicketsHasUsed = viewModel.ticketsHasUsed;
            }
            updateRegistration(3, viewModelTicketsHasUsed);
            if (viewModelTicketsHasUsed != null) {
                viewModelTicketsHasUsedGet = viewModelTicketsHasUsed.get();
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModelTicketsHasUsedGet) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x198L) != 0) {
            // the coupon turns grey when it has expired or has been used
            layoutCouponBgAndroidDrawableCouponBgGreyLayoutCouponBgAndroidDrawableCouponBg0 = viewModelCardExpriedGet ? true : viewModelTicketsHasUsedGet;
            if ((dirtyFlags & 0x198L) != 0) {
                if (layoutCouponBgAndroidDrawableCouponBgGreyLayoutCouponBgAndroidDrawableCouponBg0) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            // The drawable is resolved through the layoutCouponBg view's own resources, so it
            // follows that view's context.
            viewModelCardExpriedGetBoolean0x1000L0x800L0 = layoutCouponBgAndroidDrawableCouponBgGreyLayoutCouponBgAndroidDrawableCouponBg0 ? R.drawable.coupon_bg_grey : R.drawable.coupon_bg;
            layoutCouponBgAndroidDrawableCouponBgGreyLayoutCouponBgAndroidDrawableCouponBg = getDrawableFromResource((layoutCouponBg), viewModelCardExpriedGetBoolean0x1000L0x800L0);
        }
        // Each write below uses the same mask that computed its value, so a view is only touched
        // when one of its inputs may have changed, and defaults left from skipped blocks are never
        // written.
        if ((dirtyFlags & 0x188L) != 0) {
            ViewBindingAdapter.setBackground(this.firstText, firstTextAndroidDrawableGreyRoundRadiusFirstTextAndroidDrawableRedRoundRadius);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Set whenever the model bit or a full rebind is pending, so swapping in a null model
            // also removes the old listener.
            this.firstText.setOnClickListener(viewModelTicketUseAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // firstText takes its text from the action string, its background from the used flag
            // and its click from the model, each under its own mask.
            TextViewBindingAdapter.setText(this.firstText, viewModelActionStringGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.secondText, idGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.thirdText, cardDescriptionGet);
        }
        if ((dirtyFlags & 0x198L) != 0) {
            ViewBindingAdapter.setBackground(this.layoutCouponBg, layoutCouponBgAndroidDrawableCouponBgGreyLayoutCouponBgAndroidDrawableCouponBg);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.textStatus, viewModelOutTimeGet);
        }
        // Both panels are written together from the same expired value, keeping exactly one of
        // them visible.
        if ((dirtyFlags & 0x190L) != 0) {
            this.layoutBottom.setVisibility(layoutBottomVisibility);
            this.layoutExpired.setVisibility(layoutExpiredVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.fourthText, cardTitleGet);
        }
    }

    /**
     * Holds the view model that a click is forwarded to. Returning null for a null model lets the
     * caller end up attaching no listener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CouponCardViewModel value;

        public OnClickListenerImpl setViewModel(CouponCardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view to ticketUse on the stored model. In executeBindings the
            // model is set from a non-null value before the listener is attached.
            this.value.ticketUse(arg0);
        }
    }
}
